/*
 * Opens CommentListActivity on a post made through CommunityData.post. It sends comments from the
 * send button and from the keyboard's send action, counting the post's comments on the server
 * after each.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.CommunityData.post;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private static int comments(String postId) {
        // Counts page 1 only, which is enough for the two comments sent here.
        return TestEnv.post("user_trend/list_trend_comments", "id", postId, "page", "1").getAsJsonArray("data").size();
    }

    @Test
    public void sendsCommentsOnAPostBySendButtonAndKeyboard() {
        String postId = post(TestEnv.loggedInUser(), "幼儿园开放日");
        // A second loggedInUser call comes before the screen opens; its return value is not kept.
        TestEnv.loggedInUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("dynamic_id", postId).putExtra("dynamic_type", "trends");
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        EditText edit = a.findViewById(R.id.comment_edit);

        // Sending with an empty box only shows a toast, and settle runs before typing starts.
        a.findViewById(R.id.comment_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        TestEnv.settle();

        edit.setText("孩子玩得很开心");
        a.findViewById(R.id.comment_send).performClick();
        // After a send the box is cleared and its hint becomes "评论". The server count is read only
        // after this wait.
        TestEnv.waitFor(() -> "评论".contentEquals(edit.getHint()));
        assertEquals("", edit.getText().toString());
        assertEquals(1, comments(postId));

        edit.setText("下次还去");
        // The keyboard's send action also posts a comment, and the wait ends once the server holds
        // two.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.waitFor(() -> comments(postId) == 2);
    }
}
