/*
 * Fills the three view fields of a PhotoGirdAdapter.PhotoHolder by looking each id up in the
 * tile's root view, and sets them back to null on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class through the holder's class name.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/**
 * Sets the PhotoGirdAdapter.PhotoHolder fields from one tile's views, and clears them again on unbind.
 */
public class PhotoGirdAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private PhotoGirdAdapter.PhotoHolder target;

  @UiThread
  public PhotoGirdAdapter$PhotoHolder_ViewBinding(PhotoGirdAdapter.PhotoHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the tile lacks the id or the view has another
    // type.
    target.mPhotoImg = Utils.findRequiredViewAsType(source, R.id.mPhotoImg, "field 'mPhotoImg'", ImageView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.mPhotoDeleteBtn, "field 'mDeleteBtn'", TextView.class);
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.mPhotoAddText, "field 'mAddText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGirdAdapter.PhotoHolder target = this.target;
    // Since target is cleared on the first unbind, a second one throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoImg = null;
    target.mDeleteBtn = null;
    target.mAddText = null;
  }
}
