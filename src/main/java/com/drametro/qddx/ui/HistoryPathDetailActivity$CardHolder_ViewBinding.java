/*
 * Binds the six views of one stop card to a HistoryPathDetailActivity.CardHolder by looking each
 * one up by id under the given root view, and clears them again on unbind. The constructor must
 * run before the holder's fields are read, and unbind may run only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class HistoryPathDetailActivity$CardHolder_ViewBinding implements Unbinder {
  private HistoryPathDetailActivity.CardHolder target;

  @UiThread
  public HistoryPathDetailActivity$CardHolder_ViewBinding(HistoryPathDetailActivity.CardHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type, so the card
    // layout must contain all six ids.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.mDeviceName, "field 'mDeviceName'", TextView.class);
    target.mStartEndTime = Utils.findRequiredViewAsType(source, R.id.mStartEndTime, "field 'mStartEndTime'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.mAddressText, "field 'mAddressText'", TextView.class);
    target.mStopTimeText = Utils.findRequiredViewAsType(source, R.id.mStopTimeText, "field 'mStopTimeText'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.mLeftBtn, "field 'mLeftBtn'", ImageView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.mRightBtn, "field 'mRightBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPathDetailActivity.CardHolder target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mStartEndTime = null;
    target.mAddressText = null;
    target.mStopTimeText = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
  }
}
