/*
 * Connects a TabMine instance to the views under source: nine views go into the target's fields,
 * and fourteen views forward clicks to target.onClick through debouncing listeners. Only
 * mUserAvatar and mSignBtn are both a field and a click source. The twelve layout rows are click
 * sources only, and the target gets no field for them. Each click source is kept in a private
 * field so unbind can detach its listener; unbind clears fields and listeners and may run only
 * once.
 */
package com.drametro.itravel.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.CircularImageView;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class TabMine_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind, which is how a repeated unbind is detected.
   */
  private TabMine target;

  /**
   * Holds the mUserAvatar view. This and the other view fields exist only so unbind can remove
   * their listeners.
   */
  private View view2131296722;

  private View view2131296668;

  /**
   * Holds mWalletLayout, the first of the twelve rows bound only for clicks.
   */
  private View view2131296739;

  private View view2131296561;

  private View view2131296377;

  private View view2131296371;

  private View view2131296430;

  private View view2131296657;

  private View view2131296311;

  private View view2131296474;

  private View view2131296609;

  private View view2131296595;

  private View view2131296624;

  private View view2131296665;

  /**
   * Must run on the main thread since it attaches listeners. Every R.id is looked up under source,
   * and a missing or wrongly typed view throws an exception quoting the given description.
   */
  @UiThread
  public TabMine_ViewBinding(final TabMine target, View source) {
    this.target = target;

    View view;
    // The avatar is looked up untyped and cast to CircularImageView for the field, while the same
    // View keeps the listener.
    view = Utils.findRequiredView(source, R.id.mUserAvatar, "field 'mUserAvatar' and method 'onClick'");
    target.mUserAvatar = Utils.castView(view, R.id.mUserAvatar, "field 'mUserAvatar'", CircularImageView.class);
    view2131296722 = view;
    // Every listener forwards the clicked view to the one target.onClick, which has p0 to tell the
    // fourteen sources apart. The anonymous class captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.mUserLevel, "field 'mUserLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSignBtn, "field 'mSignBtn' and method 'onClick'");
    target.mSignBtn = Utils.castView(view, R.id.mSignBtn, "field 'mSignBtn'", TextView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageTips = Utils.findRequiredViewAsType(source, R.id.mMessageTips, "field 'mMessageTips'", TextView.class);
    target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", TextView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    // mDeviceLine is bound as a plain View, so no cast or type check is done for it.
    target.mDeviceLine = Utils.findRequiredView(source, R.id.mDeviceLine, "field 'mDeviceLine'");
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.mDeviceList, "field 'mDeviceList'", MyListView.class);
    // From here on the rows are bound for clicks only. The description omits a field because the
    // target has none for them.
    view = Utils.findRequiredView(source, R.id.mWalletLayout, "method 'onClick'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOrderLayout, "method 'onClick'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentLayout, "method 'onClick'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCollectionLayout, "method 'onClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEquipManagerLayout, "method 'onClick'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSetupLayout, "method 'onClick'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutUsLayout, "method 'onClick'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHelpLayout, "method 'onClick'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecommendLayout, "method 'onClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPublishArticleLayout, "method 'onClick'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mReportLayout, "method 'onClick'");
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShopCarLayout, "method 'onClick'");
    view2131296665 = view;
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
    // The local copy keeps target usable for clearing fields after this.target is nulled. A second
    // call finds null and throws IllegalStateException.
    TabMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the target from holding the views once the layout is no longer
    // used.
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mSignBtn = null;
    target.mMessageTips = null;
    target.mPeasCount = null;
    target.mFrame = null;
    target.mDeviceLine = null;
    target.mDeviceList = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the target.
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
