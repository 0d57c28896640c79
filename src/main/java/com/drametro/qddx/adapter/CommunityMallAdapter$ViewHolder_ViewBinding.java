/*
 * Binds the four child views of a mall goods row by id into a CommunityMallAdapter.ViewHolder and
 * nulls them on unbind. Construction must come first. unbind clears its own target, so it may run
 * only once.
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

public class CommunityMallAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private CommunityMallAdapter.ViewHolder target;

  @UiThread
  public CommunityMallAdapter$ViewHolder_ViewBinding(CommunityMallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has a different type.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.mGoodsImg, "field 'mGoodsImg'", ImageView.class);
    target.mCostMoney = Utils.findRequiredViewAsType(source, R.id.mCostMoney, "field 'mCostMoney'", TextView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.mGoodsName, "field 'mGoodsName'", TextView.class);
    target.mSellCount = Utils.findRequiredViewAsType(source, R.id.mSellCount, "field 'mSellCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder drops every reference to the row's views.
    target.mGoodsImg = null;
    target.mCostMoney = null;
    target.mGoodsName = null;
    target.mSellCount = null;
  }
}
