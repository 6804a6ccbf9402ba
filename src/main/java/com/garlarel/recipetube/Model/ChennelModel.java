/*
 * Holds a channel's id, name and image string in public fields with matching getters; the
 * no-argument constructor leaves all three null.
 */
package com.garlarel.recipetube.Model;

public class ChennelModel {

    public String channelId;
    public String channelName;
    public String image;

    public ChennelModel(){}


    public ChennelModel(String channelId, String channelName, String image) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.image = image;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }


    public String getImage() {
        return image;
    }
}
