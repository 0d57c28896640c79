/*
 * Binds MineHelpActivity's tab layout and view pager by id, searching the window's decor view by
 * default, and clears both fields on unbind. A second unbind throws, because the target has
 * already been set to null.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class MineHelpActivity_ViewBinding implements Unbinder {
  private MineHelpActivity target;

  @UiThread
  public MineHelpActivity_ViewBinding(MineHelpActivity target) {
    // The decor view holds the whole content tree, so both ids are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineHelpActivity_ViewBinding(MineHelpActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineHelpActivity target = this.target;
    // Setting target to null first makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
