/*
 * Wires BindEquipFaildActivity's six view fields to their ids in the layout and routes clicks on
 * both retry containers to the activity's onClick. The two clickable views are also kept here,
 * because unbind must detach their listeners after the activity fields are cleared.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class BindEquipFaildActivity_ViewBinding implements Unbinder {
  private BindEquipFaildActivity target;

  private View retryBtnOneView;
  private View retryBtnView;

  @UiThread
  public BindEquipFaildActivity_ViewBinding(BindEquipFaildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEquipFaildActivity_ViewBinding(final BindEquipFaildActivity target, View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.mText1, "field 'mText1'", TextView.class);
    // findRequiredView throws when the id is missing from the layout; castView then checks that
    // the view is a LinearLayout before storing it.
    view = Utils.findRequiredView(source, R.id.mRetryBtnOne, "field 'mRetryBtnOne' and method 'onClick'");
    target.mRetryBtnOne = Utils.castView(view, R.id.mRetryBtnOne, "field 'mRetryBtnOne'", LinearLayout.class);
    // Saved before view is reused for the second button, so unbind can still reach this one.
    retryBtnOneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.mText2, "field 'mText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRetryBtn, "field 'mRetryBtn' and method 'onClick'");
    target.mRetryBtn = Utils.castView(view, R.id.mRetryBtn, "field 'mRetryBtn'", LinearLayout.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.mTextLayout, "field 'mTextLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEquipFaildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText1 = null;
    target.mRetryBtnOne = null;
    target.mText2 = null;
    target.mRetryBtn = null;
    target.mTextLayout = null;

    // Clearing the listeners drops the anonymous classes that captured target, so the views stop
    // referring to the activity.
    retryBtnOneView.setOnClickListener(null);
    retryBtnOneView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
