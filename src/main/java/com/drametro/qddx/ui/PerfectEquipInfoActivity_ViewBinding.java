/*
 * Connects PerfectEquipInfoActivity's fields to the views in its layout and routes taps on the
 * avatar, sex row, birthday row and confirm button to the activity's onClick through debouncing
 * listeners. The constructor looks up each view by id under the given root, where the one-argument
 * form uses the window's decor view, and a required lookup throws if the view is missing. unbind
 * reverses this exactly once: it clears the activity's fields and the listeners, and any later
 * call throws IllegalStateException.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class PerfectEquipInfoActivity_ViewBinding implements Unbinder {
  private PerfectEquipInfoActivity target;

  /**
   * Kept so unbind can detach the four click listeners; the confirm button has no field on the
   * activity, so this is its only reference.
   */
  private View babyAvatarView;
  private View sexLayoutView;
  private View birthdayLayoutView;
  private View sureBtnView;

  @UiThread
  public PerfectEquipInfoActivity_ViewBinding(PerfectEquipInfoActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectEquipInfoActivity_ViewBinding(final PerfectEquipInfoActivity target, View source
  ) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBabyAvatar, "field 'mBabyAvatar' and method " +
            "'onClick'");
    target.mBabyAvatar = Utils.castView(view, R.id.mBabyAvatar, "field 'mBabyAvatar'", ImageView
            .class);
    babyAvatarView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on a view reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText
            .class);
    target.mBabySex = Utils.findRequiredViewAsType(source, R.id.mBabySex, "field 'mBabySex'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.mSexLayout, "field 'mSexLayout' and method " +
            "'onClick'");
    target.mSexLayout = Utils.castView(view, R.id.mSexLayout, "field 'mSexLayout'", RelativeLayout
            .class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBabyBirthday = Utils.findRequiredViewAsType(source, R.id.mBabyBirthday,
            "field 'mBabyBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBirthdayLayout, "field 'mBirthdayLayout' and " +
            "method 'onClick'");
    target.mBirthdayLayout = Utils.castView(view, R.id.mBirthdayLayout, "field " +
            "'mBirthdayLayout'", RelativeLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBabyHeight = Utils.findRequiredViewAsType(source, R.id.mBabyHeight, "field " +
            "'mBabyHeight'", EditText.class);
    target.mBabyWeight = Utils.findRequiredViewAsType(source, R.id.mBabyWeight, "field " +
            "'mBabyWeight'", EditText.class);
    target.mTrait = Utils.findRequiredViewAsType(source, R.id.mTrait, "field 'mTrait'", EditText
            .class);
    // mSureBtn is bound only for its click, so nothing is assigned on the activity for it.
    view = Utils.findRequiredView(source, R.id.mSureBtn, "method 'onClick'");
    sureBtnView = view;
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
    PerfectEquipInfoActivity target = this.target;
    // A null target means bindings were already cleared, which makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBabyAvatar = null;
    target.mName = null;
    target.mBabySex = null;
    target.mSexLayout = null;
    target.mBabyBirthday = null;
    target.mBirthdayLayout = null;
    target.mBabyHeight = null;
    target.mBabyWeight = null;
    target.mTrait = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    babyAvatarView.setOnClickListener(null);
    babyAvatarView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
