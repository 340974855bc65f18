/*
 * The server's answer to UpdateHotelTime, read only through its status field.
 */
package db.apps.com.screenmerge1.home.Response;

public class HotelBookingResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
