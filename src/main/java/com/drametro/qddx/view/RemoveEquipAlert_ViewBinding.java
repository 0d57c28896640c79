/*
 * Connects a RemoveEquipAlert to its layout. The cancel and sure buttons are stored in its fields
 * and their clicks go to its onClick, and two title TextViews are looked up by id. unbind clears
 * those four fields and removes both click listeners. It may run only once; a second call throws.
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
public class RemoveEquipAlert_ViewBinding implements Unbinder {
  private RemoveEquipAlert target;

  private View view2131296353;

  private View view2131296687;

  @UiThread
  public RemoveEquipAlert_ViewBinding(final RemoveEquipAlert target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View, so the same object serves the listener and is cast into the
    // typed field.
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.mCancelBtn, "field 'mCancelBtn'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share onClick, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.mSureBtn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = Utils.castView(view, R.id.mSureBtn, "field 'mSureBtn'", TextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.mAlertTitle, "field 'mAlertTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveEquipAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    target.mCancelBtn = null;
    target.mSureBtn = null;
    target.mTitle = null;
    target.mAlertTitle = null;

    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
