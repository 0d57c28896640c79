/*
 * Binds the nine view fields of a HelpMeAdapter.ViewHolder to children of a row view and clears
 * them again. The constructor looks up each id under the source view and casts it to the field's
 * widget type; the quoted field name labels the error ButterKnife raises when an id is absent.
 * unbind nulls every field so the holder stops referencing the views, and it works only once per
 * binding.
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

public class HelpMeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null here means the bindings were already cleared.
   */
  private HelpMeAdapter.ViewHolder target;

  @UiThread
  public HelpMeAdapter$ViewHolder_ViewBinding(HelpMeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", TextView.class);
    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.mComment, "field 'mComment'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.mCommentBtn, "field 'mCommentBtn'", Button.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.mShareBtn, "field 'mShareBtn'", Button.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.mDeleteBtn, "field 'mDeleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpMeAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.mUserAvatar = null;
    target.mPeasCount = null;
    target.mEquipName = null;
    target.mComment = null;
    target.mTime = null;
    target.mAddress = null;
    target.mCommentBtn = null;
    target.mShareBtn = null;
    target.mDeleteBtn = null;
  }
}
