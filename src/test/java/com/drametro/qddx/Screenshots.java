/*
 * Renders the root of a view's window into an ARGB_8888 bitmap. It writes the bitmap as a PNG into
 * the directory from the screenshots.dir property (target/screenshots by default), creating that
 * directory if needed, then logs the path and size.
 */
package com.drametro.qddx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Draws a view into a Bitmap (needs @GraphicsMode(NATIVE)) and writes it as PNG under target/. */
final class Screenshots {
    private Screenshots() {}

    static File save(View view, String name) throws Exception {
        View root = view.getRootView();
        // A root that was never laid out has zero size, and createBitmap rejects zero dimensions,
        // so it is first measured and laid out at the display's full pixel size.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name);
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[app] screenshot " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return out;
    }
}
