/*
 * ButterKnife.bind in OrderItemGoodsAdapter.ViewHolder reaches this binding, which fills the
 * holder's four fields. The layout ids carry an mItem prefix that the field names drop, so
 * mGoodsImage comes from mItemGoodsImage, and so on. unbind nulls the fields and works only once.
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

/**
 * Sets the OrderItemGoodsAdapter.ViewHolder fields from one row's views, and clears them again on unbind.
 */
public class OrderItemGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderItemGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderItemGoodsAdapter$ViewHolder_ViewBinding(OrderItemGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class in order_item_goods_item_layout throws an exception
    // naming the field. The layout ids and the holder's @BindView ids must match.
    target.mGoodsImage = Utils.findRequiredViewAsType(source, R.id.mItemGoodsImage, "field 'mGoodsImage'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.mItemGoodsName, "field 'mGoodsName'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.mItemGoodsPrice, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsCount = Utils.findRequiredViewAsType(source, R.id.mItemGoodsCount, "field 'mGoodsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImage = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
    target.mGoodsCount = null;
  }
}
