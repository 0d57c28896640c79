/*
 * Binds the six child views of a community education row by id into a
 * CommunityEducationAdapter.ViewHolder and releases them on unbind. Construction fills the fields.
 * unbind clears both the fields and its own target reference, so it may be called only once.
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

public class CommunityEducationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind then throws.
   */
  private CommunityEducationAdapter.ViewHolder target;

  @UiThread
  public CommunityEducationAdapter$ViewHolder_ViewBinding(CommunityEducationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw when an id is missing from source or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.mLikeNum, "field 'mLikeNum'", TextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.mReadNum, "field 'mReadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityEducationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the holder with no references to the row's views.
    target.mItemImg = null;
    target.mItemTitle = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mLikeNum = null;
    target.mReadNum = null;
  }
}
