/*
 * Full-screen share popup that shows a title, a count line and share text, and reports which of
 * its share or cancel buttons was pressed. ButterKnife binds the views and the click handler from
 * the inflated layout, and setPopuData fills the text. show and mDismiss guard against showing or
 * dismissing twice through the isShowing flag. Every button calls its listener method first and
 * then closes the popup.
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

public class HelpSharePopu extends PopupWindow {

    @BindView(R.id.mPopuTitle)
    TextView mPopuTitle;
    @BindView(R.id.mPeasCount)
    TextView mPeasCount;
    @BindView(R.id.mShareContent)
    TextView mShareContent;

    private Activity activity;

    /**
     * Tracks whether this class has shown the window; show and mDismiss act only when the flag
     * allows it, so repeated calls do nothing.
     */
    private boolean isShowing = false;

    private OnShareClickListener listener;

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;

    public HelpSharePopu(Activity activity, OnShareClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        View view = activity.getLayoutInflater().inflate(R.layout.help_share_popu_layout, null);
        if (view != null) {
            ButterKnife.bind(this, view);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Back closes the popup; returning false leaves the key event unconsumed, so it still
            // propagates.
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

    public void setPopuData(String title, String content, String peas) {
        mPopuTitle.setText(title);
        // Plain concatenation of peas and a fixed suffix; a null peas prints as "null" followed by
        // the suffix.
        mPeasCount.setText(String.format("%s%s", peas, "熊豆"));
        mShareContent.setText(content);
    }

    @OnClick({R.id.mWXShareBtn, R.id.mFriendShareBtn,R.id.mCancelBtn})
    public void onClick(View view) {
        // Each case calls the listener before dismissing; the listener is called unchecked, so it
        // must be non-null.
        switch (view.getId()) {
            case R.id.mWXShareBtn:
                listener.onWXShareClick();
                mDismiss();
                break;
            case R.id.mFriendShareBtn:
                listener.onFriendShareClick();
                mDismiss();
                break;
            case R.id.mCancelBtn:
                listener.onCancelBtnClick();
                mDismiss();
                break;
        }
    }


    /**
     * Places the window at offset 0,0 in the anchor's window; at full size it covers the screen.
     */
    public void show(View view) {
        if (!isShowing) {
            this.isShowing = true;
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void mDismiss() {
        if (isShowing) {
            this.isShowing = false;
            dismiss();
        }
    }


    public interface OnShareClickListener {

        void onWXShareClick();

        void onFriendShareClick();

        void onCancelBtnClick();
    }
}
