/*
 * Boots the app in Robolectric the way a user would. launch() starts the shared test environment,
 * resolves the manifest's launcher activity and keeps opening whatever screen the current one
 * starts until a MenuActivity is reached. open() builds each activity from its intent, and show()
 * walks the window with collect() to print the visible texts before Screenshots.save writes the
 * image. Each id in the click property is then tapped on the current screen, following any
 * explicit intent the tap starts, with one numbered screenshot per tap.
 */
package com.drametro.qddx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in in-process, points the settings at it, launches the manifest's
 * launcher activity in Robolectric and follows the screens it opens to the main menu, then prints the
 * visible texts and writes target/screenshots/app-*.png.
 * Not a test (its name matches no Surefire pattern); run it with:  mvn -q test -Dtest=AppStart
 * Optional: -Dclick=id,id  (view id names to tap in order, a screenshot after each).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void launch() throws Exception {
        TestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        // Only the first matching activity is used. Naming its class makes the intent explicit,
        // which open() needs because it reads getComponent().
        main.setClassName(app, found.get(0).activityInfo.name);
        Activity activity = open(main);
        // follow the screens each one starts (SkipActivity waits on its own thread) up to the main menu
        while (!(activity instanceof MenuActivity)) {
            Intent next = null;
            // Polls for up to 10 s of wall time. Each round runs 500 ms of main-looper time,
            // checks the application's and then the activity's queue of started activities, and
            // sleeps 100 ms so background threads can post their work.
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) next = shadowOf(activity).getNextStartedActivity();
                if (next == null) Thread.sleep(100);
            }
            if (next == null) throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
            activity = open(next);
        }
        TestEnv.settle();
        show(activity, "app-0-start.png");

        int step = 1;
        // With no property the split yields one empty string, which is skipped; -Dclick=a,,b taps
        // a and then b.
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            int resId = activity.getResources().getIdentifier(id, "id", app.getPackageName());
            View v = resId == 0 ? null : activity.findViewById(resId);
            if (v == null) { System.out.println("[app] no view with id " + id); continue; }
            System.out.println("[app] click " + id + " -> " + v.performClick());
            TestEnv.settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only an intent that names a component is followed; otherwise the current screen
            // stays and is shot again.
            if (next != null && next.getComponent() != null) activity = open(next);
            show(activity, "app-" + step++ + "-after-" + id + ".png");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("[app] opening " + name);
        // setup() drives the activity through create, start, resume and visible, so its window has
        // a decor view for show().
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[app] " + activity.getClass().getSimpleName() + " visible texts: " + texts);
        Screenshots.save(root, png);
    }

    private static void collect(View v, List<String> out) {
        // A view that isn't shown or has no on-screen rectangle ends the walk for its whole
        // subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first in child order, so the texts come out in layout order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
