/*
 * Attaches debouncing click listeners to four views of the settings screen, each forwarding the
 * clicked view to the activity's onClick, without writing any activity field. The binding keeps
 * the four views in its own fields. unbind detaches the listeners through them and then drops
 * them, and a second unbind throws IllegalStateException.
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
public class MineSettingActivity_ViewBinding implements Unbinder {
  private MineSettingActivity target;

  /**
   * Reference kept only for unbind; the activity itself does not hold this view, and the same goes
   * for the next three fields.
   */
  private View view2131297074;

  private View view2131296643;

  private View view2131296734;

  private View view2131296987;

  @UiThread
  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    // The decor view is the lookup root, so this constructor needs the activity's layout in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
    this.target = target;

    View view;
    // If this id is absent, the constructor throws with the "method 'onClick'" description and no
    // later listener is attached.
    view = Utils.findRequiredView(source, R.id.mUserInfoLayout, "method 'onClick'");
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mChangePwdLayout, "method 'onClick'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mExitAccount, "method 'onClick'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views end up here, mExitAccount included, so onClick must identify the source
        // by the view it is given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSendNotifyLayout, "method 'onClick'");
    view2131296987 = view;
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
    MineSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a repeated unbind fails at the check above instead of on the nulled
    // view fields.
    this.target = null;

    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
