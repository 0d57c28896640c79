/*
 * Binds the six view fields of a HomeArticleAdapter.ViewHolder to children of an article row and
 * nulls them again on unbind. The constructor looks up each id and casts it to the field's type;
 * the quoted name labels ButterKnife's error for an absent id. unbind may run only once.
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

public class HomeArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which marks the bindings as cleared.
   */
  private HomeArticleAdapter.ViewHolder target;

  @UiThread
  public HomeArticleAdapter$ViewHolder_ViewBinding(HomeArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.mItemImage, "field 'mItemImage'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.mLikeNum, "field 'mLikeNum'", TextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.mReadNum, "field 'mReadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeArticleAdapter.ViewHolder target = this.target;
    // Repeated unbind calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImage = null;
    target.mItemTitle = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mLikeNum = null;
    target.mReadNum = null;
  }
}
