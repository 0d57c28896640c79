/*
 * Shows a horizontal row of avatar items and slides the row so that the selected item sits at the
 * horizontal centre of this view. setAvatar rebuilds the row from a list of urls and wires each
 * item's click to select it and report its index through the callback. setPosition checks the
 * index and defers the work until after layout, setPositionOnShow measures the offset, and
 * animTrans slides the row by that offset. currentPos and the single animator are shared across
 * calls, so a new selection cancels a running slide and continues from wherever the row stopped.
 */
package com.drametro.qddx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drametro.qddx.R;
import com.drametro.qddx.utils.ViewUtils;

import java.util.List;

public class AvatarPager extends FrameLayout {

    private LinearLayout rootView;
    /**
     * Index of the centred item; -1 means none yet, so the first selection always animates.
     */
    private int currentPos = -1;
    private AvatarPagerCallaback callaback;

    public AvatarPager(@NonNull Context context) {
        this(context, null);
    }

    public AvatarPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_avatar_pager_view, this, true).findViewById(R.id.mRootView);
    }

    /**
     * Replaces the items by one per url, and index 0 is then selected. For an empty list,
     * setPosition(0) returns early because there are no children.
     */
    public void setAvatar(List<String> avatarUrls) {
        rootView.removeAllViews();
        for (int i = 0; i < avatarUrls.size(); i++) {
            String avatarUrl = avatarUrls.get(i);
            View avatarItem = LayoutInflater.from(getContext()).inflate(R.layout.item_my_devices_on_bar, null);
            rootView.addView(avatarItem);
            ViewUtils.setAvatar(getContext(), avatarUrl, avatarItem.findViewById(R.id.mAvatarImg));
            final int finalI = i;
            avatarItem.setOnClickListener(v -> {
                setPosition(finalI);
                if (callaback != null) {
                    callaback.onAvatarItemSelected(finalI);
                }
            });
        }
        setPosition(0);
    }

    public void setPosition(int pos) {
        if (pos < 0 || pos >= rootView.getChildCount())
            return;
        // Posting waits for the next layout pass, so the children have measured widths and
        // positions before the offset is computed.
        post(() -> {
            setPositionOnShow(pos);
        });
    }

    /**
     * getX includes the row's current translation, so move is the extra shift still needed. For
     * example, in a 1080-wide pager, a 200-wide child at x 600 in a row at x 0 has its middle at
     * 700, so move is 540 - 700 = -160. Both halves use integer division, so a 201 width halves to
     * 100.
     */
    public void setPositionOnShow(int pos) {
        if (pos == currentPos)
            return;//已在当前位置
        int width = getMeasuredWidth();
        View child = rootView.getChildAt(pos);
        if (child == null)
            return;
        int childwidth = child.getMeasuredWidth();
        float childX = child.getX() + rootView.getX();
        float childMidX = childwidth / 2 + childX;
        float mid = width / 2;
        float move = mid - childMidX;
        animTrans(move);
        currentPos = pos;
    }

    public void setCallaback(AvatarPagerCallaback avatarPagerCallaback) {
        this.callaback = avatarPagerCallaback;
    }

    public interface AvatarPagerCallaback {
        void onAvatarItemSelected(int position);
    }

    ValueAnimator animator;

    public void animTrans(float transX) {
        if (animator != null && animator.isRunning())
            animator.cancel();
        // Animates from 0 to transX and adds that value to the translation captured at the start,
        // so each call shifts the row relative to where it is now, not to an absolute position.
        animator = ValueAnimator.ofFloat(0, transX);
        float currTrans = rootView.getTranslationX();
        animator.addUpdateListener(animation -> {
            float trans = (float) animation.getAnimatedValue();
            rootView.setTranslationX(currTrans + trans);
        });
        animator.setDuration(250);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

}
