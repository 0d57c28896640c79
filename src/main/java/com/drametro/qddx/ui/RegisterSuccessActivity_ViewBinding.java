/*
 * Binds the three buttons of a RegisterSuccessActivity to its onClick method. The constructor
 * looks up each button under the given root view, gives it a listener that passes the clicked view
 * to target.onClick, and keeps the button in a field. unbind may run only once, and it drops those
 * listeners and references.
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
public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View view2131296625;

  private View view2131296363;

  private View view2131296670;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // The window's decor view is the lookup root, so this needs the activity's content view
    // already set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting "method 'onClick'", when no view with
    // this id is under the root.
    view = Utils.findRequiredView(source, R.id.mBindEquipBtn, "method 'onClick'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCloseBtn, "method 'onClick'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSkipBtn, "method 'onClick'");
    view2131296670 = view;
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
    RegisterSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the views, a second unbind throws at the check above and
    // never reaches the view fields, which are null by then.
    this.target = null;

    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
  }
}
