/*
 * Assigns FlushActivity's ViewPager field from the view with id mFlushViewPager, and sets it back
 * to null on unbind. The one-argument constructor uses the activity window's decor view as the
 * search root. findRequiredViewAsType looks the view up and casts it to ViewPager.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class FlushActivity_ViewBinding implements Unbinder {
  private FlushActivity target;

  @UiThread
  public FlushActivity_ViewBinding(FlushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlushActivity_ViewBinding(FlushActivity target, View source) {
    this.target = target;

    target.mFlushViewPager = Utils.findRequiredViewAsType(source, R.id.mFlushViewPager, "field 'mFlushViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlushActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlushViewPager = null;
  }
}
