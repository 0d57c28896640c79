package com.telvetra.imagecompressproject.utils;

import java.io.File;

public class FileUtils {

    /**
     * The path for an output picture in the "imagecompress" folder of the temporary directory
     * (the app's cache directory on Android): the given file name, or a new name when it is null.
     * Null when the folder cannot be made.
     */
    public static String getImageFilePath(String fileName) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "imagecompress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = fileName != null ? fileName : "IMG_" + System.nanoTime() + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}
