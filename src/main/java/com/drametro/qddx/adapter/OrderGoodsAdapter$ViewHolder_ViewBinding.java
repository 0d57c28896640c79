/*
 * Looks up the image, name, price and quantity views of an order goods row by id and stores them
 * on an OrderGoodsAdapter.ViewHolder, and unbind nulls them again. The holder's constructor
 * triggers it through ButterKnife.bind.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class OrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderGoodsAdapter$ViewHolder_ViewBinding(OrderGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has another type.
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.mItemImage, "field 'mItemImage'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.mItemName, "field 'mItemName'", TextView.class);
    target.mItemPrice = Utils.findRequiredViewAsType(source, R.id.mItemPrice, "field 'mItemPrice'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.mGoodsNum, "field 'mGoodsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsAdapter.ViewHolder target = this.target;
    // Unbind runs once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImage = null;
    target.mItemName = null;
    target.mItemPrice = null;
    target.mGoodsNum = null;
  }
}
