package db.apps.com.screenmerge1.home.api;

import android.content.Context;

import androidx.core.content.ContextCompat;

import db.apps.com.screenmerge1.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's own server, whose address is the api_base_url setting. Answers are handed
 * to their callbacks on the main thread.
 */
public class APIClient {

    /**
     * Builds a new Retrofit on every call. api_base_url must end in "/" or Retrofit's builder
     * rejects it.
     */
    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }
}
