/*
 * Binds the registration screen's views into its activity. The mPhoneNum, mCheckCode and mPassword
 * EditTexts, the mShowPwd and mPasswordLayout RelativeLayouts and the mPasswordLine view are
 * stored. mCheckCodeBtn, mRegisterBtn and mRegisterArgument are stored and also given debouncing
 * listeners that call the activity's onClick. The binding keeps those three clicked views so
 * unbind can detach their listeners after clearing all nine activity fields. The constructor has
 * to run on the UI thread with the layout already set.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Second references to the three clickable views, which stay valid for unbind after the
   * activity's own fields are nulled.
   */
  private View view2131296358;

  private View view2131296617;

  private View view2131296616;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.mCheckCode, "field 'mCheckCode'", EditText.class);
    // One lookup supplies both the Button field and the click host, and the description names both
    // so a missing id reports each broken binding.
    view = Utils.findRequiredView(source, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn' and method 'onClick'");
    target.mCheckCodeBtn = Utils.castView(view, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onClick, which separates them by the view passed.
        target.onClick(p0);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    // mShowPwd is stored but gets no listener from this binding.
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.mShowPwd, "field 'mShowPwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mRegisterBtn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.mRegisterBtn, "field 'mRegisterBtn'", Button.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRegisterArgument, "field 'mRegisterArgument' and method 'onClick'");
    target.mRegisterArgument = Utils.castView(view, R.id.mRegisterArgument, "field 'mRegisterArgument'", TextView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.mPasswordLayout, "field 'mPasswordLayout'", RelativeLayout.class);
    // Stored as a plain View, so no type check is done.
    target.mPasswordLine = Utils.findRequiredView(source, R.id.mPasswordLine, "field 'mPasswordLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind fails at the check above because the target is already gone.
    this.target = null;

    target.mPhoneNum = null;
    target.mCheckCode = null;
    target.mCheckCodeBtn = null;
    target.mPassword = null;
    target.mShowPwd = null;
    target.mRegisterBtn = null;
    target.mRegisterArgument = null;
    target.mPasswordLayout = null;
    target.mPasswordLine = null;

    // Detaching the listeners removes the path from these views back to the activity that the
    // anonymous listeners created.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
