/*
 * Butterknife-style binder that looks up the activity's JXListView by id and assigns it to
 * mJXListView, then clears that field again on unbind.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class RecommendFriendActivity_ViewBinding implements Unbinder {
  private RecommendFriendActivity target;

  @UiThread
  public RecommendFriendActivity_ViewBinding(RecommendFriendActivity target) {
    // With no source view given, the lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendFriendActivity_ViewBinding(RecommendFriendActivity target, View source) {
    this.target = target;

    // The required lookup throws if the layout lacks this id or the view is not a JXListView.
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFriendActivity target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
