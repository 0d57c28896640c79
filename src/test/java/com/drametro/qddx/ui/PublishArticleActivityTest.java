/*
 * Drives the article publishing screen under Robolectric against the backend that TestEnv starts.
 * One test logs a user in, fills the title and link, picks a cover through the image picker and
 * publishes. It then reads page 1 of the public article list back from the backend to check the
 * title and where the cover was stored. The other test checks the order of the validation toasts.
 * Both helpers use the field a, so each test must build the activity before calling them.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.TestPictures;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In NATIVE graphics, as the start runs: decoding a picture file needs java.io opened to Robolectric (surefire's argLine). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishArticleActivityTest {
    /**
     * Set by each test when it builds the screen; publish and pickCover dereference it, so it must
     * be assigned first.
     */
    private PublishArticleActivity a;

    @Before
    public void setUp() {
        // Runs before every test, so TestEnv is started before any activity is built.
        TestEnv.start();
    }

    /**
     * Taps publish and lets pending work run through TestEnv.settle before reading the toast, so a
     * check that answers asynchronously still shows up; null means no toast has been shown.
     */
    private String publish() {
        a.findViewById(R.id.mPublishBtn).performClick();
        TestEnv.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the newest picture of the phone through the image picker. */
    private void pickCover() {
        a.findViewById(R.id.mSelectBtn).performClick();
        // The screen starts the picker for a result, so the request is read from the shadow
        // instead of a running activity.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Building the picker from the same intent the screen sent keeps whatever extras the
        // screen put on it.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, asked.intent).setup().get();
        ((GridView) picker.findViewById(R.id.mImageGridView)).performItemClick(null, 1, 1); // tile 0 is the camera
        // Hands the picker's result code and intent back to the screen, as the system would
        // through onActivityResult, so the cover is set before publishing.
        shadowOf(a).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void publishArticleWithCoverThroughOss() {
        String token = TestEnv.loggedInUser();
        // The inserted picture becomes the newest one, which is the tile at position 1 in the
        // picker.
        TestPictures.insert("cover.png");
        a = Robolectric.buildActivity(PublishArticleActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.mTitleEdit)).setText("开学季安全第一课");
        ((TextView) a.findViewById(R.id.mLinkEdit)).setText("http://127.0.0.1/safety.html");
        pickCover();

        // publish() is not used here: success finishes the screen after the upload and post
        // complete, so the test waits for isFinishing before reading the toast.
        a.findViewById(R.id.mPublishBtn).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals("文章发表成功！", ShadowToast.getTextOfLatestToast());
        JsonObject first = TestEnv.post("information/list_public_information", "token", token, "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("开学季安全第一课", first.get("title").getAsString());
        // The cover URL must start with the backend origin followed by "/information/" + uid +
        // "/", showing the picture was uploaded under this account's folder.
        String uid = TestEnv.backend().accountByToken(token).id;
        assertTrue(first.get("pic").getAsString(), first.get("pic").getAsString()
                .startsWith(TestEnv.backend().origin() + "/information/" + uid + "/"));
    }

    @Test
    public void titleLinkAndCoverAreRequiredInThatOrder() {
        TestEnv.loggedInUser();
        a = Robolectric.buildActivity(PublishArticleActivity.class).setup().get();
        // With every field empty the title message comes first; filling one field per step shows
        // the checks run title, then link, then cover.
        assertEquals("请输入标题！", publish());
        ((TextView) a.findViewById(R.id.mTitleEdit)).setText("标题");
        assertEquals("请输入文章链接！", publish());
        ((TextView) a.findViewById(R.id.mLinkEdit)).setText("http://127.0.0.1/a.html");
        assertEquals("请选择图片！", publish());
    }
}
