/*
 * Connects AboutDDXActivity to its layout. The constructor stores mLevelText and sends clicks on
 * the mUserArgument view to target.onClick. unbind clears both and may be called only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class AboutDDXActivity_ViewBinding implements Unbinder {
  private AboutDDXActivity target;

  private View view2131296721;

  @UiThread
  public AboutDDXActivity_ViewBinding(AboutDDXActivity target) {
    // With no root given, the activity's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutDDXActivity_ViewBinding(final AboutDDXActivity target, View source) {
    this.target = target;

    View view;
    target.mLevelText = Utils.findRequiredViewAsType(source, R.id.mLevelText, "field 'mLevelText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mUserArgument, "method 'onClick'");
    view2131296721 = view;
    // Debouncing drops a repeat click that arrives before the main thread re-enables the listener,
    // so a quick double tap calls onClick once.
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
    AboutDDXActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelText = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
