/*
 * Binds the fragment's list view from the inflated layout and clears it again on unbind.
 */
package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class CommunityEducationFragment_ViewBinding implements Unbinder {
    private CommunityEducationFragment target;

    @UiThread
    public CommunityEducationFragment_ViewBinding(CommunityEducationFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks a view with this ID or it is not a JXListView.
        target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityEducationFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJXListView = null;
    }
}
