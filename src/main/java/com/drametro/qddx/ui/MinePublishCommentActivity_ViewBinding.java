/*
 * Binds MinePublishCommentActivity's list view by id, searching the window's decor view unless
 * another root is given. unbind clears the field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class MinePublishCommentActivity_ViewBinding implements Unbinder {
  private MinePublishCommentActivity target;

  @UiThread
  public MinePublishCommentActivity_ViewBinding(MinePublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePublishCommentActivity_ViewBinding(MinePublishCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a JXListView, so the
    // activity never sees a null list here.
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePublishCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
