/*
 * Binds the payment screen. The amount TextView and two CheckBoxes go into activity fields. The
 * two CheckBoxes, the pay button and two pay-option layouts get debouncing listeners that all call
 * the activity's onClick. Five views are kept by the binding so unbind can detach their listeners
 * after clearing the activity's three fields. Binding needs the UI thread and an activity whose
 * layout is already set.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * These five fields list the clicked views in binding order and are read only by unbind.
   */
  private View view2131296735;

  private View view2131296750;

  private View view2131296570;

  private View view2131296737;

  private View view2131296751;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the decor view as the lookup root, which requires the layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.mPayMoney, "field 'mPayMoney'", TextView.class);
    // The CheckBox is both a field and a click target, found once and then cast, so a non-CheckBox
    // at this id fails in castView.
    view = Utils.findRequiredView(source, R.id.mWXCheckBox, "field 'mWXCheckBox' and method 'onClick'");
    target.mWXCheckBox = Utils.castView(view, R.id.mWXCheckBox, "field 'mWXCheckBox'", CheckBox.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For a CheckBox, Android toggles the checked state before calling the click listener, so
        // onClick sees the new state. The layouts and the pay button reach the same method and are
        // told apart by the view passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mZFBCheckBox, "field 'mZFBCheckBox' and method 'onClick'");
    target.mZFBCheckBox = Utils.castView(view, R.id.mZFBCheckBox, "field 'mZFBCheckBox'", CheckBox.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPayBtn, "method 'onClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWXPayLayout, "method 'onClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mZFBPayLayout, "method 'onClick'");
    view2131296751 = view;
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
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the check above rejects any further unbind.
    this.target = null;

    target.mPayMoney = null;
    target.mWXCheckBox = null;
    target.mZFBCheckBox = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through the views.
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
