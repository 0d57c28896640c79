/*
 * Wires FindPasswordActivity's six view fields to the views with matching ids, and sends clicks on
 * the check-code and reset buttons to its onClick. The two clickable views are also kept in
 * view2131296646 and view2131296946, so unbind can remove their listeners after clearing the
 * activity's fields. The one-argument constructor searches the activity window's decor view.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View view2131296646;

  private View view2131296946;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", EditText.class);
    // For the clickable buttons, findRequiredView is called first and castView second, so the same
    // View object can both fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn' and method 'onClick'");
    target.mCheckCodeBtn = Utils.castView(view, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn'", Button.class);
    view2131296646 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share target.onClick, which branches on the view id.
        target.onClick(p0);
      }
    });
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.mCheckCode, "field 'mCheckCode'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.mNewPassword, "field 'mNewPassword'", EditText.class);
    target.mSurePassword = Utils.findRequiredViewAsType(source, R.id.mSurePassword, "field 'mSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mRegisterBtn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.mRegisterBtn, "field 'mRegisterBtn'", Button.class);
    view2131296946 = view;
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
    FindPasswordActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNum = null;
    target.mCheckCodeBtn = null;
    target.mCheckCode = null;
    target.mNewPassword = null;
    target.mSurePassword = null;
    target.mRegisterBtn = null;

    // Setting the listeners to null drops the anonymous listeners, which each hold a reference to
    // the activity.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
