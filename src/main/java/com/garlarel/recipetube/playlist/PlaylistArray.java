package com.garlarel.recipetube.playlist;

import com.garlarel.recipetube.Mode.Item;

import java.util.ArrayList;

/**
 * The playlists of one channel loaded so far, with the token of the page to load next.
 */
public class PlaylistArray extends ArrayList<Item> {

    public final String channelId;
    private String nextPageToken;

    public PlaylistArray(String channelId) {
        this.channelId = channelId;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
