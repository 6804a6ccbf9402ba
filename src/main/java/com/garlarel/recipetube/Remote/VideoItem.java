/*
 * Gson-mapped pair of public strings read from the JSON keys "format" and "url".
 */
package com.garlarel.recipetube.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @SerializedName("format")
    @Expose
    public String format;
    @SerializedName("url")
    @Expose
    public String url;
}
