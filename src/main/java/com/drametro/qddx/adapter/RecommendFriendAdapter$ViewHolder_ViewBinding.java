/*
 * Fills the avatar, nickname and time fields of a RecommendFriendAdapter.ViewHolder by looking
 * each id up in the row view, and sets them back to null on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class through the holder's class name.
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

/**
 * Sets the RecommendFriendAdapter.ViewHolder fields from one row's views, and clears them again on unbind.
 */
public class RecommendFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendFriendAdapter.ViewHolder target;

  @UiThread
  public RecommendFriendAdapter$ViewHolder_ViewBinding(RecommendFriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row lacks the id or the view has another
    // type.
    target.mFriendAvatar = Utils.findRequiredViewAsType(source, R.id.mFriendAvatar, "field 'mFriendAvatar'", ImageView.class);
    target.mFriendName = Utils.findRequiredViewAsType(source, R.id.mFriendName, "field 'mFriendName'", TextView.class);
    target.mFriendTime = Utils.findRequiredViewAsType(source, R.id.mFriendTime, "field 'mFriendTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFriendAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendAvatar = null;
    target.mFriendName = null;
    target.mFriendTime = null;
  }
}
