package com.soltetra.business.Retrofit;

import retrofit.RestAdapter;

public class Api {

    public static ApiInterface getClient(){
        String URL="https://api.example";
        RestAdapter.Builder builder=new RestAdapter.Builder()
                .setEndpoint(URL);
        RestAdapter adapter=builder.build();
        return adapter.create(ApiInterface.class);
    }

}
