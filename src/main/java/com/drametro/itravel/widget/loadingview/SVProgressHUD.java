/*
 * Shows a loading overlay that blocks the screen inside an activity's content frame, and removes
 * it again. showWithStatus builds the views on first use, sets the text and the mask background,
 * and attaches the full-size overlay to android.R.id.content, moving it there if it sits
 * elsewhere. isShowing and dismissImmediately both decide by whether the overlay has a parent. The
 * views are built once and reused across every show and dismiss.
 */
package com.drametro.itravel.widget.loadingview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading overlay laid over the activity's content: a dark box with a spinner and a status text.
 * It blocks touches on the screen below while it shows. The mask type decides what lies behind the
 * box: Clear leaves the screen as it is, Gradient dims it towards the edges.
 */
public class SVProgressHUD {

    /**
     * Clear gives a transparent background; Gradient gives a radial darkening.
     */
    public enum SVProgressHUDMaskType {
        Clear, Gradient
    }

    private final Context context;
    /**
     * Null until the first show, then kept and reused. The overlay is on screen exactly when it
     * has a parent.
     */
    private FrameLayout rootView;
    private TextView statusText;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        // Only an Activity has a content frame to attach to, so any other context makes this call
        // do nothing and isShowing stays false.
        if (!(context instanceof Activity)) return;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) return;
        // Built lazily, so creating the HUD does not touch resources or views.
        if (rootView == null) createViews();
        statusText.setText(status);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (maskType == SVProgressHUDMaskType.Gradient) {
            GradientDrawable mask = new GradientDrawable();
            mask.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // Radial, from a light tint at the centre to a darker one at the edges.
            mask.setColors(new int[]{0x11000000, 0x99000000});
            // The radius follows the longer screen side; for example, 1080×1920 px gives 1920 /
            // 1.5 = 1280 px.
            mask.setGradientRadius(Math.max(dm.widthPixels, dm.heightPixels) / 1.5f);
            rootView.setBackground(mask);
        } else {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        // When the overlay is already in this content frame it is not added again, because a view
        // can have only one parent.
        if (rootView.getParent() != content) {
            // The overlay is detached from its previous parent first, because addView throws for a
            // view that still has one.
            if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
            content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the overlay above views added to the content after it, so a repeated call while
        // showing puts it on top again.
        rootView.bringToFront();
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void dismissImmediately() {
        // Does nothing when the overlay is not showing.
        if (isShowing()) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    private void createViews() {
        float dp = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);
        // the overlay takes the touches, so the screen below cannot be used while it shows
        rootView.setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding((int) (20 * dp), (int) (16 * dp), (int) (20 * dp), (int) (16 * dp));
        // The minimum width keeps the box from shrinking to the spinner's size when the status is
        // short or empty.
        box.setMinimumWidth((int) (100 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp)));
        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(14);
        statusText.setPadding(0, (int) (8 * dp), 0, 0);
        box.addView(statusText);
        // The box wraps its content and is centred inside the full-size overlay.
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
