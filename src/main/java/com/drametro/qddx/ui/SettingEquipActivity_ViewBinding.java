/*
 * Binds a SettingEquipActivity's views. It fills three of the activity's fields: two TextViews,
 * plus mSaveBtn as an EaseSwitchButton. It also hooks seven clickable views, mSaveBtn among them,
 * to the single onClick method. Each clickable view is kept in its own field so unbind can remove
 * its listener later. Every lookup goes through the given root view and fails at once if an id is
 * missing or has the wrong type, so a layout mismatch shows up when the activity binds rather than
 * on a later click. unbind undoes both parts and may run only once.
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
import com.drametro.qddx.view.EaseSwitchButton;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class SettingEquipActivity_ViewBinding implements Unbinder {
  private SettingEquipActivity target;

  private View view2131296635;

  private View view2131296432;

  private View view2131296619;

  private View view2131296447;

  private View view2131296364;

  private View view2131296655;

  private View view2131296439;

  @UiThread
  public SettingEquipActivity_ViewBinding(SettingEquipActivity target) {
    // Uses the decor view as root, so call it only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingEquipActivity_ViewBinding(final SettingEquipActivity target, View source) {
    this.target = target;

    View view;
    target.mCloseOpenTime = Utils.findRequiredViewAsType(source, R.id.mCloseOpenTime, "field 'mCloseOpenTime'", TextView.class);
    // mSaveBtn is both a field and a click target, so it is looked up once here and then cast,
    // rather than found twice.
    view = Utils.findRequiredView(source, R.id.mSaveBtn, "field 'mSaveBtn' and method 'onClick'");
    // castView throws IllegalStateException if the view under R.id.mSaveBtn is not an
    // EaseSwitchButton.
    target.mSaveBtn = Utils.castView(view, R.id.mSaveBtn, "field 'mSaveBtn'", EaseSwitchButton.class);
    view2131296635 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
    // listener is still pending, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWaringValue = Utils.findRequiredViewAsType(source, R.id.mWaringValue, "field 'mWaringValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mEquipOpen, "method 'onClick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRemoveEquipBtn, "method 'onClick'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFindEquip, "method 'onClick'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCloseEquip, "method 'onClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSetEquipInfo, "method 'onClick'");
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEquipWarning, "method 'onClick'");
    view2131296439 = view;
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
    SettingEquipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled as well, so code running after unbind sees null rather than
    // views of a torn-down layout.
    target.mCloseOpenTime = null;
    target.mSaveBtn = null;
    target.mWaringValue = null;

    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
