/*
 * Connects a TabCustody instance to the views under source: nineteen views go into the target's
 * fields, and thirteen views send their clicks to target.onClick. The constructor resolves each
 * view by its R.id. Any view that takes a click is also kept in a private field of this class,
 * because unbind needs it to detach the listener. Every listener is a butterknife
 * DebouncingOnClickListener, so after one click, further clicks on debounced views are ignored
 * until a runnable posted to the view re-enables them. unbind reverses all bindings and may run
 * only once.
 */
package com.drametro.itravel.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.AvatarPager;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class TabCustody_ViewBinding implements Unbinder {
  /**
   * The bound object, set by the constructor and cleared by unbind. A null value here signals that
   * unbinding already happened.
   */
  private TabCustody target;

  /**
   * Holds the mInToMapTextView view. This and each view field below hold one clickable view, kept
   * only so unbind can remove its listener after the target's own field has been nulled.
   */
  private View view2131296480;

  private View view2131296352;

  private View view2131296662;

  private View view2131296663;

  private View view2131296395;

  private View view2131296314;

  private View view2131296535;

  private View view2131296746;

  private View view2131296747;

  private View view2131296748;

  private View view2131296749;

  private View view2131296328;

  /**
   * Holds mRefreshLocationBtn, the one clickable view with no target field, so this is the
   * reference unbind uses to detach its listener.
   */
  private View view2131296615;

  /**
   * Must run on the main thread, as it calls setOnClickListener on views. source is the root under
   * which every R.id below is searched.
   */
  @UiThread
  public TabCustody_ViewBinding(final TabCustody target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, its cast and its
    // listener.
    View view;
    // Plain field bindings use findRequiredViewAsType, which throws an IllegalStateException
    // quoting the given description if the id is absent under source or the view is not of the
    // given class.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", TextView.class);
    target.mAvatarPager = Utils.findRequiredViewAsType(source, R.id.mAvatarPager, "field 'mAvatarPager'", AvatarPager.class);
    target.mMapFragment = Utils.findRequiredViewAsType(source, R.id.mMapFragment, "field 'mMapFragment'", FrameLayout.class);
    target.mFirstInHint = Utils.findRequiredViewAsType(source, R.id.mFirstInHint, "field 'mFirstInHint'", ConstraintLayout.class);
    // Clickable views are looked up untyped first, so the one View can be cast for the field,
    // stored for unbind and given the listener. The description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.mInToMapTextView, "field 'mInToMapTextView' and method 'onClick'");
    target.mInToMapTextView = Utils.castView(view, R.id.mInToMapTextView, "field 'mInToMapTextView'", TextView.class);
    view2131296480 = view;
    // The anonymous listener captures the final target. Every click handler here calls the same
    // target.onClick with the clicked view, so onClick has p0 to tell the thirteen sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCallForHelp, "field 'mCallForHelp' and method 'onClick'");
    target.mCallForHelp = Utils.castView(view, R.id.mCallForHelp, "field 'mCallForHelp'", CardView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSharePosition, "field 'mSharePosition' and method 'onClick'");
    target.mSharePosition = Utils.castView(view, R.id.mSharePosition, "field 'mSharePosition'", CardView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSharePositionSetting, "field 'mSharePositionSetting' and method 'onClick'");
    target.mSharePositionSetting = Utils.castView(view, R.id.mSharePositionSetting, "field 'mSharePositionSetting'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Card views without a click binding need no saved reference, because unbind only has to null
    // their target fields.
    target.mScaleMapCard = Utils.findRequiredViewAsType(source, R.id.mScaleMapCard, "field 'mScaleMapCard'", CardView.class);
    target.mDangerPlaceCard = Utils.findRequiredViewAsType(source, R.id.mDangerPlaceCard, "field 'mDangerPlaceCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.mDangerPlaceSetting, "field 'mDangerPlaceSetting' and method 'onClick'");
    target.mDangerPlaceSetting = Utils.castView(view, R.id.mDangerPlaceSetting, "field 'mDangerPlaceSetting'", TextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSideFenceSetting = Utils.findRequiredViewAsType(source, R.id.mSideFenceSetting, "field 'mSideFenceSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAddBtn, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = Utils.castView(view, R.id.mAddBtn, "field 'mAddBtn'", ImageView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMinusBtn, "field 'mMinusBtn' and method 'onClick'");
    target.mMinusBtn = Utils.castView(view, R.id.mMinusBtn, "field 'mMinusBtn'", ImageView.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWindowChildDanger, "field 'mWindowChildDanger' and method 'onClick'");
    target.mWindowChildDanger = Utils.castView(view, R.id.mWindowChildDanger, "field 'mWindowChildDanger'", ImageView.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWindowChildFoot, "field 'mWindowChildFoot' and method 'onClick'");
    target.mWindowChildFoot = Utils.castView(view, R.id.mWindowChildFoot, "field 'mWindowChildFoot'", ImageView.class);
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWindowChildRail, "field 'mWindowChildRail' and method 'onClick'");
    target.mWindowChildRail = Utils.castView(view, R.id.mWindowChildRail, "field 'mWindowChildRail'", ImageView.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWindowChildUpload, "field 'mWindowChildUpload' and method 'onClick'");
    target.mWindowChildUpload = Utils.castView(view, R.id.mWindowChildUpload, "field 'mWindowChildUpload'", TextView.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mArrowBtn, "field 'mArrowBtn' and method 'onClick'");
    target.mArrowBtn = Utils.castView(view, R.id.mArrowBtn, "field 'mArrowBtn'", ImageView.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is bound here: the target has no field for mRefreshLocationBtn, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.mRefreshLocationBtn, "method 'onClick'");
    view2131296615 = view;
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
    // Copying target to a local lets the fields below be cleared after this.target is nulled. A
    // second call finds null and throws.
    TabCustody target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from keeping the layout's views reachable after unbind.
    target.mAppBar = null;
    target.mAvatarPager = null;
    target.mMapFragment = null;
    target.mFirstInHint = null;
    target.mInToMapTextView = null;
    target.mCallForHelp = null;
    target.mSharePosition = null;
    target.mSharePositionSetting = null;
    target.mScaleMapCard = null;
    target.mDangerPlaceCard = null;
    target.mDangerPlaceSetting = null;
    target.mSideFenceSetting = null;
    target.mAddBtn = null;
    target.mMinusBtn = null;
    target.mWindowChildDanger = null;
    target.mWindowChildFoot = null;
    target.mWindowChildRail = null;
    target.mWindowChildUpload = null;
    target.mArrowBtn = null;

    // Detaching each listener removes from the view the anonymous listener that holds the target,
    // and the view field is then nulled too.
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
