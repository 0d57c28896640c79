/*
 * Connects a PublishCommentActivity to its layout: the constructor finds the required comment
 * EditText in the source view and stores it on the activity, and unbind clears that field again.
 * The one-argument constructor uses the activity window's decor view as the source.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class PublishCommentActivity_ViewBinding implements Unbinder {
  private PublishCommentActivity target;

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target, View source) {
    this.target = target;

    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.mCommentEdit, "field 'mCommentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCommentActivity target = this.target;
    // target is nulled on the first unbind, so a second call finds it empty and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEdit = null;
  }
}
