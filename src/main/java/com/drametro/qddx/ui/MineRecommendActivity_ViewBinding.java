/*
 * Binds three layouts of the recommend screen as click targets only. Each gets a debouncing
 * listener that forwards to the activity's onClick, and no activity field is assigned. This
 * binding keeps the three views itself so unbind can remove their listeners.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class MineRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what marks the binding as released.
   */
  private MineRecommendActivity target;

  private View view2131296454;

  private View view2131296593;

  private View view2131296496;

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target) {
    // Looks the views up under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRecommendActivity_ViewBinding(final MineRecommendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mFriendLayout, "method 'onClick'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three layouts share this handler, and the passed view is what tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPrizeLayout, "method 'onClick'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mInviteLayout, "method 'onClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind touches no activity fields here, only this binding's own; the null check still makes
    // a second call throw.
    this.target = null;

    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
  }
}
