/*
 * Entry point for location updates. from binds an application Context and a subscriber name, and
 * interval turns a period into whole seconds. The chain interval, take, subscribe ends in a
 * SimpleLocationSubscriber registered with LocationService. The name is a random UUID when none is
 * given.
 */
package com.drametro.qddx.map.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public final class LocationObservable {

    @NotNull
    private Context context;

    @NotNull
    private String name;

    private LocationObservable(@NotNull Context context, @Nullable String name) {
        // The application Context is stored so this object and the subscribers built from it hold
        // no Activity.
        this.context = context.getApplicationContext();
        this.name = name == null ? UUID.randomUUID().toString() : name;
    }

    @NotNull
    public static LocationObservable from(@NotNull Context context) {
        return new LocationObservable(context, null);
    }

    /**
     * Create a location obs with unique name
     *
     * @param name unique name
     */
    @NotNull
    public static LocationObservable from(@NotNull Context context, @NonNull String name) {
        return new LocationObservable(context, name);
    }

    @NotNull
    public LocationIntervalObservable interval(long duration, @NonNull TimeUnit unit) {
        // toSeconds truncates, so 1500 ms becomes 1 second and 500 ms becomes 0, which fires on
        // every check.
        long seconds = unit.toSeconds(duration);
        if (seconds < 0) {
            throw new IllegalArgumentException("duration is less than 0");
        }
        return new SimpleLocationIntervalObservable(context, seconds, name);
    }

    @NotNull
    public LocationSubscriber subscribe(@NotNull Action1<AMapLocation> onNext) {
        // One-shot request: a 0 ms interval with take(1) delivers a single location and then uses
        // up its only take.
        return interval(0, TimeUnit.MILLISECONDS).take(1).subscribe(onNext);
    }
}
