package com.garlarel.recipetube;

import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a playlist's videos: execute(playlistId, pageToken) gives the next page's token
 * and the page's videos with their snippet, contentDetails and statistics, or null on failure.
 */
public class YoutubeGetPlaylist extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    static final long MAX_RESULTS = 10;
    private final YouTube mYouTube;

    public YoutubeGetPlaylist(YouTube youTube) {
        mYouTube = youTube;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        try {
            PlaylistItemListResponse page = mYouTube.playlistItems().list("contentDetails")
                    .setPlaylistId(params[0])
                    .setPageToken(params[1])
                    .setMaxResults(MAX_RESULTS)
                    .execute();
            List<String> ids = new ArrayList<>();
            for (PlaylistItem item : page.getItems()) {
                ids.add(item.getContentDetails().getVideoId());
            }
            return new Pair<>(page.getNextPageToken(), getVideos(mYouTube, ids));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The full records of the given videos, in the order the server gives them.
     */
    static List<Video> getVideos(YouTube youTube, List<String> ids) throws IOException {
        return youTube.videos().list("snippet,contentDetails,statistics")
                .setId(TextUtils.join(",", ids))
                .execute()
                .getItems();
    }
}
