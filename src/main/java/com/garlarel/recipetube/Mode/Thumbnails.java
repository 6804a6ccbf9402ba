/*
 * Gson-mapped holder for two thumbnail entries, both of type Standard, read from the JSON keys
 * "standard" and "high".
 */
package com.garlarel.recipetube.Mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("standard")
    @Expose
    private Standard standard;
    @SerializedName("high")
    @Expose
    private Standard high;

    /**
     * Falls back to high when no standard entry was parsed, so a response with only the "high" key
     * still yields a thumbnail; if both are missing the result is null.
     */
    public Standard getStandard() {
        if(standard==null){
            return high;
        }else {
            return standard;
        }
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }

    public Standard getHigh() {
        return high;
    }

    public void setHigh(Standard high) {
        this.high = high;
    }

    public Thumbnails withStandard(Standard standard) {
        this.standard = standard;
        return this;
    }

}
