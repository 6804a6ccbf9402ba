package com.garlarel.recipetube;

import android.os.AsyncTask;
import android.support.v4.util.Pair;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the videos related to one video: execute(videoId) gives the next page's token and the
 * related videos. A failure gives an empty page, since the caller reads the result directly.
 */
public class YoutubeGetNextVideo extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    private final YouTube mYouTube;

    public YoutubeGetNextVideo(YouTube youTube) {
        mYouTube = youTube;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        try {
            SearchListResponse page = mYouTube.search().list("id")
                    .setRelatedToVideoId(params[0])
                    .setType("video")
                    .setMaxResults(YoutubeGetPlaylist.MAX_RESULTS)
                    .execute();
            List<String> ids = new ArrayList<>();
            for (SearchResult result : page.getItems()) {
                ids.add(result.getId().getVideoId());
            }
            return new Pair<>(page.getNextPageToken(), YoutubeGetPlaylist.getVideos(mYouTube, ids));
        } catch (IOException e) {
            return new Pair<String, List<Video>>(null, new ArrayList<Video>());
        }
    }
}
