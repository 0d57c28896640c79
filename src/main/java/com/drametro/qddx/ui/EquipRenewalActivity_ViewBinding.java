/*
 * Connects the renewal screen's view fields to its layout and its confirm button to its click
 * handler, and undoes both on release. The constructor looks up each id under the given root, or
 * under the activity's decor view when no root is passed, and assigns the views straight into the
 * activity's fields. Unbinding nulls those fields and removes the listener, and it may run only
 * once.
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

import com.drametro.qddx.R;

/**
 * EquipRenewalActivity
 */

public class EquipRenewalActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private EquipRenewalActivity target;

    /**
     * Kept apart from target.mSureBtn so the listener can still be removed after that field is
     * cleared.
     */
    private View mSureBtnView;

    @UiThread
    public EquipRenewalActivity_ViewBinding(EquipRenewalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EquipRenewalActivity_ViewBinding(final EquipRenewalActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw with the quoted field name when an id is missing or has
        // another view type, so layout changes must keep these ids and types.
        target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
        target.mEquipCode = Utils.findRequiredViewAsType(source, R.id.mEquipCode, "field 'mEquipCode'", TextView.class);
        target.mEquipService = Utils.findRequiredViewAsType(source, R.id.mEquipService, "field 'mEquipService'", TextView.class);
        target.mEquipPrice = Utils.findRequiredViewAsType(source, R.id.mEquipPrice, "field 'mEquipPrice'", TextView.class);
        target.mEquipPeas = Utils.findRequiredViewAsType(source, R.id.mEquipPeas, "field 'mEquipPeas'", TextView.class);
        target.mPeasCount = Utils.findRequiredViewAsType(source, R.id.mPeasCount, "field 'mPeasCount'", EditText.class);
        target.mInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.mInvoiceLayout, "field 'mInvoiceLayout'", RelativeLayout.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", EditText.class);
        target.mDescLayout = Utils.findRequiredViewAsType(source, R.id.mDescLayout, "field 'mDescLayout'", RelativeLayout.class);
        target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.mGoodsNum, "field 'mGoodsNum'", TextView.class);
        target.mRealMoney = Utils.findRequiredViewAsType(source, R.id.mRealMoney, "field 'mRealMoney'", TextView.class);
        target.mMoneyLayout = Utils.findRequiredViewAsType(source, R.id.mMoneyLayout, "field 'mMoneyLayout'", RelativeLayout.class);
        target.mPeasMoney = Utils.findRequiredViewAsType(source, R.id.mPeasMoney, "field 'mPeasMoney'", TextView.class);
        target.mResultMoney = Utils.findRequiredViewAsType(source, R.id.mResultMoney, "field 'mResultMoney'", TextView.class);
        target.mText4 = Utils.findRequiredViewAsType(source, R.id.mText4, "field 'mText4'", TextView.class);
        target.mText6 = Utils.findRequiredViewAsType(source, R.id.mText6, "field 'mText6'", TextView.class);
        // One lookup serves both the field and the listener, and the description names both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.mSureBtn, "field 'mSureBtn' and method 'onClick'");
        target.mSureBtn = Utils.castView(view, R.id.mSureBtn, "field 'mSureBtn'", RelativeLayout.class);
        mSureBtnView = view;
        // The debouncing listener ignores repeat taps until the first one has been handled, so a
        // quick double tap calls onClick once.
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
        EquipRenewalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that a repeated call sees null and throws instead of
        // clearing the fields twice.
        this.target = null;

        target.mEquipName = null;
        target.mEquipCode = null;
        target.mEquipService = null;
        target.mEquipPrice = null;
        target.mEquipPeas = null;
        target.mPeasCount = null;
        target.mInvoiceLayout = null;
        target.mDesc = null;
        target.mDescLayout = null;
        target.mGoodsNum = null;
        target.mRealMoney = null;
        target.mMoneyLayout = null;
        target.mPeasMoney = null;
        target.mResultMoney = null;
        target.mText4 = null;
        target.mText6 = null;
        target.mSureBtn = null;

        // Removing the listener drops the anonymous listener's reference to the activity that the
        // button view held.
        mSureBtnView.setOnClickListener(null);
        mSureBtnView = null;
    }
}
