/*
 * Checks AliOssUtils uploads: upLoadPath takes a directory and a token, addFile queues a local
 * file, and post delivers a list of UpLoadFile results. setUp writes known bytes to photo.jpg in
 * the app's files directory, so a successful upload can be compared byte for byte at the URL the
 * backend reports. The other tests cover a token with no credentials and a changeBy step that
 * fails.
 */
package com.drametro.qddx.oss;

import com.drametro.qddx.TestEnv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Uploads go to the OSS stand-in with the STS answer for the user's token.
 */
@RunWith(RobolectricTestRunner.class)
public class AliOssUtilsTest {
    private File picture;
    /**
     * The exact content that is later compared with what the store serves back.
     */
    private final byte[] bytes = "a picture from the phone".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws IOException {
        TestEnv.start();
        picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
    }

    /**
     * Returns the first list post delivers; only one file was added, so the tests read entry 0.
     */
    private List<UpLoadFile> upload(String token) {
        List<List<UpLoadFile>> got = new ArrayList<>();
        AliOssUtils.upLoadPath("test/photos", token).addFile(picture.getPath()).post(got::add);
        TestEnv.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void aFileReachesTheStoreUnderItsUploadName() throws IOException {
        UpLoadFile file = upload(TestEnv.loggedInUser()).get(0);

        // The assert message is the upload's exception, so a failed run shows its cause.
        assertTrue(String.valueOf(file.getException()), file.isSuccess());
        assertTrue(file.getUploadName().endsWith(".jpg"));
        String url = TestEnv.backend().picUrl(file.getUploadName());
        // The stored object sits under the directory given to upLoadPath, followed by the
        // generated upload name.
        assertEquals(TestEnv.backend().origin() + "/test/photos/" + file.getUploadName(), url);
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; each chunk read is copied
            // into stored.
            for (int n; (n = in.read(buf)) > 0; ) stored.write(buf, 0, n);
            assertArrayEquals(bytes, stored.toByteArray());
        }
    }

    @Test
    public void anUnknownTokenGetsNoCredentialsAndTheFileCarriesTheFailure() {
        // Unlike a failed changer, a credential failure still yields one entry, marked
        // unsuccessful and carrying the exception.
        UpLoadFile file = upload("expired-token").get(0);

        assertFalse(file.isSuccess());
        assertNotNull(file.getException());
    }

    @Test
    public void aChangerThatFailsGivesAnEmptyList() {
        List<List<UpLoadFile>> got = new ArrayList<>();
        AliOssUtils.upLoadPath("test/photos", TestEnv.loggedInUser()).addFile(picture.getPath())
                .changeBy(path -> rx.Observable.error(new IOException("cannot read " + path))).post(got::add);
        TestEnv.waitFor(() -> !got.isEmpty());

        assertTrue(got.get(0).isEmpty());
    }
}
