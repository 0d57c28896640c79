/*
 * Connects CreateAddressActivity's view fields to the views of its layout and routes some clicks
 * to the activity's onClick. The constructor finds each view by id under a root view, checks its
 * type and stores it on the activity. For the city row, the default-address row and the save
 * button it also keeps its own reference and installs a listener that calls target.onClick. unbind
 * reverses this: it clears the activity's fields, detaches the three listeners, and may run only
 * once per binding.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class CreateAddressActivity_ViewBinding implements Unbinder {
    private CreateAddressActivity target;

    private View mCityLayoutView;
    private View mDefaultAddressLayoutView;
    private View mSaveBtnView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set or the required lookups below throw.
     */
    @UiThread
    public CreateAddressActivity_ViewBinding(CreateAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateAddressActivity_ViewBinding(CreateAddressActivity target, View source) {
        this.target = target;

        // A required lookup throws an IllegalStateException that names the quoted field when the
        // id is absent under source or the view is not of the given class, so a layout change
        // fails here rather than later as a null field.
        target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText.class);
        target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.mNameLayout, "field 'mNameLayout'", RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", EditText.class);
        target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.mPhoneLayout, "field 'mPhoneLayout'", RelativeLayout.class);
        View view;
        // A view that both fills a field and takes clicks is found once, cast separately and kept
        // in a private field, so unbind can still reach it after the activity's field has been
        // nulled.
        view = Utils.findRequiredView(source, R.id.mCityLayout, "field 'mCityLayout' and method 'onClick'");
        target.mCityLayout = Utils.castView(view, R.id.mCityLayout, "field 'mCityLayout'", RelativeLayout.class);
        mCityLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the previous one. p0 is the clicked view, which lets the shared onClick tell these
        // rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.mAddressDetail, "field 'mAddressDetail'", EditText.class);
        target.mAddressDetailLayout = Utils.findRequiredViewAsType(source, R.id.mAddressDetailLayout, "field 'mAddressDetailLayout'", RelativeLayout.class);
        target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.mCheckBox1, "field 'mCheckBox1'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.mDefaultAddressLayout, "field 'mDefaultAddressLayout' and method 'onClick'");
        target.mDefaultAddressLayout = Utils.castView(view, R.id.mDefaultAddressLayout, "field 'mDefaultAddressLayout'", LinearLayout.class);
        mDefaultAddressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSaveBtn, "field 'mSaveBtn' and method 'onClick'");
        target.mSaveBtn = Utils.castView(view, R.id.mSaveBtn, "field 'mSaveBtn'", Button.class);
        mSaveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxt4 = Utils.findRequiredViewAsType(source, R.id.mTxt4, "field 'mTxt4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAddressActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mNameLayout = null;
        target.mPhone = null;
        target.mPhoneLayout = null;
        target.mCityLayout = null;
        target.mAddressDetail = null;
        target.mAddressDetailLayout = null;
        target.mCheckBox1 = null;
        target.mDefaultAddressLayout = null;
        target.mSaveBtn = null;
        target.mTxt4 = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable after unbind.
        mCityLayoutView.setOnClickListener(null);
        mCityLayoutView = null;
        mDefaultAddressLayoutView.setOnClickListener(null);
        mDefaultAddressLayoutView = null;
        mSaveBtnView.setOnClickListener(null);
        mSaveBtnView = null;
    }
}
