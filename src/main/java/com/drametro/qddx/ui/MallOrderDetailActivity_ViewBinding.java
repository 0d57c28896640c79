/*
 * Connects MallOrderDetailActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each id in the source view and stores it in the matching
 * activity field, cast to that field's type. The two buttons also get click listeners that forward
 * to the activity's onClick. unbind nulls every field and detaches both listeners; it works once
 * and throws on a second call.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

public class MallOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; setting it to null there marks the bindings as cleared.
   */
  private MallOrderDetailActivity target;

  /**
   * Keeps button one's view so unbind can remove its click listener after the activity field is
   * nulled.
   */
  private View view2131296632;

  /**
   * Keeps button two's view for the same reason as the field above.
   */
  private View view2131296633;

  @UiThread
  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.mOrderState, "field 'mOrderState'", TextView.class);
    target.mUserNameTel = Utils.findRequiredViewAsType(source, R.id.mUserNameTel, "field 'mUserNameTel'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.mUserAddress, "field 'mUserAddress'", TextView.class);
    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.mGoodsList, "field 'mGoodsList'", MyListView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.mOrderNum, "field 'mOrderNum'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.mOrderTime, "field 'mOrderTime'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.mPayType, "field 'mPayType'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.mPayMoney, "field 'mPayMoney'", TextView.class);
    target.mOrderDesc = Utils.findRequiredViewAsType(source, R.id.mOrderDesc, "field 'mOrderDesc'", TextView.class);
    // Each button is found once as a plain View, so the same object fills the field and receives
    // the listener.
    View view = Utils.findRequiredView(source, R.id.mButtonOne, "field 'mButtonOne' and method 'onClick'");
    target.mButtonOne = Utils.castView(view, R.id.mButtonOne, "field 'mButtonOne'", Button.class);
    view2131296632 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mButtonTwo, "field 'mButtonTwo' and method 'onClick'");
    target.mButtonTwo = Utils.castView(view, R.id.mButtonTwo, "field 'mButtonTwo'", Button.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.mButtonLayout, "field 'mButtonLayout'", RelativeLayout.class);
    target.mLogisticsName = Utils.findRequiredViewAsType(source, R.id.mLogisticsName, "field 'mLogisticsName'", TextView.class);
    target.mLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.mLogisticsCompany, "field 'mLogisticsCompany'", TextView.class);
    target.mLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.mLogisticsNumber, "field 'mLogisticsNumber'", TextView.class);
    target.mLogisticsLayout = Utils.findRequiredViewAsType(source, R.id.mLogisticsLayout, "field 'mLogisticsLayout'", LinearLayout.class);
    target.mLogisticsNumLayout = Utils.findRequiredViewAsType(source, R.id.mLogisticsNumLayout, "field 'mLogisticsNumLayout'", RelativeLayout.class);
    // No cast is needed because mLogisticsNumLine is declared as a plain View.
    target.mLogisticsNumLine = Utils.findRequiredView(source, R.id.mLogisticsNumLine, "field 'mLogisticsNumLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderState = null;
    target.mUserNameTel = null;
    target.mUserAddress = null;
    target.mGoodsList = null;
    target.mOrderNum = null;
    target.mOrderTime = null;
    target.mPayType = null;
    target.mPayMoney = null;
    target.mOrderDesc = null;
    target.mButtonOne = null;
    target.mButtonTwo = null;
    target.mButtonLayout = null;
    target.mLogisticsName = null;
    target.mLogisticsCompany = null;
    target.mLogisticsNumber = null;
    target.mLogisticsLayout = null;
    target.mLogisticsNumLayout = null;
    target.mLogisticsNumLine = null;

    // Clearing the listeners drops the anonymous listener objects, which call onClick on the
    // activity.
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
