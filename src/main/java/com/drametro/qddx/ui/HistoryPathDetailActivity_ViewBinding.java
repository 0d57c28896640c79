/*
 * Binds the history path detail screen. The ViewPager goes into the activity's field, and two
 * buttons get debouncing listeners that call the activity's onViewClick with the clicked view.
 * unbind undoes both steps once and throws if called again.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class HistoryPathDetailActivity_ViewBinding implements Unbinder {
  private HistoryPathDetailActivity target;

  /**
   * Holds the view found for R.id.mAddBtn so unbind can detach its listener; R.id.mMinusBtn is
   * kept the same way in the next field.
   */
  private View view2131296314;

  private View view2131296565;

  @UiThread
  public HistoryPathDetailActivity_ViewBinding(HistoryPathDetailActivity target) {
    // Looks views up from the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryPathDetailActivity_ViewBinding(final HistoryPathDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mPointInfoViewPager = Utils.findRequiredViewAsType(source, R.id.mPointInfoViewPager, "field 'mPointInfoViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mAddBtn, "method 'onViewClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClick, so the handler must branch on the view passed in.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMinusBtn, "method 'onViewClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPathDetailActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise reach the already nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPointInfoViewPager = null;

    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
  }
}
