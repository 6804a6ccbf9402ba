package com.garlarel.recipetube.utils;

import android.os.Environment;

import java.io.File;

public class Utils {

    /**
     * True when the text is neither null nor blank.
     */
    public static boolean HasValue(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * The folder that downloaded videos are saved in, made when missing.
     */
    public static File getDownloadFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecipeTube");
        folder.mkdirs();
        return folder;
    }

    /**
     * Where a video of this title and format is saved; characters that a file name can't hold
     * become '_'.
     */
    public static File getVideoFileName(String name, String format) {
        return new File(getDownloadFolder(), (name + "_" + format).replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp4");
    }
}
