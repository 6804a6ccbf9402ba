package com.garlarel.recipetube;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the Data API for videos by keyword. It blocks, so it is called off the main thread.
 */
public class YoutubeConnector {

    private static final long MAX_RESULTS = 25;
    private final YouTube youtube;

    public YoutubeConnector(Context context) {
        youtube = ((MyApplication) context.getApplicationContext()).getYoutube();
    }

    /**
     * Returns the matching videos, or null when the request fails.
     */
    public List<VideoItem> search(String keywords) {
        try {
            SearchListResponse response = youtube.search().list("id,snippet")
                    .setQ(keywords)
                    .setType("video")
                    .setMaxResults(MAX_RESULTS)
                    .execute();
            List<VideoItem> items = new ArrayList<>();
            for (SearchResult result : response.getItems()) {
                items.add(new VideoItem(result.getId().getVideoId(), result.getSnippet().getTitle(),
                        result.getSnippet().getThumbnails().getHigh().getUrl()));
            }
            return items;
        } catch (IOException e) {
            return null;
        }
    }
}
