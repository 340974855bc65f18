package db.apps.com.screenmerge1.home.Request;

/**
 * A slot booking sent to UpdateHotelTime; date is yyyy-M-d and timing the hour.
 */
public class HotelBookingRequest {

    /**
     * Gson uses these field names as the JSON keys, so renaming one changes the request body.
     */
    private String hotel_name;

    private String user_id;

    private String date;

    private String timing;

    public void setHotelName(String hotelName) {
        this.hotel_name = hotelName;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }
}
