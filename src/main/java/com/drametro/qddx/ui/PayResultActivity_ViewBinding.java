/*
 * Connects PayResultActivity to its layout. The two-argument constructor finds each view under
 * source, stores it in the matching field and routes clicks on both buttons to onClick through a
 * debouncing listener. unbind clears those fields and listeners again, and it may run only once
 * per binding.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View mOneBtnView;
  private View mTwoBtnView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as root, so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.mStateImg, "field 'mStateImg'", ImageView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.mStateText, "field 'mStateText'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.mPayType, "field 'mPayType'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.mPayMoney, "field 'mPayMoney'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; the view is also kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.mOneBtn, "field 'mOneBtn' and method 'onClick'");
    target.mOneBtn = Utils.castView(view, R.id.mOneBtn, "field 'mOneBtn'", Button.class);
    mOneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTwoBtn, "field 'mTwoBtn' and method 'onClick'");
    target.mTwoBtn = Utils.castView(view, R.id.mTwoBtn, "field 'mTwoBtn'", Button.class);
    mTwoBtnView = view;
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
    PayResultActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateImg = null;
    target.mStateText = null;
    target.mPayType = null;
    target.mPayMoney = null;
    target.mOneBtn = null;
    target.mTwoBtn = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    mOneBtnView.setOnClickListener(null);
    mOneBtnView = null;
    mTwoBtnView.setOnClickListener(null);
    mTwoBtnView = null;
  }
}
