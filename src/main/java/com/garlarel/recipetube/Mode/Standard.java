/*
 * Gson model holding the url of the standard thumbnail that PlaylistAdapter loads.
 */
package com.garlarel.recipetube.Mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Standard {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
