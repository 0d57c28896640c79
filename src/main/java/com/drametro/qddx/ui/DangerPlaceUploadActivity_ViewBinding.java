/*
 * Connects DangerPlaceUploadActivity to its layout. The constructor finds each annotated view by
 * id, casts it into the activity's field, and routes clicks through a debouncing listener to
 * onClick and touches on the edit text to onTouch. ButterKnife.bind in onCreate creates this
 * object, and unbind, called in onDestroy, clears the fields and detaches the listeners.
 */
package com.drametro.qddx.ui;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class DangerPlaceUploadActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private DangerPlaceUploadActivity target;

    /**
     * Views that received listeners, kept so that unbind can remove those listeners.
     */
    private View mEdittextView;
    private View mFinishButtonView;
    private View mRadioButton1View;
    private View mRadioButton2View;
    private View mRadioButton3View;
    private View mRadioButton4View;
    private View mPopupGroupView;

    @UiThread
    public DangerPlaceUploadActivity_ViewBinding(DangerPlaceUploadActivity target) {
        // Uses the window's decor view as the root of the search, so every bound id must be inside
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public DangerPlaceUploadActivity_ViewBinding(final DangerPlaceUploadActivity target, View source) {
        this.target = target;

        target.mAddressText = Utils.findRequiredViewAsType(source, R.id.mAddressText, "field 'mAddressText'", TextView.class);
        target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.mRadioGroup1, "field 'mRadioGroup1'", RadioGroup.class);
        target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.mRadioGroup2, "field 'mRadioGroup2'", RadioGroup.class);
        View view;
        // The edit text gets both a click listener and a touch listener, matching its entries in
        // onClick and onTouch.
        view = Utils.findRequiredView(source, R.id.mEdittext, "field 'mEdittext', method 'onClick', and method 'onTouch'");
        target.mEdittext = Utils.castView(view, R.id.mEdittext, "field 'mEdittext'", EditText.class);
        mEdittextView = view;
        // The debouncing listener drops further clicks on any bound view until a reset posted to
        // the main thread runs, so two taps in quick succession reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The activity's result is returned as is, so false lets the edit text go on
                // handling the event.
                return target.onTouch(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.mFinishButton, "field 'mFinishButton' and method 'onClick'");
        target.mFinishButton = Utils.castView(view, R.id.mFinishButton, "field 'mFinishButton'", TextView.class);
        mFinishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRadioButton1, "field 'mRadioButton1' and method 'onClick'");
        target.mRadioButton1 = Utils.castView(view, R.id.mRadioButton1, "field 'mRadioButton1'", RadioButton.class);
        mRadioButton1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRadioButton2, "field 'mRadioButton2' and method 'onClick'");
        target.mRadioButton2 = Utils.castView(view, R.id.mRadioButton2, "field 'mRadioButton2'", RadioButton.class);
        mRadioButton2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRadioButton3, "field 'mRadioButton3' and method 'onClick'");
        target.mRadioButton3 = Utils.castView(view, R.id.mRadioButton3, "field 'mRadioButton3'", RadioButton.class);
        mRadioButton3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRadioButton4, "field 'mRadioButton4' and method 'onClick'");
        target.mRadioButton4 = Utils.castView(view, R.id.mRadioButton4, "field 'mRadioButton4'", RadioButton.class);
        mRadioButton4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pin has no listener; the activity only reads its position and size.
        target.mLocationMarker = Utils.findRequiredViewAsType(source, R.id.mLocationMarker, "field 'mLocationMarker'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mPopupGroup, "field 'mPopupGroup' and method 'onClick'");
        target.mPopupGroup = Utils.castView(view, R.id.mPopupGroup, "field 'mPopupGroup'", LinearLayout.class);
        mPopupGroupView = view;
        // Setting a listener makes the panel clickable, so it consumes taps and they do not pass
        // through to the views behind it.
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
        // Throws on a second call; the target is cleared first so that any later call sees null.
        DangerPlaceUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so that the activity holds no references to views after it is
        // destroyed.
        target.mAddressText = null;
        target.mRadioGroup1 = null;
        target.mRadioGroup2 = null;
        target.mEdittext = null;
        target.mFinishButton = null;
        target.mRadioButton1 = null;
        target.mRadioButton2 = null;
        target.mRadioButton3 = null;
        target.mRadioButton4 = null;
        target.mLocationMarker = null;
        target.mPopupGroup = null;

        // Listeners are removed from the kept views; the edit text needs both its click listener
        // and its touch listener removed.
        mEdittextView.setOnClickListener(null);
        mEdittextView.setOnTouchListener(null);
        mEdittextView = null;
        mFinishButtonView.setOnClickListener(null);
        mFinishButtonView = null;
        mRadioButton1View.setOnClickListener(null);
        mRadioButton1View = null;
        mRadioButton2View.setOnClickListener(null);
        mRadioButton2View = null;
        mRadioButton3View.setOnClickListener(null);
        mRadioButton3View = null;
        mRadioButton4View.setOnClickListener(null);
        mRadioButton4View = null;
        mPopupGroupView.setOnClickListener(null);
        mPopupGroupView = null;
    }
}
