/*
 * Last step before subscribing, once the interval and the number of deliveries are fixed.
 */
package com.drametro.qddx.map.location;

import com.amap.api.location.AMapLocation;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public interface LocationTakeObservable {

    @NotNull
    LocationSubscriber subscribe(@NotNull Action1<AMapLocation> onNext);

}
