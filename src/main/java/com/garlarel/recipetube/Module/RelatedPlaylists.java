/*
 * Gson model holding the id string read from the JSON key "uploads".
 */
package com.garlarel.recipetube.Module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedPlaylists {

    @SerializedName("uploads")
    @Expose
    private String uploads;
}
