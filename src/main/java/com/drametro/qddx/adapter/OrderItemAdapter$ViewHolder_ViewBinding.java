/*
 * Looks up the order number, state, relative layout, nested goods list, logistics money, total and
 * goods count views of an order row by id and stores them on an OrderItemAdapter.ViewHolder, and
 * unbind nulls all seven again. ButterKnife.bind in the holder's constructor starts it once for
 * each inflated row.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

public class OrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderItemAdapter.ViewHolder target;

  @UiThread
  public OrderItemAdapter$ViewHolder_ViewBinding(OrderItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.mOrderNum, "field 'mOrderNum'", TextView.class);
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.mOrderState, "field 'mOrderState'", TextView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.mRelative, "field 'mRelative'", RelativeLayout.class);
    // The nested list must be a MyListView in the layout; any other type makes this lookup throw,
    // and so does a missing id.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.mLogisticsMoney = Utils.findRequiredViewAsType(source, R.id.mLogisticsMoney, "field 'mLogisticsMoney'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.mTotalMoney, "field 'mTotalMoney'", TextView.class);
    target.mGoodsCount = Utils.findRequiredViewAsType(source, R.id.mGoodsCount, "field 'mGoodsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so only the first unbind call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNum = null;
    target.mOrderState = null;
    target.mRelative = null;
    target.mListView = null;
    target.mLogisticsMoney = null;
    target.mTotalMoney = null;
    target.mGoodsCount = null;
  }
}
