/*
 * Opens ArgumentActivity for each argument_type and checks the title and the docs page its WebView
 * loads. It then fetches that page to check it holds an element with the same id and title. A last
 * test checks that the about screen opens type 1.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The registration terms, the usage guide and the points rules (types 0, 1, 2), and the about
 * screen that opens the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgumentActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @Test
    public void eachTypeShowsItsTitleAndPage() throws Exception {
        String[] titles = {"注册协议", "使用指南", "熊豆规则"};
        String[] pages = {"registContent", "useContent", "scoreContent"};
        // type indexes both arrays, so type 0 expects the first title and the first page, and so
        // on.
        for (int type = 0; type < 3; type++) {
            ArgumentActivity screen = Robolectric.buildActivity(ArgumentActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ArgumentActivity.class).putExtra("argument_type", type))
                    .setup().get();
            assertEquals(titles[type], ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
            String url = shadowOf((WebView) screen.findViewById(R.id.mWebView)).getLastLoadedUrl();
            // The page is the fragment after "#/" on the backend's docs address.
            assertEquals(TestEnv.backend().docsUrl() + "#/" + pages[type], url);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // page as one token.
            String page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("id=\"/" + pages[type] + "\">" + titles[type]));
        }
    }

    @Test
    public void aboutOpensTheUsageGuide() {
        AboutDDXActivity about = Robolectric.buildActivity(AboutDDXActivity.class).setup().get();
        assertEquals("关于嘀嘀熊", ((TextView) about.findViewById(R.id.title_text)).getText().toString());
        about.findViewById(R.id.mUserArgument).performClick();
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(ArgumentActivity.class.getName(), guide.getComponent().getClassName());
        // -1 is the fallback, so a missing extra fails the check rather than passing as 0.
        assertEquals(1, guide.getIntExtra("argument_type", -1));
    }
}
