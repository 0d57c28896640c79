/*
 * Binds EquipNotDisturbActivity's views for ButterKnife. It finds six views by id under a root
 * view, casts them and assigns them to the activity's fields. For the four clickable views it also
 * keeps a reference and installs a debouncing listener that forwards the tapped view to the
 * activity's onClick. unbind reverses all of this: it clears the fields, removes the listeners and
 * drops the kept references.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.EaseSwitchButton;

public class EquipNotDisturbActivity_ViewBinding implements Unbinder {
  private EquipNotDisturbActivity target;

  private View mDisturbBtnView;
  private View mDisturbTimeBtnView;
  private View mStartTimeLayoutView;
  private View mEndTimeLayoutView;

  @UiThread
  public EquipNotDisturbActivity_ViewBinding(EquipNotDisturbActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipNotDisturbActivity_ViewBinding(final EquipNotDisturbActivity target, View source) {
    this.target = target;

    View view;
    // The view is required: if the id is not found, an exception is thrown whose text names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.mDisturbBtn, "field 'mDisturbBtn' and method 'onClick'");
    target.mDisturbBtn = Utils.castView(view, R.id.mDisturbBtn, "field 'mDisturbBtn'", EaseSwitchButton.class);
    // Kept so that unbind can remove this listener later.
    mDisturbBtnView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDisturbTimeBtn, "field 'mDisturbTimeBtn' and method 'onClick'");
    target.mDisturbTimeBtn = Utils.castView(view, R.id.mDisturbTimeBtn, "field 'mDisturbTimeBtn'", EaseSwitchButton.class);
    mDisturbTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; the text view gets no click handler.
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.mStartTime, "field 'mStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mStartTimeLayout, "field 'mStartTimeLayout' and method 'onClick'");
    target.mStartTimeLayout = Utils.castView(view, R.id.mStartTimeLayout, "field 'mStartTimeLayout'", RelativeLayout.class);
    mStartTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.mEndTime, "field 'mEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mEndTimeLayout, "field 'mEndTimeLayout' and method 'onClick'");
    target.mEndTimeLayout = Utils.castView(view, R.id.mEndTimeLayout, "field 'mEndTimeLayout'", RelativeLayout.class);
    mEndTimeLayoutView = view;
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
    EquipNotDisturbActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisturbBtn = null;
    target.mDisturbTimeBtn = null;
    target.mStartTime = null;
    target.mStartTimeLayout = null;
    target.mEndTime = null;
    target.mEndTimeLayout = null;

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    mDisturbBtnView.setOnClickListener(null);
    mDisturbBtnView = null;
    mDisturbTimeBtnView.setOnClickListener(null);
    mDisturbTimeBtnView = null;
    mStartTimeLayoutView.setOnClickListener(null);
    mStartTimeLayoutView = null;
    mEndTimeLayoutView.setOnClickListener(null);
    mEndTimeLayoutView = null;
  }
}
