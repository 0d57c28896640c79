/*
 * Handle returned by subscribe, used to stop updates, check whether they are active, and read the
 * subscriber name.
 */
package com.drametro.qddx.map.location;

import android.support.annotation.NonNull;

public interface LocationSubscriber {

    void unSubscribe();

    boolean isSubscribe();

    @NonNull
    String getName();
}
