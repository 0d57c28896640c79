/*
 * Binds MyCoinActivity's view fields to the views found by id and connects mRuleBtn clicks to the
 * activity's onClick; unbind undoes both. The one-argument constructor searches the window's decor
 * view, so it must run after the layout has been inflated into the window.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class MyCoinActivity_ViewBinding implements Unbinder {
    private MyCoinActivity target;

    /**
     * Kept so that unbind can remove the click listener installed here.
     */
    private View mRuleBtnView;

    @UiThread
    public MyCoinActivity_ViewBinding(MyCoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCoinActivity_ViewBinding(MyCoinActivity target, View source) {
        this.target = target;

        target.mCoinCount = Utils.findRequiredViewAsType(source, R.id.mCoinCount, "field 'mCoinCount'", TextView.class);
        // Throws an exception naming the field and method if the layout has no mRuleBtn, as the
        // other required lookups do for their ids.
        View view = Utils.findRequiredView(source, R.id.mRuleBtn, "field 'mRuleBtn' and method 'onClick'");
        target.mRuleBtn = Utils.castView(view, R.id.mRuleBtn, "field 'mRuleBtn'", TextView.class);
        mRuleBtnView = view;
        // Drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.mCurrentLevel, "field 'mCurrentLevel'", TextView.class);
        target.mNextLevel = Utils.findRequiredViewAsType(source, R.id.mNextLevel, "field 'mNextLevel'", TextView.class);
        target.mLevelProgress = Utils.findRequiredViewAsType(source, R.id.mLevelProgress, "field 'mLevelProgress'", ProgressBar.class);
        target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because target is nulled on the first call, a second unbind throws
        // IllegalStateException.
        MyCoinActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields means the activity holds no references to the views after
        // unbinding.
        target.mCoinCount = null;
        target.mRuleBtn = null;
        target.mCurrentLevel = null;
        target.mNextLevel = null;
        target.mLevelProgress = null;
        target.mJXListView = null;

        mRuleBtnView.setOnClickListener(null);
        mRuleBtnView = null;
    }
}
