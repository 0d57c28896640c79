/*
 * Holds the context, period, take count and name. On each subscribe it creates and starts a new
 * SimpleLocationSubscriber, so one instance can back several independent subscriptions that share
 * the same name.
 */
package com.drametro.qddx.map.location;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

final class SimpleLocationTakeObservable implements LocationTakeObservable {

    @NotNull
    private Context context;

    @NotNull
    private String name;

    private long seconds;
    private int takeCount;

    SimpleLocationTakeObservable(@NotNull Context context, long seconds, int takeCount, @NonNull String name) {
        this.context = context;
        this.seconds = seconds;
        this.takeCount = takeCount;
        this.name = name;
    }

    @Override
    @NotNull
    public LocationSubscriber subscribe(@NotNull Action1<AMapLocation> onNext) {
        // subscribe() returns the same object after registering it.
        return new SimpleLocationSubscriber(seconds, takeCount, onNext, context, name).subscribe();
    }
}
