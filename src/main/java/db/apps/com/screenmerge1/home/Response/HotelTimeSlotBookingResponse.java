/*
 * Gson fills these types from the FetchHotelTime JSON by matching each key to a field of the same
 * name, which is why the fields keep snake_case names such as user_id while the getters are
 * camelCase; each DataItem is one stored slot.
 */
package db.apps.com.screenmerge1.home.Response;

import java.util.List;

/**
 * The stored bookings listed by FetchHotelTime.
 */
public class HotelTimeSlotBookingResponse {

    /**
     * Stays null when the answer has no data key, because Gson leaves absent fields unset.
     */
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public static class DataItem {

        private String id;

        private String user_id;

        private String hotel_name;

        private String date;

        private String timing;

        private String timestamp;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return user_id;
        }

        public String getHotelName() {
            return hotel_name;
        }

        /** The booked day as yyyy-M-d. */
        public String getDate() {
            return date;
        }

        /** The booked hour. */
        public String getTiming() {
            return timing;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
