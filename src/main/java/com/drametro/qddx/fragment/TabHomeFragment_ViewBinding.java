/*
 * Finds and casts each view field of a TabHomeFragment in its layout, and wires eight clickable
 * views to the fragment's single onClick through debouncing listeners. Each clicked view is also
 * kept in a field of this binding, so unbind can remove its listener even where the fragment has
 * no field for it. unbind nulls the fragment's view fields and then detaches and drops the eight
 * listeners. It can run only once.
 */
package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.view.BottomTextProgress;
import com.youth.banner.Banner;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already gone.
   */
  private TabHomeFragment target;

  /**
   * This field and the seven below each hold one view that was given a click listener, so unbind
   * can detach it after the fragment's fields are nulled.
   */
  private View view2131296586;

  private View view2131297042;

  private View view2131297060;

  private View view2131296875;

  private View view2131296870;

  private View view2131296625;

  private View view2131296636;

  private View view2131296682;

  /**
   * Any required view that is missing from source, or is of the wrong class, throws before the
   * constructor finishes; fields of target assigned before that point stay set.
   */
  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into the fragment's field where one
    // exists, stored in this binding and given its listener.
    View view;
    // findRequiredViewAsType looks the id up in source and casts the view to the given class; the
    // quoted text names the field in the exception it throws when the view is missing.
    target.mNowLocationMap = Utils.findRequiredViewAsType(source, R.id.mNowLocationMap, "field 'mNowLocationMap'", TextureMapView.class);
    target.mDynamicCount = Utils.findRequiredViewAsType(source, R.id.mDynamicCount, "field 'mDynamicCount'", TextView.class);
    target.mDangerZoneCount = Utils.findRequiredViewAsType(source, R.id.mDangerZoneCount, "field 'mDangerZoneCount'", TextView.class);
    target.mWaringCount = Utils.findRequiredViewAsType(source, R.id.mWaringCount, "field 'mWaringCount'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.mLevelView, "field 'mLevelView'", BottomTextProgress.class);
    target.mNowLocation = Utils.findRequiredViewAsType(source, R.id.mNowLocation, "field 'mNowLocation'", TextView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.mItemName, "field 'mItemName'", TextView.class);
    target.mStepCount = Utils.findRequiredViewAsType(source, R.id.mStepCount, "field 'mStepCount'", TextView.class);
    target.mChildName = Utils.findRequiredViewAsType(source, R.id.mChildName, "field 'mChildName'", TextView.class);
    target.mItemNameOne = Utils.findRequiredViewAsType(source, R.id.mItemNameOne, "field 'mItemNameOne'", TextView.class);
    target.mSignCount = Utils.findRequiredViewAsType(source, R.id.mSignCount, "field 'mSignCount'", TextView.class);
    target.mInformationList = Utils.findRequiredViewAsType(source, R.id.mInformationList, "field 'mInformationList'", MyListView.class);
    target.mTrendsList = Utils.findRequiredViewAsType(source, R.id.mTrendsList, "field 'mTrendsList'", MyListView.class);
    target.mNoEquip = Utils.findRequiredViewAsType(source, R.id.mNoEquip, "field 'mNoEquip'", LinearLayout.class);
    target.mHasEquip = Utils.findRequiredViewAsType(source, R.id.mHasEquip, "field 'mHasEquip'", LinearLayout.class);
    target.mNoEquipBtnLayout = Utils.findRequiredViewAsType(source, R.id.mNoEquipBtnLayout, "field 'mNoEquipBtnLayout'", LinearLayout.class);
    // Found without a cast first, because the same view serves both the field and the listener;
    // castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.mAddEquipBtn, "field 'mAddEquipBtn' and method 'onClick'");
    target.mAddEquipBtn = Utils.castView(view, R.id.mAddEquipBtn, "field 'mAddEquipBtn'", RelativeLayout.class);
    view2131296586 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has already passed
    // on. doClick hands the clicked view to onClick, so the fragment tells the eight sources apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three avatar views follow the same pattern and all end in the one onClick.
    view = Utils.findRequiredView(source, R.id.mThreeAvatar, "field 'mThreeAvatar' and method 'onClick'");
    target.mThreeAvatar = Utils.castView(view, R.id.mThreeAvatar, "field 'mThreeAvatar'", ImageView.class);
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTwoAvatar, "field 'mTwoAvatar' and method 'onClick'");
    target.mTwoAvatar = Utils.castView(view, R.id.mTwoAvatar, "field 'mTwoAvatar'", ImageView.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOneAvatar, "field 'mOneAvatar' and method 'onClick'");
    target.mOneAvatar = Utils.castView(view, R.id.mOneAvatar, "field 'mOneAvatar'", ImageView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no listener; each lookup is independent of the others, so their order does
    // not matter.
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.mUserLayout, "field 'mUserLayout'", RelativeLayout.class);
    target.mInformationOne = Utils.findRequiredViewAsType(source, R.id.mInformationOne, "field 'mInformationOne'", LinearLayout.class);
    target.mInformationOneTitle = Utils.findRequiredViewAsType(source, R.id.mInformationOneTitle, "field 'mInformationOneTitle'", TextView.class);
    target.mInformationOneDesc = Utils.findRequiredViewAsType(source, R.id.mInformationOneDesc, "field 'mInformationOneDesc'", TextView.class);
    target.mInformationOneUnit = Utils.findRequiredViewAsType(source, R.id.mInformationOneUnit, "field 'mInformationOneUnit'", TextView.class);
    target.mInformationTwo = Utils.findRequiredViewAsType(source, R.id.mInformationTwo, "field 'mInformationTwo'", LinearLayout.class);
    target.mInformationTwoTitle = Utils.findRequiredViewAsType(source, R.id.mInformationTwoTitle, "field 'mInformationTwoTitle'", TextView.class);
    target.mInformationTwoDesc = Utils.findRequiredViewAsType(source, R.id.mInformationTwoDesc, "field 'mInformationTwoDesc'", TextView.class);
    target.mInformationTwoUnit = Utils.findRequiredViewAsType(source, R.id.mInformationTwoUnit, "field 'mInformationTwoUnit'", TextView.class);
    target.mInformationThree = Utils.findRequiredViewAsType(source, R.id.mInformationThree, "field 'mInformationThree'", LinearLayout.class);
    target.mInformationThreeTitle = Utils.findRequiredViewAsType(source, R.id.mInformationThreeTitle, "field 'mInformationThreeTitle'", TextView.class);
    target.mInformationThreeDesc = Utils.findRequiredViewAsType(source, R.id.mInformationThreeDesc, "field 'mInformationThreeDesc'", TextView.class);
    target.mInformationThreeUnit = Utils.findRequiredViewAsType(source, R.id.mInformationThreeUnit, "field 'mInformationThreeUnit'", TextView.class);
    target.mMapImg = Utils.findRequiredViewAsType(source, R.id.mMapImg, "field 'mMapImg'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    // Listener only: the fragment has no field for this view, so the field assigned below is the
    // binding's only hold on it.
    view = Utils.findRequiredView(source, R.id.mNoEquipClick, "method 'onClick'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindEquipBtn, "method 'onClick'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the two views above, this one gets a listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.mBuyEquipBtn, "method 'onClick'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDangerMarkBtn, "method 'onClick'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view references first, then the listeners; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the fragment can still be reached after the field is nulled just below.
    TabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the fragment throws NullPointerException, so the
    // fragment must not touch its views once unbound.
    target.mNowLocationMap = null;
    target.mDynamicCount = null;
    target.mDangerZoneCount = null;
    target.mWaringCount = null;
    target.mLevelView = null;
    target.mNowLocation = null;
    target.mItemName = null;
    target.mStepCount = null;
    target.mChildName = null;
    target.mItemNameOne = null;
    target.mSignCount = null;
    target.mInformationList = null;
    target.mTrendsList = null;
    target.mNoEquip = null;
    target.mHasEquip = null;
    target.mNoEquipBtnLayout = null;
    target.mAddEquipBtn = null;
    target.mThreeAvatar = null;
    target.mTwoAvatar = null;
    target.mOneAvatar = null;
    target.mUserLayout = null;
    target.mInformationOne = null;
    target.mInformationOneTitle = null;
    target.mInformationOneDesc = null;
    target.mInformationOneUnit = null;
    target.mInformationTwo = null;
    target.mInformationTwoTitle = null;
    target.mInformationTwoDesc = null;
    target.mInformationTwoUnit = null;
    target.mInformationThree = null;
    target.mInformationThreeTitle = null;
    target.mInformationThreeDesc = null;
    target.mInformationThreeUnit = null;
    target.mMapImg = null;
    target.mBanner = null;

    // Removing the listener drops the anonymous class's reference to target, so a view that
    // outlives the binding does not keep the fragment alive.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
