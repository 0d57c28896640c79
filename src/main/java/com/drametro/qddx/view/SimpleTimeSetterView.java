/*
 * Shows a start and an end time as two-digit hour and minute fields. Tapping either time opens a
 * new time picker, and its callback keeps start strictly before end before the four text fields
 * are refreshed. Start defaults to 0:00 and end to 23:59. Construction inflates and binds the
 * layout first, because every refresh writes to the bound TextViews.
 */
package com.drametro.qddx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.SimpleTime;

import rx.functions.Action1;

public class SimpleTimeSetterView extends FrameLayout {
    @BindView(R.id.mStartHour)
    TextView mStartHour;
    @BindView(R.id.mStartMin)
    TextView mStartMin;
    @BindView(R.id.mEndHour)
    TextView mEndHour;
    @BindView(R.id.mEndMin)
    TextView mEndMin;
    private SimpleTime startTime = new SimpleTime(0,0);
    private SimpleTime endTime = new SimpleTime(23,59);


    @Nullable
    private TimePickerView timePickerView;

    /**
     * Both shorter constructors funnel into this one, so init runs exactly once per instance.
     */
    public SimpleTimeSetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SimpleTimeSetterView(Context context) {
        this(context,null);
    }

    public SimpleTimeSetterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        // With attachToRoot set to true, the layout goes inside this FrameLayout. ButterKnife then
        // finds the TextViews and click targets in it, and only after that can updateTimeView
        // touch them.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_time_setter_view,this,true);
        ButterKnife.bind(this,root);
        updateTimeView();
    }

    @OnClick({R.id.mEndTime, R.id.mStartTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mStartTime:
                selectTime((date) -> {
                    startTime = date;
                    // If the picked start is not before end (compare returns zero or more), start
                    // becomes end minus one minute. For example, with end at 23:59 a pick of 23:59
                    // becomes 23:58.
                    if (startTime.compare(endTime)>=0){
                        startTime=endTime.addMin(-1);
                    }
                    updateTimeView();
                });
                break;
            case R.id.mEndTime:
                selectTime((date) -> {
                    endTime = date;
                    // The mirror rule: an end at or before start is moved to start plus one
                    // minute.
                    if (endTime.compare(startTime)<=0){
                        endTime=startTime.addMin(1);
                    }
                    updateTimeView();
                });
                break;
        }
    }


    private void selectTime(Action1<SimpleTime> onGet){
        // A new picker is built on every tap, and timePickerView holds only the latest one. Only
        // the fourth and fifth of its six type flags are on. Its date result is turned into a
        // SimpleTime and passed to the caller's callback.
        timePickerView = new TimePickerView.Builder(getContext(),((date, v) -> {
            onGet.call(new SimpleTime(date));
        })).setType(new boolean[]{false,false,false,true,true,false}).build();
        timePickerView.show();
    }

    private void updateTimeView(){
        // %02d pads to two digits, so 7 shows as 07.
        mStartHour.setText(String.format("%02d",startTime.getHours()));
        mStartMin.setText(String.format("%02d",startTime.getMinutes()));
        mEndHour.setText(String.format("%02d",endTime.getHours()));
        mEndMin.setText((String.format("%02d",endTime.getMinutes())));
    }

    public SimpleTime getStartTime() {
        return startTime;
    }

    public SimpleTime getEndTime() {
        return endTime;
    }

    /**
     * Unlike the picker path, the setters store the value as given and do not check start against
     * end.
     */
    public void setStartTime(SimpleTime startTime) {
        this.startTime = startTime;
        updateTimeView();
    }

    public void setEndTime(SimpleTime endTime) {
        this.endTime = endTime;
        updateTimeView();
    }
}
