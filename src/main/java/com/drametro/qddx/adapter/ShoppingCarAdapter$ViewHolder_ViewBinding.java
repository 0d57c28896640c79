/*
 * Binds a ShoppingCarAdapter.ViewHolder to the nine views of a cart row: the select check box, the
 * goods image, the name, the mGoodsPVS text, the price, the minus and plus image buttons, the
 * count text and the invalid-item sign. The constructor looks up each view by id and expected type
 * and throws with the field's name if one is missing or of another type, so the row layout must
 * supply all nine. unbind sets every field back to null so the holder no longer refers to the
 * row's views.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class ShoppingCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShoppingCarAdapter.ViewHolder target;

  @UiThread
  public ShoppingCarAdapter$ViewHolder_ViewBinding(ShoppingCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSelectCheckBox = Utils.findRequiredViewAsType(source, R.id.mSelectCheckBox, "field 'mSelectCheckBox'", CheckBox.class);
    target.mGoodsImage = Utils.findRequiredViewAsType(source, R.id.mGoodsImage, "field 'mGoodsImage'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.mGoodsName, "field 'mGoodsName'", TextView.class);
    target.mGoodsPVS = Utils.findRequiredViewAsType(source, R.id.mGoodsPVS, "field 'mGoodsPVS'", TextView.class);
    target.mNewPrice = Utils.findRequiredViewAsType(source, R.id.mNewPrice, "field 'mNewPrice'", TextView.class);
    target.mReduceBtn = Utils.findRequiredViewAsType(source, R.id.mReduceBtn, "field 'mReduceBtn'", ImageView.class);
    target.mSelectCount = Utils.findRequiredViewAsType(source, R.id.mSelectCount, "field 'mSelectCount'", TextView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.mAddBtn, "field 'mAddBtn'", ImageView.class);
    target.mInvalidSign = Utils.findRequiredViewAsType(source, R.id.mInvalidSign, "field 'mInvalidSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast with
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectCheckBox = null;
    target.mGoodsImage = null;
    target.mGoodsName = null;
    target.mGoodsPVS = null;
    target.mNewPrice = null;
    target.mReduceBtn = null;
    target.mSelectCount = null;
    target.mAddBtn = null;
    target.mInvalidSign = null;
  }
}
