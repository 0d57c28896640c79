/*
 * Measures and empties the app's internal and external cache directories. getCachSize and
 * clearCach both walk the same pair from cacheDirs recursively. sizeOf sums file lengths, and
 * delete removes children before their parent because a directory must be empty to be deleted.
 * formetFileSize turns the byte total into a label.
 */
package com.drametro.itravel.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache directories (internal and external): their size and clearing them.
 */
public class CacheClearUtil {

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir may return null when external storage is not available, so both
        // walkers accept a null entry.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static long getCachSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return size;
    }

    private static long sizeOf(File file) {
        // A null or missing entry counts as 0, so an absent external cache does not stop the
        // total.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or when access is denied; such a directory then
        // adds nothing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the cache directories hold; the directories stay.
     */
    public static void clearCach(Context context) {
        for (File dir : cacheDirs(context)) {
            // Only the children are deleted, so the cache directories themselves stay in place for
            // later writes.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is not checked: a file that cannot be deleted stays and still counts in the
        // next getCachSize.
        file.delete();
    }

    /**
     * A byte count in B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024. For example, 5242880 is not below 1048576 but is
        // below 1073741824, so it gives "5.00MB".
        if (size < 1024) {
            // Plain bytes have no decimals, so 512 gives "512B".
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
