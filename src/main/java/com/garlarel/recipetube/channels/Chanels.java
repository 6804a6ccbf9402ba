/*
 * Plain holder for a channel's name, id and image URL, readable through public fields or getters;
 * the no-argument constructor leaves all three null.
 */
package com.garlarel.recipetube.channels;

public class Chanels {
    public String name;
    public String channelId;
    public String imageUrl;


    public Chanels() {
    }

    public Chanels(String name, String channelId, String imageUrl) {
        this.name = name;
        this.channelId = channelId;
        this.imageUrl = imageUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
