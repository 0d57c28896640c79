/*
 * Copies view references from an inflated TabBearAdapter row into its ViewHolder and later clears
 * them. The constructor stores the holder and fills its five fields by id lookup in source. unbind
 * nulls those fields and drops the holder, so it works once per binding.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class TabBearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TabBearAdapter.ViewHolder target;

  @UiThread
  public TabBearAdapter$ViewHolder_ViewBinding(TabBearAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or if the view there has another type; the quoted
    // string names the field in that error.
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.mItemTime, "field 'mItemTime'", TextView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.mItemContent, "field 'mItemContent'", TextView.class);
    target.mDetailBtn = Utils.findRequiredViewAsType(source, R.id.mDetailBtn, "field 'mDetailBtn'", RelativeLayout.class);
    target.mWarningImg = Utils.findRequiredViewAsType(source, R.id.mWarningImg, "field 'mWarningImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBearAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this check and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTime = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mDetailBtn = null;
    target.mWarningImg = null;
  }
}
