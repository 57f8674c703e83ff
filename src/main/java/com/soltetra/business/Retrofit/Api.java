/*
 * Builds a Retrofit 1 client aimed at the host in URL and returns its generated implementation of
 * ApiInterface.
 */
package com.soltetra.business.Retrofit;

import retrofit.RestAdapter;

public class Api {

    /** The backend's endpoint; runs and tests point it at the stand-in on this machine. */
    public static String URL="https://api.example";

    /**
     * A new RestAdapter is built on every call, so a change to URL takes effect on the next call.
     */
    public static ApiInterface getClient(){
        RestAdapter.Builder builder=new RestAdapter.Builder()
                .setEndpoint(URL);
        RestAdapter adapter=builder.build();
        return adapter.create(ApiInterface.class);
    }

}
