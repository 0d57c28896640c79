/*
 * Binds the helper-side map screen's views and click handlers onto a HelperHelpingMapActivity, on
 * top of the card container bound by HelpingMapActivity_ViewBinding. The constructor runs the
 * parent binding first. It then looks up each view by id in source and stores it in the activity's
 * field. The send-message, way and spread buttons get debounced listeners that all forward to
 * target.onClick. Those three clickable views are kept here so unbind can detach their listeners;
 * unbind nulls every field, then lets the parent clear its own.
 */
package com.drametro.qddx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class HelperHelpingMapActivity_ViewBinding extends HelpingMapActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private HelperHelpingMapActivity target;

  /**
   * Held only so unbind can remove the listener; stays null if the id was not found in source.
   */
  private View mSendMsgView;

  private View mWayBtnView;

  private View mSpreadBtnView;

  @UiThread
  public HelperHelpingMapActivity_ViewBinding(HelperHelpingMapActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperHelpingMapActivity_ViewBinding(final HelperHelpingMapActivity target, View source) {
    // The parent binds mCardContainer first and, since its lookup is required, throws if that id
    // is missing.
    super(target, source);

    this.target = target;

    // Optional lookups return null instead of throwing when the id is absent, so these fields may
    // be null if the card holding them is not in the hierarchy yet.
    target.mTitleText = Utils.findOptionalViewAsType(source, R.id.mTitleText, "field 'mTitleText'", TextView.class);
    target.mAvatarImg = Utils.findOptionalViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", ImageView.class);
    target.mLocationIcon = Utils.findOptionalViewAsType(source, R.id.mLocationIcon, "field 'mLocationIcon'", ImageView.class);
    target.mDeviceName = Utils.findOptionalViewAsType(source, R.id.mDeviceName, "field 'mDeviceName'", TextView.class);
    target.mDeviceInfo = Utils.findOptionalViewAsType(source, R.id.mDeviceInfo, "field 'mDeviceInfo'", TextView.class);
    target.mPlaceTitle = Utils.findOptionalViewAsType(source, R.id.mPlaceTitle, "field 'mPlaceTitle'", TextView.class);
    target.mPlaceInfo = Utils.findOptionalViewAsType(source, R.id.mPlaceInfo, "field 'mPlaceInfo'", TextView.class);
    target.mTimeText = Utils.findOptionalViewAsType(source, R.id.mTimeText, "field 'mTimeText'", TextView.class);
    // Clickable views are found directly so the same reference can be both cast into the field and
    // given a listener; castView leaves the field null when the view is missing.
    View view = source.findViewById(R.id.mSendMsg);
    target.mSendMsg = Utils.castView(view, R.id.mSendMsg, "field 'mSendMsg'", ImageView.class);
    if (view != null) {
      mSendMsgView = view;
      // The debouncing base ignores a rapid repeat tap, and every button routes to the single
      // target.onClick, which has to tell them apart by the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mWayBtn);
    target.mWayBtn = Utils.castView(view, R.id.mWayBtn, "field 'mWayBtn'", TextView.class);
    if (view != null) {
      mWayBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    target.mBaseInfoLayout = Utils.findOptionalViewAsType(source, R.id.mBaseInfoLayout, "field 'mBaseInfoLayout'", RelativeLayout.class);
    target.mExplainText = Utils.findOptionalViewAsType(source, R.id.mExplainText, "field 'mExplainText'", TextView.class);
    target.mPhotoLayout = Utils.findOptionalViewAsType(source, R.id.mPhotoLayout, "field 'mPhotoLayout'", LinearLayout.class);
    target.mSupplementText = Utils.findOptionalViewAsType(source, R.id.mSupplementText, "field 'mSupplementText'", TextView.class);
    target.mMoreInfoLayout = Utils.findOptionalViewAsType(source, R.id.mMoreInfoLayout, "field 'mMoreInfoLayout'", LinearLayout.class);
    view = source.findViewById(R.id.mSpreadBtn);
    target.mSpreadBtn = Utils.castView(view, R.id.mSpreadBtn, "field 'mSpreadBtn'", TextView.class);
    if (view != null) {
      mSpreadBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    target.mHelpingLayout = Utils.findOptionalViewAsType(source, R.id.mHelpingLayout, "field 'mHelpingLayout'", LinearLayout.class);
    target.mPhotoImg1 = Utils.findOptionalViewAsType(source, R.id.mPhotoImg1, "field 'mPhotoImg1'", ImageView.class);
    target.mPhotoImg2 = Utils.findOptionalViewAsType(source, R.id.mPhotoImg2, "field 'mPhotoImg2'", ImageView.class);
    target.mPhotoImg3 = Utils.findOptionalViewAsType(source, R.id.mPhotoImg3, "field 'mPhotoImg3'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelperHelpingMapActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mAvatarImg = null;
    target.mLocationIcon = null;
    target.mDeviceName = null;
    target.mDeviceInfo = null;
    target.mPlaceTitle = null;
    target.mPlaceInfo = null;
    target.mTimeText = null;
    target.mSendMsg = null;
    target.mWayBtn = null;
    target.mBaseInfoLayout = null;
    target.mExplainText = null;
    target.mPhotoLayout = null;
    target.mSupplementText = null;
    target.mMoreInfoLayout = null;
    target.mSpreadBtn = null;
    target.mHelpingLayout = null;
    target.mPhotoImg1 = null;
    target.mPhotoImg2 = null;
    target.mPhotoImg3 = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    if (mSendMsgView != null) {
      mSendMsgView.setOnClickListener(null);
      mSendMsgView = null;
    }
    if (mWayBtnView != null) {
      mWayBtnView.setOnClickListener(null);
      mWayBtnView = null;
    }
    if (mSpreadBtnView != null) {
      mSpreadBtnView.setOnClickListener(null);
      mSpreadBtnView = null;
    }

    // Called last so the parent clears mCardContainer and its own target.
    super.unbind();
  }
}
