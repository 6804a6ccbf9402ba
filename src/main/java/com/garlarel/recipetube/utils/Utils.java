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
     * The folder that downloaded videos are saved in, made when missing: Download/RecipeTube on the
     * external storage, which the FileProvider's external-path shares.
     */
    public static File getDownloadFolder() {
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(downloads, "RecipeTube");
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
