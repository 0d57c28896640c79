/*
 * ButterKnife.bind in AddressAdapter.ViewHolder reaches this binding, which looks up the row's
 * five TextViews by id and puts them in the holder. The Unbinder it returns is the only way to
 * clear those fields again, and that works once only.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/**
 * Sets the AddressAdapter.ViewHolder fields from one row's views, and clears them again on unbind.
 */
public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is missing from address_item_layout or names a view of another class, this lookup
    // throws an exception that names the field. A mismatch therefore shows up as soon as the
    // holder is built.
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.mContactName, "field 'mContactName'", TextView.class);
    target.mContactMobile = Utils.findRequiredViewAsType(source, R.id.mContactMobile, "field 'mContactMobile'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.mAddressDetail, "field 'mAddressDetail'", TextView.class);
    target.mDefaultText = Utils.findRequiredViewAsType(source, R.id.mDefaultText, "field 'mDefaultText'", TextView.class);
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.mEditBtn, "field 'mEditBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactName = null;
    target.mContactMobile = null;
    target.mAddressDetail = null;
    target.mDefaultText = null;
    target.mEditBtn = null;
  }
}
