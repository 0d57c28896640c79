/*
 * Connects the feedback screen's layout to its activity. The constructor looks up each required
 * view by resource id and stores the ones the activity keeps as fields. It also attaches
 * debouncing click listeners that all call the activity's onClick. The view fields here hold the
 * clicked views so that unbind can later detach those listeners. Binding has to happen on the UI
 * thread after the activity's content view exists, and unbind may run only once; after it the
 * activity's bound fields are null.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private FeedBackActivity target;

  private View view2131296604;

  /**
   * Together with the next two fields, this holds mRadioButton1 to mRadioButton3. Those views
   * reach no activity field, so these are the only references kept to them for unbind.
   */
  private View view2131296601;

  private View view2131296602;

  private View view2131296603;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the required
   * lookups fail.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException quoting this description when the layout lacks the
    // id. castView then throws the same way if the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.mRadioButton4, "field 'mRadioButton4' and method 'onClick'");
    target.mRadioButton4 = Utils.castView(view, R.id.mRadioButton4, "field 'mRadioButton4'", RadioButton.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, and all four buttons share this one handler, so
        // onClick has to tell them apart from the view it receives.
        target.onClick(p0);
      }
    });
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.mRadioGroup2, "field 'mRadioGroup2'", RadioGroup.class);
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.mRadioGroup1, "field 'mRadioGroup1'", RadioGroup.class);
    target.mFeedBackEditText = Utils.findRequiredViewAsType(source, R.id.mFeedBackEditText, "field 'mFeedBackEditText'", EditText.class);
    target.mQQNumEditText = Utils.findRequiredViewAsType(source, R.id.mQQNumEditText, "field 'mQQNumEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mRadioButton1, "method 'onClick'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioButton2, "method 'onClick'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioButton3, "method 'onClick'");
    view2131296603 = view;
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
    FeedBackActivity target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the view
    // fields below, which would then be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioButton4 = null;
    target.mRadioGroup2 = null;
    target.mRadioGroup1 = null;
    target.mFeedBackEditText = null;
    target.mQQNumEditText = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
