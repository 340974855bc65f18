/*
 * Declares the server calls that Retrofit turns into HTTP requests against APIClient's base URL.
 * The token goes as a form field, the QR and booking requests as JSON bodies written by Gson, and
 * FetchHotelTime is a plain GET. Each method returns a Call that sends nothing until it is
 * executed or enqueued.
 */
package db.apps.com.screenmerge1.home.api;

import db.apps.com.screenmerge1.TokenResponse;
import db.apps.com.screenmerge1.home.ImageResponse;
import db.apps.com.screenmerge1.home.Request.HotelBookingRequest;
import db.apps.com.screenmerge1.home.Request.HotelTimeSlotCancelRequest;
import db.apps.com.screenmerge1.home.Response.HotelBookingResponse;
import db.apps.com.screenmerge1.home.Response.HotelTimeSlotBookingResponse;
import db.apps.com.screenmerge1.home.Response.HotelTimeslotCancelResponse;
import db.apps.com.screenmerge1.home.scrMerge.QRRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's server API.
 */
public interface APIInterface {

    /**
     * Form-encoded, so the body is a token form field, not JSON.
     */
    @FormUrlEncoded
    @POST("SendTokensList")
    Call<TokenResponse> SendTokensList(@Field("token") String token);

    @POST("FetchQRCode")
    Call<ImageResponse> FetchQRCode(@Body QRRequest request);

    @POST("UpdateHotelTime")
    Call<HotelBookingResponse> UpdateHotelTime(@Body HotelBookingRequest request);

    /**
     * Takes no arguments, so the server decides which bookings are listed.
     */
    @GET("FetchHotelTime")
    Call<HotelTimeSlotBookingResponse> FetchHotelTime();

    @POST("CancelHotelBooking")
    Call<HotelTimeslotCancelResponse> CancelHotelBooking(@Body HotelTimeSlotCancelRequest request);
}
