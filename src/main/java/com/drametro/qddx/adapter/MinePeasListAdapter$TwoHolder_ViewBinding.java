/*
 * Looks up the title, time and count TextViews of a peas detail row by id and stores them on a
 * MinePeasListAdapter.TwoHolder, and unbind clears them again. ButterKnife.bind in the holder's
 * constructor triggers it once for each inflated row.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class MinePeasListAdapter$TwoHolder_ViewBinding implements Unbinder {
  private MinePeasListAdapter.TwoHolder target;

  @UiThread
  public MinePeasListAdapter$TwoHolder_ViewBinding(MinePeasListAdapter.TwoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view is not a TextView.
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.mItemTime, "field 'mItemTime'", TextView.class);
    target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePeasListAdapter.TwoHolder target = this.target;
    // Unbind may run only once, because the target is nulled before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTitle = null;
    target.mItemTime = null;
    target.mPeasCount = null;
  }
}
