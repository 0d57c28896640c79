/*
 * Writes a 2560 by 1920 JPEG, runs it through WXMomentImageChanger.doChange, and checks the
 * result. It must be a new file of 1280 by 960, half on each side so the 4:3 ratio holds, and
 * smaller on disk.
 */
package com.drametro.qddx.oss;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The picture an upload sends: a large photo comes out as a smaller JPEG file, its ratio kept. */
@RunWith(RobolectricTestRunner.class)
public class WXMomentImageChangerTest {

    @Test
    public void shrinksAPhotoToTheMomentsSize() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        BufferedImage image = new BufferedImage(2560, 1920, BufferedImage.TYPE_INT_RGB);
        // Each pixel gets a value from its coordinates, so the image is not one flat colour and
        // the size comparison is made on real detail.
        for (int y = 0; y < 1920; y++) for (int x = 0; x < 2560; x++) image.setRGB(x, y, (x * 7) ^ (y * 13));
        ImageIO.write(image, "jpg", photo);

        // toBlocking().first() waits for the first path the Observable emits.
        String out = new WXMomentImageChanger().doChange(photo.getPath()).toBlocking().first();

        assertNotEquals(photo.getPath(), out);
        BufferedImage result = ImageIO.read(new File(out));
        assertEquals(1280, result.getWidth());
        assertEquals(960, result.getHeight());
        assertTrue(new File(out).length() < photo.length());
    }
}
