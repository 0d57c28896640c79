/*
 * Connects `DangerPlaceActivity` to its layout by finding the required `mRecycleView` view in the
 * activity's decor view and assigning it to the field. Calling `unbind` releases it.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.SimpleRecycleView;

public class DangerPlaceActivity_ViewBinding implements Unbinder {
    private DangerPlaceActivity target;

    @UiThread
    public DangerPlaceActivity_ViewBinding(DangerPlaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DangerPlaceActivity_ViewBinding(DangerPlaceActivity target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SimpleRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DangerPlaceActivity target = this.target;
        // A second `unbind` throws, because the target reference was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
    }
}
