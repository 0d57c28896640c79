package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the community tests share: articles and posts made through the stand-in's endpoints (as
 * another phone would), rows of a list, and a comment written through PublishCommentActivity.
 */
public final class CommunityData {
    private CommunityData() {
    }

    static JsonObject ok(JsonObject envelope) {
        assertEquals(envelope.toString(), "0", envelope.get("errcode").getAsString());
        return envelope;
    }

    /** An article by the token's user; returns its id. */
    public static String article(String token, String title) {
        return ok(TestEnv.post("information/create_information", "token", token, "title", title,
                "pic_name", "seed/picture.png", "url", "about:blank", "tag_id", "")).get("data").getAsString();
    }

    /** A post with one picture by the token's user; returns its id. */
    public static String post(String token, String content) {
        return ok(TestEnv.post("user_trend/create_trends", "token", token, "content", content,
                "pic_names", "image:seed/picture.png", "pic_width_heights", "160*160", "longitude", "116.397",
                "latitude", "39.916", "address", "北京市东城区")).get("data").getAsString();
    }

    /** The row view of the adapter item at index (header rows not counted). */
    public static View row(ListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(index + list.getHeaderViewsCount(), null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens PublishCommentActivity the way the detail screen asked (request 99), types the text,
     * taps 确定 and hands the result back to the detail screen.
     */
    public static void comment(Activity detail, String text) {
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, asked).setup().get();
        ((TextView) publish.findViewById(R.id.mCommentEdit)).setText(text);
        publish.findViewById(R.id.text_button).performClick();
        shadowOf(detail).receiveResult(asked, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        TestEnv.settle();
    }
}
