/*
 * Wires nine views of the settings screen to the activity's single onClick handler, and later
 * undoes that wiring. The two-argument constructor looks up each view by id in the given root,
 * keeps it in a field and sets a debouncing listener that passes the clicked view to
 * target.onClick. The one-argument constructor uses the activity window's decor view as that root.
 * unbind may run only once after construction: it clears the target, then removes every listener
 * and drops every view reference.
 */
package com.drametro.itravel.ui.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class SettingMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here after unbind marks the bindings as
   * cleared, so a second unbind throws.
   */
  private SettingMessageActivity target;

  /**
   * Each view field keeps its bound view only so that unbind can remove the listener; it is null
   * after unbind.
   */
  private View view2131296341;

  private View view2131296444;

  private View view2131296456;

  private View view2131296361;

  private View view2131296537;

  private View view2131296536;

  private View view2131296730;

  private View view2131296313;

  private View view2131296565;

  @UiThread
  public SettingMessageActivity_ViewBinding(SettingMessageActivity target) {
    // Looks views up in the whole window, so the activity's content view must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMessageActivity_ViewBinding(final SettingMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the view, so a missing id shows up when
    // binding instead of as a click that silently does nothing.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    view2131296341 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method; the activity tells the buttons apart by the
        // view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFanKuiTxt, "method 'onClick'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFriendsTxt, "method 'onClick'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mClearLayout, "method 'onClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mModiPwdTxt, "method 'onClick'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mModiPhoneTxt, "method 'onClick'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVersonsTxt, "method 'onClick'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddAddressTxt, "method 'onClick'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOutApp, "method 'onClick'");
    view2131296565 = view;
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
    SettingMessageActivity target = this.target;
    // A second call throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class that holds the activity, so the views no
    // longer keep the activity alive.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
  }
}
