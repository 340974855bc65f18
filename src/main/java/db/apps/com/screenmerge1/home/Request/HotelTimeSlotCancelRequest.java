package db.apps.com.screenmerge1.home.Request;

/**
 * A booking to cancel: date is the month as yyyy-M, day and timing the slot's day and hour.
 */
public class HotelTimeSlotCancelRequest {

    /**
     * Gson uses these field names as the JSON keys, so they keep the server's spelling.
     */
    private String user_id;

    private String date;

    private String timing;

    private String day;

    private String hotel_name;

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    /**
     * Month only, as yyyy-M. The day goes separately in setDay.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHotelName(String hotelName) {
        this.hotel_name = hotelName;
    }
}
