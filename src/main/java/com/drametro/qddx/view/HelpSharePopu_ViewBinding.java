/*
 * Connects a HelpSharePopu to the views of its layout. The constructor looks up four TextViews by
 * id and stores them in the popup's fields. It sends clicks on the cancel button and the two share
 * buttons to the popup's onClick. The view fields keep the clicked views so unbind can remove
 * their listeners, and unbind also clears the popup's fields. Bind once and unbind once.
 */
package com.drametro.qddx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class HelpSharePopu_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private HelpSharePopu target;

  private View view2131296353;

  private View view2131296738;

  private View view2131296455;

  @UiThread
  public HelpSharePopu_ViewBinding(final HelpSharePopu target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when source has no view with that id or the view has another type, so a
    // layout without one of these views fails here.
    target.mPopuTitle = Utils.findRequiredViewAsType(source, R.id.mPopuTitle, "field 'mPopuTitle'", TextView.class);
    target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", TextView.class);
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.mShareContent, "field 'mShareContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.mCancelBtn, "field 'mCancelBtn'", TextView.class);
    view2131296353 = view;
    // The debouncing listener drops a click that follows another too closely, so it never reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWXShareBtn, "method 'onClick'");
    view2131296738 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSharePopu target = this.target;
    // A second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopuTitle = null;
    target.mPeasCount = null;
    target.mShareContent = null;
    target.mCancelBtn = null;

    // Removing the listeners also drops their anonymous classes' hold on the popup.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
