/*
 * Looks up the seven child views of a comment row by resource id and stores each one in the
 * matching field of a CommentAdapter.ViewHolder, then nulls those fields again on unbind. The
 * constructor must run before the holder's fields are read. unbind may run only once, because it
 * clears its own target reference and a second call throws.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type, so a
    // layout missing any of these views fails at bind time rather than later on a null field.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    target.mRepliedName = Utils.findRequiredViewAsType(source, R.id.mRepliedName, "field 'mRepliedName'", TextView.class);
    target.mRepliedContent = Utils.findRequiredViewAsType(source, R.id.mRepliedContent, "field 'mRepliedContent'", TextView.class);
    target.mRepliedLayout = Utils.findRequiredViewAsType(source, R.id.mRepliedLayout, "field 'mRepliedLayout'", RelativeLayout.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.mCommentContent, "field 'mCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second call ends here, because the reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references any of the row's views.
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCreateTime = null;
    target.mRepliedName = null;
    target.mRepliedContent = null;
    target.mRepliedLayout = null;
    target.mCommentContent = null;
  }
}
