/*
 * Binds ResetPassWordActivity's three password fields and its confirm button to views in the
 * activity's layout, and undoes that on unbind. The one-argument constructor binds against the
 * window's decor view. The two-argument constructor looks up each required view, failing if one is
 * missing or of the wrong type, and routes button clicks through a debouncing listener to the
 * activity's onClick.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class ResetPassWordActivity_ViewBinding implements Unbinder {
  private ResetPassWordActivity target;

  private View mSureBtnView;

  @UiThread
  public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassWordActivity_ViewBinding(final ResetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPwdEdit = Utils.findRequiredViewAsType(source, R.id.mOldPwdEdit, "field 'mOldPwdEdit'", EditText.class);
    target.mNewPwdEdit = Utils.findRequiredViewAsType(source, R.id.mNewPwdEdit, "field 'mNewPwdEdit'", EditText.class);
    target.mSurePwdEdit = Utils.findRequiredViewAsType(source, R.id.mSurePwdEdit, "field 'mSurePwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSureBtn, "method 'onClick'");
    mSureBtnView = view;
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
    ResetPassWordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEdit = null;
    target.mNewPwdEdit = null;
    target.mSurePwdEdit = null;

    // Removing the listener drops the button's reference back to the activity through the
    // anonymous click handler.
    mSureBtnView.setOnClickListener(null);
    mSureBtnView = null;
  }
}
