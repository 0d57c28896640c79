/*
 * Binds the seven views of a MeHelpAdapter.ViewHolder to one inflated row by id, and can clear
 * them again. The constructor fills the holder's text and button fields from source. unbind drops
 * the holder reference before nulling each field, so a second unbind finds no target.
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

public class MeHelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeHelpAdapter.ViewHolder target;

  @UiThread
  public MeHelpAdapter$ViewHolder_ViewBinding(MeHelpAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes the constructor
    // throw, with the field name in the message.
    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mGetPeasCount = Utils.findRequiredViewAsType(source, R.id.mGetPeasCount, "field 'mGetPeasCount'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.mComment, "field 'mComment'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.mShareBtn, "field 'mShareBtn'", Button.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.mDeleteBtn, "field 'mDeleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeHelpAdapter.ViewHolder target = this.target;
    // Reading and clearing target here lets unbind run once per binding, and a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEquipName = null;
    target.mTime = null;
    target.mAddress = null;
    target.mGetPeasCount = null;
    target.mComment = null;
    target.mShareBtn = null;
    target.mDeleteBtn = null;
  }
}
