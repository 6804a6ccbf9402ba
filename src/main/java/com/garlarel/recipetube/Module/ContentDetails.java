/*
 * Gson-mapped holder for the JSON "relatedPlaylists" object, exposed through a getter and setter;
 * the field stays null when that key is absent from the parsed JSON.
 */
package com.garlarel.recipetube.Module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentDetails {

    @SerializedName("relatedPlaylists")
    @Expose
    private RelatedPlaylists relatedPlaylists;

    public RelatedPlaylists getRelatedPlaylists() {
        return relatedPlaylists;
    }

    public void setRelatedPlaylists(RelatedPlaylists relatedPlaylists) {
        this.relatedPlaylists = relatedPlaylists;
    }

}
