/*
 * Fills the image and delete-corner fields of a square tile holder from its inflated tile, and
 * nulls both on unbind. The two view ids differ from the field names, so renaming a layout id
 * means changing the id here.
 */
package com.drametro.itravel.imagepicker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/**
 * Sets the SquarePhotosAdapter.ViewHolder fields from one tile's views, and clears them again on unbind.
 */
public class SquarePhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SquarePhotosAdapter.ViewHolder target;

  @UiThread
  public SquarePhotosAdapter$ViewHolder_ViewBinding(SquarePhotosAdapter.ViewHolder target, View source) {
    this.target = target;

    // Raises an error naming 'mPhotoImg' when the tile has no view of that id and type.
    target.mPhotoImg = Utils.findRequiredViewAsType(source, R.id.mSquarePhotoImg, "field 'mPhotoImg'", ImageView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.mSquareDeleteBtn, "field 'mDeleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquarePhotosAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind fails instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoImg = null;
    target.mDeleteBtn = null;
  }
}
