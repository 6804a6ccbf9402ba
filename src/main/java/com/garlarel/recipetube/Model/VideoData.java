package com.garlarel.recipetube.Model;

/**
 * One saved video as the downloaded-videos list shows it: its file name, its path, its length in
 * milliseconds and its date as millisecond text.
 */
public class VideoData {
    public String videoName;
    public String videoFullPath;
    public long videoDuration;
    public String dateTaken;
}
