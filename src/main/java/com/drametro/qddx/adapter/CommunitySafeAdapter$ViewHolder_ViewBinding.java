/*
 * Connects the view fields of a CommunitySafeAdapter.ViewHolder to the matching children of an
 * inflated item row, and later clears them again. The constructor looks up seven views by id and
 * casts each to ImageView or TextView. unbind drops the holder reference and nulls the same seven
 * fields, and it may run only once per binding.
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

public class CommunitySafeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private CommunitySafeAdapter.ViewHolder target;

  @UiThread
  public CommunitySafeAdapter$ViewHolder_ViewBinding(CommunitySafeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with that id or the view has
    // another type, so a mismatched layout fails when the holder is built rather than at the first
    // setText.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.mLikeNum, "field 'mLikeNum'", TextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.mReadNum, "field 'mReadNum'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.mAuthorName, "field 'mAuthorName'", TextView.class);
    target.mArticleImg = Utils.findRequiredViewAsType(source, R.id.mArticleImg, "field 'mArticleImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySafeAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views once the row is
    // released.
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCreateTime = null;
    target.mLikeNum = null;
    target.mReadNum = null;
    target.mAuthorName = null;
    target.mArticleImg = null;
  }
}
