package com.garlarel.recipetube;

/**
 * One favourite as fragment_new_video_song lists it: its title and its video id.
 */
public class ListIetem {
    private String name;
    private String imagePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
