package com.garlarel.recipetube;

import android.app.Application;

import com.garlarel.recipetube.Remote.RetrofitClient;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;

/**
 * The application object: reachable from anywhere through getInstance(), and the owner of the one
 * YouTube Data API client that the playlist, player and search screens share.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private YouTube youtube;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Built on first use, so the API root (the recipetube.api.url setting) is read then.
     */
    public synchronized YouTube getYoutube() {
        if (youtube == null) {
            youtube = new YouTube.Builder(new NetHttpTransport(), new GsonFactory(), null)
                    .setRootUrl(RetrofitClient.getApiRoot())
                    .setApplicationName(getString(R.string.app_name))
                    .build();
        }
        return youtube;
    }
}
