package db.apps.com.screenmerge1;

/**
 * Holds an SMS as three values that are set only in the constructor and never changed.
 */
public class SMS {
    private String senderName; // Name of the sender
    private String phoneNumber; // Phone number of the sender
    private String message; // The message content

    public SMS(String senderName, String phoneNumber, String message) {
        this.senderName = senderName;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMessage() {
        return message;
    }
}
