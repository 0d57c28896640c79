package com.drametro.qddx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.drametro.itravel.im3.EM3Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Action0;

public class FileUtils {

    /**
     * A new JPEG path, named by the current time, in the app's cache "images" folder.
     */
    public static String getImageFilePath() {
        File dir = new File(EM3Application.applicationContext.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ".jpg").getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG of that name into the app's files folder (where the saved track
     * pictures are read from), then calls onSaved. A failed write is logged and onSaved not called.
     */
    public static void saveDataImage(String name, Bitmap bitmap, Context context, Action0 onSaved) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("FileUtils", "cannot save " + name, e);
            return;
        }
        onSaved.call();
    }

    /**
     * Deletes a picture saved with saveDataImage.
     */
    public static void deleteDataImage(Context context, String name) {
        if (name != null) {
            new File(context.getFilesDir(), name).delete();
        }
    }
}
