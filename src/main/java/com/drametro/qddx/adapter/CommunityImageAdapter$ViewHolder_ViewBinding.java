/*
 * Finds the single image view of a community image cell by id, stores it in a
 * CommunityImageAdapter.ViewHolder, and nulls it on unbind. unbind may be called only once.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class CommunityImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a second call throws.
   */
  private CommunityImageAdapter.ViewHolder target;

  @UiThread
  public CommunityImageAdapter$ViewHolder_ViewBinding(CommunityImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if mItemImg is missing from source or is not an ImageView.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder no longer references the view.
    target.mItemImg = null;
  }
}
