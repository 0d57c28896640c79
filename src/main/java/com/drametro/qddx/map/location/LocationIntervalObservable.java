/*
 * Step after an interval is chosen: cap the number of deliveries with take, or subscribe with no
 * set count.
 */
package com.drametro.qddx.map.location;

import com.amap.api.location.AMapLocation;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public interface LocationIntervalObservable {
    @NotNull
    LocationTakeObservable take(int number);

    @NotNull
    LocationSubscriber subscribe(@NotNull Action1<AMapLocation> onNext);
}
