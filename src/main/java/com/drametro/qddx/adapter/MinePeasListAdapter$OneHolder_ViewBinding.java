/*
 * Looks up the five TextViews of a peas summary row by id and stores them on a
 * MinePeasListAdapter.OneHolder, and unbind releases them again. The holder's constructor reaches
 * this class through ButterKnife.bind, so the lookups run once for each inflated row.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class MinePeasListAdapter$OneHolder_ViewBinding implements Unbinder {
  private MinePeasListAdapter.OneHolder target;

  @UiThread
  public MinePeasListAdapter$OneHolder_ViewBinding(MinePeasListAdapter.OneHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw; the quoted field
    // name only labels that error.
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.mMonth, "field 'mMonth'", TextView.class);
    target.mCoastPeas = Utils.findRequiredViewAsType(source, R.id.mCoastPeas, "field 'mCoastPeas'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.mText1, "field 'mText1'", TextView.class);
    target.mGetCount = Utils.findRequiredViewAsType(source, R.id.mGetCount, "field 'mGetCount'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.mText2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePeasListAdapter.OneHolder target = this.target;
    // The target is nulled before its fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonth = null;
    target.mCoastPeas = null;
    target.mText1 = null;
    target.mGetCount = null;
    target.mText2 = null;
  }
}
