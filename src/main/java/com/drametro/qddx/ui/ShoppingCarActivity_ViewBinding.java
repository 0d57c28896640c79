/*
 * Connects ShoppingCarActivity's annotated fields to views in its layout. Clicks on the select
 * box, the select-all row and the buy button are all sent to its onClick. The constructor looks up
 * each required view in the source view, casts it and keeps the clickable ones so that unbind can
 * detach their listeners. unbind clears the fields and the listeners and can run only once per
 * binding.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class ShoppingCarActivity_ViewBinding implements Unbinder {
  private ShoppingCarActivity target;

  private View view2131296980;

  private View view2131296979;

  private View view2131296634;

  @UiThread
  public ShoppingCarActivity_ViewBinding(ShoppingCarActivity target) {
    // With no source given, the search runs over the activity window's decor view, which contains
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCarActivity_ViewBinding(final ShoppingCarActivity target, View source) {
    this.target = target;

    View view;
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    // The description string names the field and the method, and it appears in the error thrown
    // when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.mSelectBox, "field 'mSelectBox' and method 'onClick'");
    target.mSelectBox = Utils.castView(view, R.id.mSelectBox, "field 'mSelectBox'", CheckBox.class);
    view2131296980 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in the same short window, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectAllLayout, "field 'mSelectAllLayout' and method 'onClick'");
    target.mSelectAllLayout = Utils.castView(view, R.id.mSelectAllLayout, "field 'mSelectAllLayout'", RelativeLayout.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.mTotalMoney, "field 'mTotalMoney'", TextView.class);
    target.mBuyCount = Utils.findRequiredViewAsType(source, R.id.mBuyCount, "field 'mBuyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBuyBtn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.mBuyBtn, "field 'mBuyBtn'", RelativeLayout.class);
    view2131296634 = view;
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
    ShoppingCarActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
    target.mSelectBox = null;
    target.mSelectAllLayout = null;
    target.mTotalMoney = null;
    target.mBuyCount = null;
    target.mBuyBtn = null;

    // Listeners are removed so the kept views no longer refer back to the activity.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
