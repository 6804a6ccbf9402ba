/*
 * Gson-mapped wrapper for the JSON "default" thumbnail; the field is named _default because
 * default is a reserved word in Java.
 */
package com.garlarel.recipetube.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("default")
    @Expose
    private Default _default;
    public Default getDefault() {
        return _default;
    }
    public void setDefault(Default _default) {
        this._default = _default;
    }

}
