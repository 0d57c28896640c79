/*
 * Binds the comment screen's three required views (the available points label, the amount input
 * and the comment input) by id. unbind nulls them again. HelpCommentActivity's watcher and click
 * handler read these fields, so they must not run after unbind.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class HelpCommentActivity_ViewBinding implements Unbinder {
  private HelpCommentActivity target;

  @UiThread
  public HelpCommentActivity_ViewBinding(HelpCommentActivity target) {
    // Uses the decor view as root, so the views must already be in the activity's window when this
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCommentActivity_ViewBinding(HelpCommentActivity target, View source) {
    this.target = target;

    target.mPeas = Utils.findRequiredViewAsType(source, R.id.mPeas, "field 'mPeas'", TextView.class);
    target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", EditText.class);
    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.mCommentEdit, "field 'mCommentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCommentActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeas = null;
    target.mPeasCount = null;
    target.mCommentEdit = null;
  }
}
