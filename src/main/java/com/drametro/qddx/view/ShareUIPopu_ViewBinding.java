/*
 * Routes clicks on the five buttons of a ShareUIPopu's layout to its single onClick through
 * debouncing listeners. Each button is kept in a field so unbind can take its listener off again.
 * Nothing is written into the popup's own fields. Unbind runs once; a second call throws.
 */
package com.drametro.qddx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class ShareUIPopu_ViewBinding implements Unbinder {
  private ShareUIPopu target;

  private View view2131296738;

  private View view2131296455;

  private View view2131296599;

  private View view2131296733;

  private View view2131296353;

  @UiThread
  public ShareUIPopu_ViewBinding(final ShareUIPopu target, View source) {
    this.target = target;

    View view;
    // Throws when source has no view with this id, so every button must be in the layout before
    // the popup binds.
    view = Utils.findRequiredView(source, R.id.mWXShareBtn, "method 'onClick'");
    view2131296738 = view;
    // All five listeners call the same method, so the popup's onClick must branch on the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFriendShareBtn, "method 'onClick'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mQQShareBtn, "method 'onClick'");
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWBShareBtn, "method 'onClick'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "method 'onClick'");
    view2131296353 = view;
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
    ShareUIPopu target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the listeners and the kept views are released; the popup's fields are left as they are.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}
