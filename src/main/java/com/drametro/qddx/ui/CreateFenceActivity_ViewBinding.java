/*
 * Connects CreateFenceActivity's six view fields to its layout and sends clicks on mLinearLayout
 * to the activity's onClick. The constructor finds and type-checks each view under a root view.
 * unbind clears those fields, detaches the click listener and throws if called a second time.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.MySeekBar;
import com.drametro.qddx.view.SimpleTimeSetterView;

public class CreateFenceActivity_ViewBinding implements Unbinder {
    private CreateFenceActivity target;

    private View mLinearLayoutView;

    /**
     * Searches the whole window through the decor view, so the layout must already be inflated.
     */
    @UiThread
    public CreateFenceActivity_ViewBinding(CreateFenceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateFenceActivity_ViewBinding(CreateFenceActivity target, View source) {
        this.target = target;

        target.mDeviceRecycleView = Utils.findRequiredViewAsType(source, R.id.mDeviceRecycleView, "field 'mDeviceRecycleView'", RecyclerView.class);
        target.mSelectText = Utils.findRequiredViewAsType(source, R.id.mSelectText, "field 'mSelectText'", TextView.class);
        target.mLocationMarker = Utils.findRequiredViewAsType(source, R.id.mLocationMarker, "field 'mLocationMarker'", ImageView.class);
        // The typed lookup throws, naming the field, if the view with this id is not a MySeekBar.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", MySeekBar.class);
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.mNameEdit, "field 'mNameEdit'", TextView.class);
        target.mTimeSetter = Utils.findRequiredViewAsType(source, R.id.mTimeSetter, "field 'mTimeSetter'", SimpleTimeSetterView.class);
        View view;
        // mLinearLayout has no field on the activity; only its click is bound, and the view is
        // kept here so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.mLinearLayout, "method 'onClick'");
        mLinearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateFenceActivity target = this.target;
        // Clearing target first makes a repeated unbind throw at once instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceRecycleView = null;
        target.mSelectText = null;
        target.mLocationMarker = null;
        target.mSeekBar = null;
        target.mNameEdit = null;
        target.mTimeSetter = null;

        mLinearLayoutView.setOnClickListener(null);
        mLinearLayoutView = null;
    }
}
