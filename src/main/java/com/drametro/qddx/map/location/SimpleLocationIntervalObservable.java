/*
 * Holds the context, name and period in seconds from LocationObservable.interval, and turns them
 * into a SimpleLocationTakeObservable once a take count is known.
 */
package com.drametro.qddx.map.location;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

final class SimpleLocationIntervalObservable implements LocationIntervalObservable {

    @NotNull
    private Context context;

    @NotNull
    private String name;

    private long secondsTime;

    SimpleLocationIntervalObservable(@NotNull Context context, long seconds, @NonNull String name) {
        this.context = context;
        this.secondsTime = seconds;
        this.name = name;
    }

    @NotNull
    public LocationSubscriber subscribe(@NotNull Action1<AMapLocation> onNext) {
        // Integer.MAX_VALUE as the take count acts as no limit, since each delivery uses only one
        // take.
        return take(Integer.MAX_VALUE).subscribe(onNext);
    }

    @NotNull
    public LocationTakeObservable take(int number) {
        // Zero is accepted, and such a subscriber never fires because isEnable needs takeCount >
        // 0.
        if (number < 0) {
            throw new IllegalArgumentException("take number is less than 0");
        }
        return new SimpleLocationTakeObservable(context, secondsTime, number, name);
    }
}
