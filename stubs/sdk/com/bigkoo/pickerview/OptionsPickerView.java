// Stand-in for the pickerview library (3.x API): a dialog with one to three linked wheels of options
// (the second wheel shows the options under the first one's choice, the third those under the
// second's); the submit button hands the chosen positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1, wheel2, wheel3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.titleColor, 0, null, null, builder.outSideCancelable, false);
        listener = builder.listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        wheel1 = addWheel(null);
        wheel2 = options2 == null ? null : addWheel(null);
        wheel3 = options2 == null || options3 == null ? null : addWheel(null);
        // Items show their toString() text here, while the pickerview library shows
        // getPickerViewText() for items that implement IPickerViewData.
        setItems(wheel1, options1);
        wheel1.setOnValueChangedListener((p, o, n) -> refresh());
        if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> refresh());
        refresh();
    }

    /** Fills the second and third wheels with the options under the current choices. */
    private void refresh() {
        if (wheel2 == null) return;
        int i = wheel1.getValue();
        setItems(wheel2, i < options2.size() ? options2.get(i) : null);
        if (wheel3 == null) return;
        List<List<T>> under = i < options3.size() ? options3.get(i) : null;
        setItems(wheel3, under != null && wheel2.getValue() < under.size() ? under.get(wheel2.getValue()) : null);
    }

    @Override
    void onSubmit() {
        if (options1 == null) return;
        listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                wheel3 == null ? 0 : wheel3.getValue(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private Integer titleColor;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /** The wheels keep the platform's text size. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
