package com.garlarel.recipetube.Remote;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the YouTube Data API and of the download-links server. Their
 * addresses are read from the system properties recipetube.api.url and recipetube.links.url each
 * time a client is built. Callbacks run on the main thread, as Retrofit's do on a phone.
 */
public class RetrofitClient {

    public static String getApiRoot() {
        return System.getProperty("recipetube.api.url", "https://www.googleapis.com/");
    }

    public static Retrofit getRetrofitClient() {
        return build(getApiRoot() + "youtube/v3/");
    }

    public static Retrofit getRetrofitYoutubeClient() {
        return build(System.getProperty("recipetube.links.url", "http://localhost:8090/"));
    }

    private static Retrofit build(String baseUrl) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
