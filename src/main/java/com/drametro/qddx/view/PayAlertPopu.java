/*
 * Full-screen confirm-or-cancel alert with a settable title that reports only the confirm choice.
 * The constructor inflates the layout, then finds and wires the title and the two buttons. show
 * and mDismiss use the isShowing flag so repeated calls do nothing, and the dismiss listener
 * resets the flag when the window closes some other way.
 */
package com.drametro.qddx.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drametro.qddx.R;

public class PayAlertPopu extends PopupWindow {

    private boolean isShowing = false;

    private Activity activity;

    private PayAlertListener listener;

    private TextView sureBtn;

    private TextView cancelBtn;

    private TextView mAlertTitle;

    public PayAlertPopu(Activity activity, PayAlertListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        View view = activity.getLayoutInflater().inflate(R.layout.pay_alert_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Back closes the alert; returning false lets the event continue.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDismiss();
                }
                return false;
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popupwindow_anim_style);
        // Back or a touch outside closes it through dismiss(), which must reset the flag too.
        setOnDismissListener(() -> isShowing = false);
        sureBtn = view.findViewById(R.id.mSureBtn);
        cancelBtn = view.findViewById(R.id.mCancelBtn);
        mAlertTitle = view.findViewById(R.id.mAlertTitle);
        // Cancel closes the alert without any callback.
        cancelBtn.setOnClickListener(v -> mDismiss());
        // The popup is dismissed before onSureClick runs, so the flag is already cleared if the
        // listener shows this alert again.
        sureBtn.setOnClickListener(v -> {
            mDismiss();
            this.listener.onSureClick();
        });
    }

    public void setAlertTitle(String title) {
        mAlertTitle.setText(title);
    }

    /**
     * Shows at most once until the popup is dismissed.
     */
    public void show(View view) {
        if (!isShowing) {
            this.isShowing = true;
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Acts only while the flag says the popup is shown, so extra calls do nothing.
     */
    public void mDismiss() {
        if (isShowing) {
            this.isShowing = false;
            dismiss();
        }
    }


    public interface PayAlertListener {

        void onSureClick();
    }
}
