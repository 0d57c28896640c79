package com.drametro.qddx;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * Pictures on the phone for the tests: insert(name) adds the stand-in's seed picture (a 160x160
 * PNG) to the host's MediaStore (Robolectric's media provider), as the camera or a download would,
 * so that the image picker lists it first. Returns the picture's file path.
 */
public final class TestPictures {
    private TestPictures() {
    }

    public static String insert(String name) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // written at the row's file path (the provider's own stream needs JDK internals opened)
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (InputStream in = TestPictures.class.getResourceAsStream("/seed/picture.png");
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return path;
    }
}
