/*
 * Wires the group-argument screen's views into its activity. Two RelativeLayouts are stored as
 * activity fields. Three buttons are found only to attach debouncing listeners that forward clicks
 * to the activity's onClick. The binding keeps those three buttons in its own fields, since the
 * activity holds no reference to them, and unbind uses them to detach the listeners before
 * clearing everything.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class GroupArgumentActivity_ViewBinding implements Unbinder {
  private GroupArgumentActivity target;

  /**
   * Kept only so unbind can reach this button and clear its listener; the next two fields serve
   * the same purpose.
   */
  private View view2131296390;

  private View view2131296625;

  private View view2131296391;

  @UiThread
  public GroupArgumentActivity_ViewBinding(GroupArgumentActivity target) {
    // Uses the window's decor view as the lookup root, which needs the layout already set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupArgumentActivity_ViewBinding(final GroupArgumentActivity target, View source) {
    this.target = target;

    View view;
    target.mNoEquipLayout = Utils.findRequiredViewAsType(source, R.id.mNoEquipLayout, "field 'mNoEquipLayout'", RelativeLayout.class);
    target.mArgumentLayout = Utils.findRequiredViewAsType(source, R.id.mArgumentLayout, "field 'mArgumentLayout'", RelativeLayout.class);
    // Fails with IllegalStateException naming onClick if the layout has no such id. The view is
    // not cast because only its click is bound.
    view = Utils.findRequiredView(source, R.id.mCreateGroupBtn, "method 'onClick'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons reach this one handler, so onClick must branch on the view it is
        // given.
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
    view = Utils.findRequiredView(source, R.id.mCreateGroupBtn1, "method 'onClick'");
    view2131296391 = view;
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
    GroupArgumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mNoEquipLayout = null;
    target.mArgumentLayout = null;

    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
