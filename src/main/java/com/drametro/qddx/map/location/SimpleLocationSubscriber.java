/*
 * One live subscription holding the callback, the period and the remaining take count, which
 * registers itself with LocationService on subscribe. isEnable decides on each call whether a
 * location is due. checkToUnSubscribe ends the subscription once takes run out or it was stopped,
 * and unSubscribe drops the callback.
 */
package com.drametro.qddx.map.location;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;

final class SimpleLocationSubscriber implements LocationSubscriber {

    @NotNull
    private Context context;

    @NotNull
    private String name;

    private long seconds;

    private long secondsLeft;

    /**
     * Deliveries left; at 0 isEnable stops firing and checkToUnSubscribe ends the subscription.
     */
    private int takeCount;

    /**
     * Set to null by unSubscribe, so callers of getOnNext must handle null.
     */
    @Nullable
    private Action1<AMapLocation> onNext;

    @NotNull
    private Intent intent;

    private boolean isSubscribe;

    SimpleLocationSubscriber(long seconds, int takeCount, @NotNull Action1<AMapLocation> onNext, @NotNull Context context, @NonNull String name) {
        this.context = context;
        this.name = name;
        this.seconds = seconds;
        this.takeCount = takeCount;
        this.onNext = onNext;
        // Explicit Intent aimed at LocationService, exposed through getIntent.
        intent = new Intent(context, LocationService.class);
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public Action1<AMapLocation> getOnNext() {
        return onNext;
    }

    @Override
    public boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * Counts secondsLeft down once per call and fires when it reaches 0, then reloads it and uses one
     * take. Since secondsLeft starts at 0, the first call fires. With seconds = 2, it fires on calls
     * 1, 4, 7.
     */
    boolean isEnable() {
        boolean signal = false;
        if (takeCount > 0 && isSubscribe) {
            // With seconds = 0, secondsLeft is reloaded to 0, so every call fires until the takes
            // run out.
            signal = secondsLeft-- <= 0;
            if (signal) {
                takeCount--;
                secondsLeft = seconds;
            }
        }
        return signal;
    }

    void checkToUnSubscribe() {
        if (takeCount <= 0 || !isSubscribe) {
            unSubscribe();
        }
    }

    @NotNull
    public Intent getIntent() {
        return intent;
    }

    @NotNull
    public LocationSubscriber subscribe() {
        // Set before registering, because isEnable returns false while the flag is false.
        isSubscribe = true;
        LocationService.subscribe(context, this);
        return this;
    }

    @Override
    public void unSubscribe() {
        isSubscribe = false;
        LocationService.unSubscribe(this);
        onNext = null;
    }
}
