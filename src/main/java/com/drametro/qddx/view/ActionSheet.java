/*
 * Builder collects titles and a listener. show then creates the sheet, stores the titles in its
 * arguments and adds it through a transaction that allows state loss. onCreateDialog builds the
 * content in code: a white row per title on a light grey column, each 1 dp below the last, then 取消
 * after an 8 dp gap. It all sits in a transparent, full-width window pinned to the bottom. The
 * listener lives in a plain field rather than in the arguments, so a sheet the system recreates
 * shows its titles but reports no taps.
 */
package com.drametro.qddx.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A sheet at the bottom of the screen listing the given titles, with 取消 below them. Tapping a
 * title closes the sheet and hands that title to the listener.
 */
public class ActionSheet extends DialogFragment {

    private static final String ARG_TITLES = "sheet_titles";

    public interface ActionSheetListener {
        /**
         * stringId is the tapped title's text itself, not a resource id.
         */
        void onSheetClick(ActionSheet actionSheet, String stringId);
    }

    private ActionSheetListener listener;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        // Missing arguments or a missing title list leave only the 取消 row.
        ArrayList<String> titles = getArguments() != null ? getArguments().getStringArrayList(ARG_TITLES) : null;
        if (titles != null) {
            for (String title : titles) {
                root.addView(item(title, dp, v -> {
                    // Dismissal comes first and allows state loss, so a tap just after the
                    // activity saved its state still closes the sheet instead of throwing.
                    dismissAllowingStateLoss();
                    if (listener != null) listener.onSheetClick(this, title);
                }), itemParams(dp, 1));
            }
        }
        root.addView(item("取消", dp, v -> dismissAllowingStateLoss()), itemParams(dp, 8));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView item(String text, float dp, View.OnClickListener l) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // Padding scales with density; at 3.0, 14 dp gives 42 pixels above and below the text.
        view.setPadding(0, (int) (14 * dp), 0, (int) (14 * dp));
        view.setOnClickListener(l);
        return view;
    }

    private static LinearLayout.LayoutParams itemParams(float dp, int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast truncates, so at density 1.5, 1 dp gives a 1-pixel gap and 8 dp gives 12.
        lp.topMargin = (int) (topMarginDp * dp);
        return lp;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private ActionSheetListener listener;
        /**
         * Starts empty, so show without setSheetTitles gives a sheet with only 取消; passing null
         * ends the same way, since the dialog skips null titles.
         */
        private ArrayList<String> titles = new ArrayList<>();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setOnSheetClickListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSheetTitles(ArrayList<String> titles) {
            this.titles = titles;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            Bundle args = new Bundle();
            args.putStringArrayList(ARG_TITLES, titles);
            sheet.setArguments(args);
            sheet.listener = listener;
            // commitAllowingStateLoss lets show run after the activity has saved its state without
            // raising an exception.
            fragmentManager.beginTransaction().add(sheet, "ActionSheet").commitAllowingStateLoss();
            return sheet;
        }
    }
}
