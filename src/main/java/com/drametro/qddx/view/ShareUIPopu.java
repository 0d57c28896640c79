/*
 * Full-screen share chooser with four share targets and a cancel button. ButterKnife binds the
 * click handler from the inflated layout. Each share button forwards to its listener method and
 * then closes the popup, while cancel only closes it. show and mDismiss rely on the isShowing flag
 * so repeated calls do nothing, and the dismiss listener resets the flag when the window closes by
 * a back press or an outside touch.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.qddx.R;

public class ShareUIPopu extends PopupWindow {

    private boolean isShowing = false;

    private Activity activity;

    /**
     * Receives only the four share choices; cancel is never reported to it.
     */
    private UMShareClickListener listener;

    public ShareUIPopu(Activity context, UMShareClickListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        View view = context.getLayoutInflater().inflate(R.layout.share_ui_layout, null);
        if (view != null) {
            ButterKnife.bind(this, view);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Back closes the popup; returning false lets the event propagate.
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

    @OnClick({R.id.mWXShareBtn, R.id.mFriendShareBtn, R.id.mQQShareBtn, R.id.mWBShareBtn, R.id.mCancelBtn})
    public void onClick(View view) {
        // The listener runs before the dismissal; it is called unchecked, so it must be non-null.
        switch (view.getId()) {
            case R.id.mWXShareBtn:
                listener.onWXShareClick();
                mDismiss();
                break;
            case R.id.mFriendShareBtn:
                listener.onFriendShareClick();
                mDismiss();
                break;
            case R.id.mQQShareBtn:
                listener.onQQShareClick();
                mDismiss();
                break;
            case R.id.mWBShareBtn:
                listener.onWBShareClick();
                mDismiss();
                break;
            case R.id.mCancelBtn:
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
     * Closes only while the flag shows the popup as open, so a second call does nothing.
     */
    public void mDismiss() {
        if (isShowing) {
            this.isShowing = false;
            dismiss();
        }
    }


    public interface UMShareClickListener {

        void onWXShareClick();

        void onFriendShareClick();

        void onQQShareClick();

        void onWBShareClick();

    }

}
