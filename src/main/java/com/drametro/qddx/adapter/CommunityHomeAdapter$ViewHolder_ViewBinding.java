/*
 * Binds the five child views of a community home row by id into a CommunityHomeAdapter.ViewHolder
 * and nulls them on unbind. The fields are valid only between construction and unbind. unbind
 * clears its own target, so a second call throws.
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

public class CommunityHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private CommunityHomeAdapter.ViewHolder target;

  @UiThread
  public CommunityHomeAdapter$ViewHolder_ViewBinding(CommunityHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.mAuthorName, "field 'mAuthorName'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.mLikeNum, "field 'mLikeNum'", TextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.mReadNum, "field 'mReadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHomeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder drops its references to the row's views.
    target.mItemImg = null;
    target.mItemTitle = null;
    target.mAuthorName = null;
    target.mLikeNum = null;
    target.mReadNum = null;
  }
}
