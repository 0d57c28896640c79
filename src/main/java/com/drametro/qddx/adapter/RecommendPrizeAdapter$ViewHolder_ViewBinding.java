/*
 * Connects a RecommendPrizeAdapter.ViewHolder to the views inside one prize row. The constructor
 * looks up the title, source and creation-time text views and the redeem button by id, and stores
 * them in the holder's fields; unbind clears them again. A lookup throws an exception naming the
 * field if the id is missing from the row layout or the view has another type, so the layout must
 * contain all four views.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class RecommendPrizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendPrizeAdapter.ViewHolder target;

  @UiThread
  public RecommendPrizeAdapter$ViewHolder_ViewBinding(RecommendPrizeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPrizeTitle = Utils.findRequiredViewAsType(source, R.id.mPrizeTitle, "field 'mPrizeTitle'", TextView.class);
    target.mPrizeFrom = Utils.findRequiredViewAsType(source, R.id.mPrizeFrom, "field 'mPrizeFrom'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    target.mExchangeBtn = Utils.findRequiredViewAsType(source, R.id.mExchangeBtn, "field 'mExchangeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPrizeAdapter.ViewHolder target = this.target;
    // Setting target to null below makes this object single-use, so a second unbind call ends here
    // with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrizeTitle = null;
    target.mPrizeFrom = null;
    target.mCreateTime = null;
    target.mExchangeBtn = null;
  }
}
