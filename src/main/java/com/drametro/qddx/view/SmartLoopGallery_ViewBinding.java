/*
 * Fills SmartLoopGallery's parent and pager fields from the view's own hierarchy at bind time and
 * clears them on unbind. The lookups are optional, so an id missing from the layout leaves its
 * field null instead of failing the bind.
 */
package com.drametro.qddx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class SmartLoopGallery_ViewBinding implements Unbinder {
  private SmartLoopGallery target;

  @UiThread
  public SmartLoopGallery_ViewBinding(SmartLoopGallery target) {
    // The gallery itself is the search root because its layout root was added as its child during
    // init.
    this(target, target);
  }

  @UiThread
  public SmartLoopGallery_ViewBinding(SmartLoopGallery target, View source) {
    this.target = target;

    target.mParent = Utils.findOptionalViewAsType(source, R.id.mParent, "field 'mParent'", RelativeLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLoopGallery target = this.target;
    // Unbinding twice fails here rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.mViewPager = null;
  }
}
