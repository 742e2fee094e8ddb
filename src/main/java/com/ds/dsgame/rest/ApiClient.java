/*
 * Builds the Retrofit service every server call goes through, keeping one Retrofit instance for as
 * long as Config.baseUrl stays the same.
 */
package com.ds.dsgame.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Built again only when Config.baseUrl changes. Scalars comes first so that currentTimeStamp's
     * plain-text body reads as a String; every other reply is JSON for Gson.
     */
    public static ApiInterface getApiService() {
        // Compared as strings, so the URL Retrofit reports must equal Config.baseUrl exactly,
        // trailing slash included, or a new instance is built on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Config.baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Creates a new service proxy on every call, while the Retrofit instance is shared.
        return retrofit.create(ApiInterface.class);
    }
}
