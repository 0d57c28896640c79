// Stand-in for the pickerview library (3.x API): the dialog both pickers share, a bar with the
// cancel button, the title and the submit button above a row of wheels (NumberPickers).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

abstract class PickerDialog {
    final Context context;
    final LinearLayout wheels;
    final boolean cyclic;
    private final Dialog dialog;

    PickerDialog(Context context, String title, Integer titleColor, int titleSize, String cancelText, String submitText,
                 boolean outSideCancelable, boolean cyclic) {
        this.context = context;
        this.cyclic = cyclic;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text(cancelText == null ? "取消" : cancelText), submit = text(submitText == null ? "确定" : submitText);
        TextView titleView = text(title == null ? "" : title);
        if (titleColor != null) titleView.setTextColor(titleColor);
        if (titleSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
    }

    private TextView text(String s) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** Adds a wheel, followed by its label when there is one. */
    NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheels.addView(wheel);
        if (!TextUtils.isEmpty(label)) wheels.addView(text(label));
        return wheel;
    }

    /** Shows the items' texts on a wheel (one empty row for no items), keeping the selection if it still fits. */
    void setItems(NumberPicker wheel, List<?> items) {
        int keep = wheel.getValue();
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(keep, texts.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
    }

    abstract void onSubmit();

    public void show() {
        dialog.show();
    }
}
