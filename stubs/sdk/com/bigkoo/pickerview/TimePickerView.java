// Stand-in for the pickerview library (3.x API): a dialog with a wheel for each shown part of a date
// (year, month, day, hour, minute, second, as setType says), starting at the current time; the submit
// button hands the chosen date, kept within setRangDate's range, to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] parts = new NumberPicker[6];

    private TimePickerView(Builder b) {
        super(b.context, b.title, b.titleColor, b.titleSize, b.cancelText, b.submitText, b.outSideCancelable, b.cyclic);
        listener = b.listener;
        start = b.start;
        end = b.end;
        clamp();
        int firstYear = start == null ? 1900 : start.get(Calendar.YEAR);
        int lastYear = end == null ? 2100 : end.get(Calendar.YEAR);
        // Only the year wheel follows setRangDate in this stub. The month and day wheels stay
        // fully open in the first and last years, and onSubmit clamps the result afterward. The
        // library, by contrast, also stops those wheels at the range's ends.
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!b.type[i]) continue;
            NumberPicker wheel = addWheel(b.labels[i]);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(cyclic);
            if (i < 2) wheel.setOnValueChangedListener((p, o, n) -> fitDays());
            parts[i] = wheel;
        }
        fitDays();
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void fitDays() {
        if (parts[2] == null) return;
        parts[2].setMaxValue(read().getActualMaximum(Calendar.DAY_OF_MONTH));
        parts[2].setWrapSelectorWheel(cyclic);
    }

    /** The date the wheels show; the hidden parts keep the starting date's. */
    private Calendar read() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (parts[i] != null && i != 2) c.set(FIELDS[i], parts[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = parts[2] != null ? parts[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void clamp() {
        if (start != null && date.before(start)) date.setTime(start.getTime());
        if (end != null && date.after(end)) date.setTime(end.getTime());
    }

    @Override
    void onSubmit() {
        date.setTime(read().getTime());
        clamp();
        listener.onTimeSelect(date.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        /**
         * Without a setLabel call, this stub gives the wheels no labels, unlike the library, which
         * shows its own default unit labels.
         */
        private String[] labels = new String[6];
        private String title, cancelText, submitText;
        private Integer titleColor;
        private int titleSize;
        private boolean outSideCancelable = true, cyclic;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        /** The wheels keep the platform's text size. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Every wheel shows its label here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
