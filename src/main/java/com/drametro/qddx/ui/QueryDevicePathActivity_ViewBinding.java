/*
 * Binds the device path query screen. Four TextViews become activity fields, and five buttons get
 * debouncing listeners that call the activity's onViewClicked with the clicked view. The buttons
 * are held only by this binding, which uses them in unbind to detach the listeners after nulling
 * the TextView fields. Construction must happen on the UI thread once the layout is set, and
 * unbind can run only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class QueryDevicePathActivity_ViewBinding implements Unbinder {
  private QueryDevicePathActivity target;

  /**
   * Each of these five fields pairs with one button bound below, in the same order, and is read
   * only by unbind.
   */
  private View view2131296405;

  private View view2131296397;

  private View view2131296672;

  private View view2131296419;

  private View view2131296600;

  @UiThread
  public QueryDevicePathActivity_ViewBinding(QueryDevicePathActivity target) {
    // Looks views up from the decor view; before setContentView, the first lookup throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDevicePathActivity_ViewBinding(final QueryDevicePathActivity target, View source) {
    this.target = target;

    View view;
    // The TextViews are bound first, so a missing button id still leaves them assigned when the
    // constructor throws.
    target.mDeviceText = Utils.findRequiredViewAsType(source, R.id.mDeviceText, "field 'mDeviceText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.mDateText, "field 'mDateText'", TextView.class);
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.mStartText, "field 'mStartText'", TextView.class);
    target.mEndText = Utils.findRequiredViewAsType(source, R.id.mEndText, "field 'mEndText'", TextView.class);
    // Only the click is bound, so the view is not cast and any View type is accepted at this id.
    view = Utils.findRequiredView(source, R.id.mDeviceBtn, "method 'onViewClicked'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons forward here, so onViewClicked tells them apart from the view argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDateBtn, "method 'onViewClicked'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mStartBtn, "method 'onViewClicked'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEndBtn, "method 'onViewClicked'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mQueryBtn, "method 'onViewClicked'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDevicePathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above instead of at the
    // null button fields.
    this.target = null;

    target.mDeviceText = null;
    target.mDateText = null;
    target.mStartText = null;
    target.mEndText = null;

    // Detaching each listener removes the views' hold on the activity that the anonymous listeners
    // capture.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
