/*
 * Gson model holding one url, read from the JSON key "url".
 */
package com.garlarel.recipetube.Module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Default {

    @SerializedName("url")
    @Expose
    private String url;
}
