/*
 * Binds the image, title and type views of a MineArticleCommentAdapter.ViewHolder to one inflated
 * row, and clears them on unbind. Each lookup in the constructor throws if its id is missing or of
 * another type. unbind nulls the target first, so calling it twice throws instead of clearing
 * again.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class MineArticleCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineArticleCommentAdapter.ViewHolder target;

  @UiThread
  public MineArticleCommentAdapter$ViewHolder_ViewBinding(MineArticleCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error message.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mItemType = Utils.findRequiredViewAsType(source, R.id.mItemType, "field 'mItemType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineArticleCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
    target.mItemTitle = null;
    target.mItemType = null;
  }
}
