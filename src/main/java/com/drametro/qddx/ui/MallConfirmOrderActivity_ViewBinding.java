/*
 * Connects MallConfirmOrderActivity to its layout. The constructor looks up each required view
 * under a root view, casts it, and stores it in the activity's package-visible fields. It also
 * routes clicks on the confirm button and the address row to the activity's onClick. unbind
 * reverses all of this and may be called only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

public class MallConfirmOrderActivity_ViewBinding implements Unbinder {
  private MallConfirmOrderActivity target;

  /**
   * Kept so that unbind can detach the click listeners; the address row is not stored on the
   * activity, so this is the only reference to it.
   */
  private View mSureBtnView;
  private View mAddressLayoutView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist in the
   * activity's content.
   */
  @UiThread
  public MallConfirmOrderActivity_ViewBinding(MallConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one, which the Butterknife utility treats as mandatory; the quoted
   * text names the field or method for its error message.
   */
  @UiThread
  public MallConfirmOrderActivity_ViewBinding(final MallConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mUserNameTel = Utils.findRequiredViewAsType(source, R.id.mUserNameTel, "field 'mUserNameTel'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mAddressSign = Utils.findRequiredViewAsType(source, R.id.mAddressSign, "field 'mAddressSign'", TextView.class);
    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.mGoodsList, "field 'mGoodsList'", MyListView.class);
    target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", EditText.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", EditText.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.mGoodsNum, "field 'mGoodsNum'", TextView.class);
    target.mRealMoney = Utils.findRequiredViewAsType(source, R.id.mRealMoney, "field 'mRealMoney'", TextView.class);
    target.mPeasMoney = Utils.findRequiredViewAsType(source, R.id.mPeasMoney, "field 'mPeasMoney'", TextView.class);
    target.mUserPeas = Utils.findRequiredViewAsType(source, R.id.mUserPeas, "field 'mUserPeas'", TextView.class);
    target.mResultMoney = Utils.findRequiredViewAsType(source, R.id.mResultMoney, "field 'mResultMoney'", TextView.class);
    // The confirm button is both stored and clicked, so it is found once, cast, and given a
    // listener; DebouncingOnClickListener filters rapid repeated taps before forwarding them to
    // onClick.
    view = Utils.findRequiredView(source, R.id.mSureBtn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = Utils.castView(view, R.id.mSureBtn, "field 'mSureBtn'", RelativeLayout.class);
    mSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address row is only a click source, so it is found without a cast and is not assigned to
    // any activity field.
    view = Utils.findRequiredView(source, R.id.mAddressLayout, "method 'onClick'");
    mAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every view field and both listeners so the activity no longer holds view references
   * through this object.
   */
  @Override
  @CallSuper
  public void unbind() {
    MallConfirmOrderActivity target = this.target;
    // The target is nulled first, so a second call finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTel = null;
    target.mAddress = null;
    target.mAddressSign = null;
    target.mGoodsList = null;
    target.mPeasCount = null;
    target.mDesc = null;
    target.mGoodsNum = null;
    target.mRealMoney = null;
    target.mPeasMoney = null;
    target.mUserPeas = null;
    target.mResultMoney = null;
    target.mSureBtn = null;

    mSureBtnView.setOnClickListener(null);
    mSureBtnView = null;
    mAddressLayoutView.setOnClickListener(null);
    mAddressLayoutView = null;
  }
}
