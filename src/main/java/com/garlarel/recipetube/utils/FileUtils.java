/*
 * Formats video lengths and deletes files.
 */
package com.garlarel.recipetube.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * A length in milliseconds as m:ss.
     */
    public static String getDuration(long millis) {
        long seconds = millis / 1000;
        // 253000 ms is 253 s, shown as "4:13"; minutes aren't capped, so 3725000 ms shows as
        // "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
