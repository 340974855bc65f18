package db.apps.com.screenmerge1;

/**
 * One row of the CRM list: a device contact (title "Contacts") or a received SMS (title "Sms").
 */
public class Contact {
    private String title;
    private String name;
    private String phone;
    private String mail;
    private String message;

    /**
     * Fields are set once here and never change. CRMUser passes "" rather than null when a row has
     * no mail or message.
     */
    public Contact(String title, String name, String phone, String mail, String message) {
        this.title = title;
        this.name = name;
        this.phone = phone;
        this.mail = mail;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getMessage() {
        return message;
    }
}
