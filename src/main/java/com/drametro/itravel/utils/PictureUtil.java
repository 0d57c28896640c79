/*
 * Shrinks a photo for upload in two steps. A bounds-only decode picks a power-of-two sample size,
 * then an exact scale brings the longer side down to 1280 px before the JPEG is written to a new
 * path from FileUtils. A failed decode or write falls back to the original file.
 */
package com.drametro.itravel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drametro.qddx.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * A copy of the picture for upload: at most 1280 px on its longer side and JPEG at quality
     * 80. The original file when it cannot be decoded or written.
     */
    public static File scalImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would still leave at least 1280 px. For a
        // 4000 px side: 4000/2 = 2000 is at least 1280, so the sample becomes 2; 4000/4 = 1000 is
        // below 1280, so the loop stops. If the file cannot be read, the sizes are negative, the
        // loop does not run and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The sampled decode can still be too large, for example 2000×1500. The scale 1280/2000 =
        // 0.64 turns that into 1280×960.
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return the same bitmap, and recycling it then would destroy
            // the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File file = new File(FileUtils.getImageFilePath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            // Runs after compress on every path, so the pixels are freed whether or not the file
            // was written.
            bitmap.recycle();
        }
    }
}
