/*
 * The server's answer to CancelHotelBooking, read only through its status field.
 */
package db.apps.com.screenmerge1.home.Response;

public class HotelTimeslotCancelResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
