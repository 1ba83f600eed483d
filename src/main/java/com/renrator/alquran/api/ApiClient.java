package com.renrator.alquran.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client that Methods.getApi creates Api from. Callbacks are posted to the
 * main thread, where the views they touch live.
 */
public class ApiClient {

    // The content server; tests point it at another port.
    public static String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
