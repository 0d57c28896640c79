/*
 * Looks up the image, name, price, count and comment button of an order detail goods row by id and
 * stores them on an OrderDetailGoodsAdapter.ViewHolder, and unbind nulls each field again. The
 * ButterKnife.bind call in the holder's constructor runs it once for each inflated row.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class OrderDetailGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderDetailGoodsAdapter$ViewHolder_ViewBinding(OrderDetailGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, here ImageView,
    // TextView or Button.
    target.mGoodsImage = Utils.findRequiredViewAsType(source, R.id.mGoodsImage, "field 'mGoodsImage'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.mGoodsName, "field 'mGoodsName'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.mGoodsPrice, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsCount = Utils.findRequiredViewAsType(source, R.id.mGoodsCount, "field 'mGoodsCount'", TextView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.mCommentBtn, "field 'mCommentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImage = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
    target.mGoodsCount = null;
    target.mCommentBtn = null;
  }
}
