/*
 * Connects the five view fields of a CommunityTrendAdapter.ViewHolder to the children of an
 * inflated row and clears them on unbind. The constructor resolves each id to an ImageView or
 * TextView; unbind nulls the same fields and may run only once.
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

public class CommunityTrendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityTrendAdapter.ViewHolder target;

  @UiThread
  public CommunityTrendAdapter$ViewHolder_ViewBinding(CommunityTrendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent from source or has a
    // different view type.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.mAuthorName, "field 'mAuthorName'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.mLikeNum, "field 'mLikeNum'", TextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.mReadNum, "field 'mReadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTrendAdapter.ViewHolder target = this.target;
    // target doubles as the used flag: after the first unbind it is null, and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
    target.mItemTitle = null;
    target.mAuthorName = null;
    target.mLikeNum = null;
    target.mReadNum = null;
  }
}
