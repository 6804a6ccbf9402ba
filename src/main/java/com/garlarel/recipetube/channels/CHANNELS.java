/*
 * Enum of known channels, each keeping its id, display name and image URL plus a Chanels built
 * from them, whose constructor takes the name first.
 */
package com.garlarel.recipetube.channels;

public enum CHANNELS {
    GUJARATI_VIDEO("UCuW0dFmguaRZcjG9grVN3fQ", "Sanjeev Kapur", "https://yt3.ggpht.com/a-/AN66SAyrol1lh8Au8bMEVQyZuR9vgHoiTJ3ykZEDew=s288-mo-c-c0xffffffff-rj-k-no");

    public String id;
    public String name;
    public String image;
    public Chanels chanels;

    CHANNELS(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
        chanels = new Chanels(name, id, image);
    }
}
