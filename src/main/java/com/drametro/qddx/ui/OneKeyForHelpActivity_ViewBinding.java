/*
 * Connects OneKeyForHelpActivity's annotated fields to the views of its layout and wires its click
 * handler. The constructor looks up each id in the source view, failing when a view is missing or
 * of the wrong type, and routes clicks on mBackBtn and mCommitBtn to target.onClick through
 * debouncing listeners. unbind undoes all of this: it nulls every field, removes both listeners
 * and refuses to run a second time.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class OneKeyForHelpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private OneKeyForHelpActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View mBackBtnView;

  private View mCommitBtnView;

  @UiThread
  public OneKeyForHelpActivity_ViewBinding(OneKeyForHelpActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyForHelpActivity_ViewBinding(OneKeyForHelpActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.textBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'textBack'", TextView.class);
    // The description names both the field and the method so the failure message says what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.mBackBtn, "field 'mBackBtn'", RelativeLayout.class);
    mBackBtnView = view;
    // The debouncing listener drops further clicks until the main thread has re-enabled clicks, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.mNameText, "field 'mNameText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.mSexText, "field 'mSexText'", TextView.class);
    target.mBirthText = Utils.findRequiredViewAsType(source, R.id.mBirthText, "field 'mBirthText'", TextView.class);
    target.mAgeText = Utils.findRequiredViewAsType(source, R.id.mAgeText, "field 'mAgeText'", TextView.class);
    target.mHeightText = Utils.findRequiredViewAsType(source, R.id.mHeightText, "field 'mHeightText'", TextView.class);
    target.mWeightText = Utils.findRequiredViewAsType(source, R.id.mWeightText, "field 'mWeightText'", TextView.class);
    target.mFeatureText = Utils.findRequiredViewAsType(source, R.id.mFeatureText, "field 'mFeatureText'", TextView.class);
    target.mTimeExplainText = Utils.findRequiredViewAsType(source, R.id.mTimeExplainText, "field 'mTimeExplainText'", TextView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.mTitle1, "field 'mTitle1'", TextView.class);
    target.mBabyLocationText = Utils.findRequiredViewAsType(source, R.id.mBabyLocationText, "field 'mBabyLocationText'", TextView.class);
    target.mPlaceImg = Utils.findRequiredViewAsType(source, R.id.mPlaceImg, "field 'mPlaceImg'", ImageView.class);
    target.mPhotoRecycleView = Utils.findRequiredViewAsType(source, R.id.mPhotoRecycleView, "field 'mPhotoRecycleView'", RecyclerView.class);
    target.mSupplementEdit = Utils.findRequiredViewAsType(source, R.id.mSupplementEdit, "field 'mSupplementEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mCommitBtn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = Utils.castView(view, R.id.mCommitBtn, "field 'mCommitBtn'", TextView.class);
    mCommitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyForHelpActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.backImage = null;
    target.textBack = null;
    target.mBackBtn = null;
    target.mAvatarImg = null;
    target.mNameText = null;
    target.mSexText = null;
    target.mBirthText = null;
    target.mAgeText = null;
    target.mHeightText = null;
    target.mWeightText = null;
    target.mFeatureText = null;
    target.mTimeExplainText = null;
    target.mTitle1 = null;
    target.mBabyLocationText = null;
    target.mPlaceImg = null;
    target.mPhotoRecycleView = null;
    target.mSupplementEdit = null;
    target.mCommitBtn = null;

    // Removing the listeners stops the views from holding on to anonymous listeners that reference
    // the activity.
    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;
    mCommitBtnView.setOnClickListener(null);
    mCommitBtnView = null;
  }
}
