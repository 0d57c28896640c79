/*
 * Checks that the comment screen refuses text made only of whitespace: it shows the empty-comment
 * toast and stays open.
 */
package com.drametro.qddx.ui;

import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PublishCommentActivityTest {

    @Test
    public void blankCommentIsRefused() {
        TestEnv.start();
        PublishCommentActivity a = Robolectric.buildActivity(PublishCommentActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.mCommentEdit)).setText("  ");
        a.findViewById(R.id.text_button).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
