/*
 * Gson model of a playlist's snippet: its title and thumbnails, filled from the JSON keys named in
 * @SerializedName.
 */
package com.garlarel.recipetube.Mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Snippet {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
