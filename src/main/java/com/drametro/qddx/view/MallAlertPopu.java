/*
 * Full-screen alert popup whose single confirm button only closes it. show and mDismiss use the
 * isShowing flag, so repeated calls do nothing. The dismiss listener keeps that flag correct when
 * the window closes by a back press or an outside touch.
 */
package com.drametro.qddx.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.drametro.qddx.R;

public class MallAlertPopu extends PopupWindow {

    private boolean isShowing = false;

    private Activity activity;

    private Button mSureBtn;

    public MallAlertPopu(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.package_select_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning false lets the back key event keep propagating after the close.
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
        mSureBtn = view.findViewById(R.id.mSureBtn);
        // No callback is reported; confirming just closes the alert.
        mSureBtn.setOnClickListener(v -> {
            mDismiss();
        });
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
     * Dismisses only if show was called and no close has happened since.
     */
    public void mDismiss() {
        if (isShowing) {
            this.isShowing = false;
            dismiss();
        }
    }

}
