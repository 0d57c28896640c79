/*
 * Binds MallGoodsCommentActivity's single text field to its view on construction and clears it in
 * unbind, which may run only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class MallGoodsCommentActivity_ViewBinding implements Unbinder {
  private MallGoodsCommentActivity target;

  /**
   * Searches from the window's decor view, so the comment field id must be in the activity's
   * content.
   */
  @UiThread
  public MallGoodsCommentActivity_ViewBinding(MallGoodsCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsCommentActivity_ViewBinding(MallGoodsCommentActivity target, View source) {
    this.target = target;

    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.mCommentEdit, "field 'mCommentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsCommentActivity target = this.target;
    // Nulling the target before clearing means a repeated unbind throws instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEdit = null;
  }
}
