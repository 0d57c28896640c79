/*
 * Robolectric tests subscribe to LocationObservable. One checks the single fix built from the
 * host's simulated GPS location; the other checks the reminder notification posted while an
 * interval subscription runs. LocationService keeps its running instance and its subscriber map in
 * static fields, so setUp clears both by reflection before each test. setUp then grants fine
 * location and simulates a fix. tearDown resets the RxJava hooks so the TestScheduler installed by
 * a test does not reach later ones.
 */
package com.drametro.qddx.map.location;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared location service: one fix from the host's location, and its reminder while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationObservableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every AMapLocation delivered to the subscribers.
     */
    private final List<AMapLocation> fixes = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the service is shared through static fields: forget one an earlier test left running
        Field service = LocationService.class.getDeclaredField("service");
        service.setAccessible(true);
        // A null target is used because the field is static.
        service.set(null, null);
        Field subscribers = LocationService.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((Map<?, ?>) subscribers.get(null)).clear();

        // Permission is granted before any subscription, then the simulated fix is posted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void subscribeGivesOneFixFromTheHostsLocation() {
        LocationObservable.from(app).subscribe(fixes::add);
        // The first idle runs the posted work. Another 5 seconds of looper time allow any delayed
        // delivery; still exactly one fix arrives, with error code 0.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(1, fixes.size());
        assertEquals(0, fixes.get(0).getErrorCode());
        assertEquals(39.9087, fixes.get(0).getLatitude(), 1e-6);
        assertEquals(116.3975, fixes.get(0).getLongitude(), 1e-6);
    }

    @Test
    public void whileItRunsTheReminderShowsEveryFourHours() {
        TestScheduler clock = new TestScheduler();
        // Computation timing now moves only when the TestScheduler is advanced, so four hours pass
        // instantly.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        LocationSubscriber running = LocationObservable.from(app).interval(1, TimeUnit.SECONDS).subscribe(fixes::add);
        try {
            clock.advanceTimeBy(4, TimeUnit.HOURS);

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The reminder is posted under id 0, with text, an icon and a registered channel.
            Notification reminder = shadowOf(manager).getNotification(0);
            assertNotNull(reminder);
            assertEquals("您当前正在使用定位", shadowOf(reminder).getContentText().toString());
            assertNotNull(reminder.getSmallIcon());
            assertNotNull(manager.getNotificationChannel(reminder.getChannelId()));
        } finally {
            // In finally, so the subscription ends even when an assertion fails.
            running.unSubscribe();
        }
    }
}
