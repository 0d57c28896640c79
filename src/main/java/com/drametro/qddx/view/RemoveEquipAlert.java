/*
 * Full-screen confirm-or-cancel alert that reports either choice to its listener. ButterKnife
 * binds the views and the click handler from the inflated layout. show and mDismiss share the
 * isShowing flag, so repeated show or close calls do nothing. The dismiss listener resets that
 * flag when the window closes by a back press or an outside touch.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.qddx.R;

public class RemoveEquipAlert extends PopupWindow {

    /**
     * True between show and the next close; it guards both show and mDismiss.
     */
    private boolean isShowing = false;

    private Activity activity;

    private RemoveEquipAlertListener listener;

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.mSureBtn)
    TextView mSureBtn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mAlertTitle)
    TextView mAlertTitle;

    public RemoveEquipAlert(Activity activity, RemoveEquipAlertListener listener) {
        this.activity = activity;
        this.listener = listener;
        View view = activity.getLayoutInflater().inflate(R.layout.remove_equip_alert_layout, null);
        if (view != null) {
            ButterKnife.bind(this, view);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Back closes the alert; returning false leaves the key unconsumed.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDismiss();
                }
                return false;
            });
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setAnimationStyle(R.style.popupwindow_anim_style);
            // Back or a touch outside closes it through dismiss(), which must reset the flag too.
            setOnDismissListener(() -> isShowing = false);
        } else {
            mDismiss();
        }
    }

    @OnClick({R.id.mSureBtn, R.id.mCancelBtn})
    public void onClick(View view) {
        // Each button calls its listener method before closing, so the callback runs while the
        // popup is still on screen.
        switch (view.getId()) {
            case R.id.mSureBtn:
                listener.onSureBtnClick();
                mDismiss();
                break;
            case R.id.mCancelBtn:
                listener.onCancelBtnClick();
                mDismiss();
                break;
            default:
                break;
        }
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
     * Dismisses at most once per show.
     */
    public void mDismiss() {
        if (isShowing) {
            this.isShowing = false;
            dismiss();
        }
    }


    public interface RemoveEquipAlertListener {

        void onSureBtnClick();

        void onCancelBtnClick();
    }
}
