/*
 * Binds the one view HelpingMapActivity declares, mCardContainer, from the decor view or a given
 * root, and clears it again on unbind. The lookup is required, so a layout without that id fails
 * at bind time. A second unbind throws, and subclasses must call this unbind through super.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class HelpingMapActivity_ViewBinding implements Unbinder {
  private HelpingMapActivity target;

  @UiThread
  public HelpingMapActivity_ViewBinding(HelpingMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpingMapActivity_ViewBinding(HelpingMapActivity target, View source) {
    this.target = target;

    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.mCardContainer, "field 'mCardContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpingMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardContainer = null;
  }
}
