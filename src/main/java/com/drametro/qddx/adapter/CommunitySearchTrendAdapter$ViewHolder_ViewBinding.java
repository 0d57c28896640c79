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
 * Sets the CommunitySearchTrendAdapter.ViewHolder fields from one row's views, and clears them again on unbind.
 */
public class CommunitySearchTrendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunitySearchTrendAdapter.ViewHolder target;

  @UiThread
  public CommunitySearchTrendAdapter$ViewHolder_ViewBinding(CommunitySearchTrendAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mSearchItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mSearchItemTitle, "field 'mItemTitle'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.mSearchAuthorName, "field 'mAuthorName'", TextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.mSearchReadNum, "field 'mReadNum'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.mSearchLikeNum, "field 'mLikeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySearchTrendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
    target.mItemTitle = null;
    target.mAuthorName = null;
    target.mReadNum = null;
    target.mLikeNum = null;
  }
}
