/*
 * Immutable value that YoutubeConnector.search builds from each search result: the video id, title
 * and high-quality thumbnail URL, set once in the constructor and only read afterwards.
 */
package com.garlarel.recipetube;

/**
 * One search result: the video's id, title and thumbnail address.
 */
public class VideoItem {
    private final String id;
    private final String title;
    private final String thumbnailURL;

    public VideoItem(String id, String title, String thumbnailURL) {
        this.id = id;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
