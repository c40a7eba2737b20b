/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView of Android-PickerView, which Maven doesn't
 * serve, in both forms the app uses: the 2.x one (new TimePickerView(context, Type), setRange,
 * setTime) and the 3.x Builder (setType(boolean[]), setRangDate, build, setDate). A dialog of
 * wheels for the shown fields (year, month, day, hours, minutes, seconds) within the range;
 * 确定 calls OnTimeSelectListener back with the chosen date.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /** The fields a 2.x picker shows. */
    public enum Type {
        YEAR_MONTH_DAY(true, true, true, false, false, false);

        private final boolean[] fields;

        Type(boolean... fields) {
            this.fields = fields;
        }
    }

    /**
     * Callers override the 2.x form onTimeSelect(Date) or the 3.x form onTimeSelect(Date, View);
     * the picker calls the 3.x form, which hands on to the 2.x one unless overridden.
     */
    public interface OnTimeSelectListener {
        default void onTimeSelect(Date date) {
        }

        default void onTimeSelect(Date date, View v) {
            onTimeSelect(date);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            TimePickerView picker = new TimePickerView(context, type);
            picker.setOnTimeSelectListener(listener);
            if (startDate != null && endDate != null) {
                picker.startDate = (Calendar) startDate.clone();
                picker.endDate = (Calendar) endDate.clone();
            }
            return picker;
        }
    }

    /** Calendar field of each wheel, in the order of the type flags. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final boolean[] type;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this(context, type.fields);
    }

    private TimePickerView(Context context, boolean[] type) {
        super(context);
        this.type = type;
        setRange(1900, 2100);
    }

    /** The years the picker offers, first of January of startYear to the end of endYear. */
    public void setRange(int startYear, int endYear) {
        startDate = Calendar.getInstance();
        startDate.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        endDate = Calendar.getInstance();
        endDate.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    /** The date shown first; null shows now. */
    public void setTime(Date time) {
        date = Calendar.getInstance();
        if (time != null) {
            date.setTime(time);
        }
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                // A new year or month can change the number of days.
                readWheels();
                setDayRange();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = i < type.length && type[i] ? addWheel(row) : null;
            if (wheels[i] != null) {
                wheels[i].setOnValueChangedListener(onChange);
            }
        }
        date = clamp(date);
        if (wheels[0] != null) {
            setNumbers(wheels[0], startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), date.get(Calendar.YEAR));
        }
        if (wheels[1] != null) {
            // Months show as 1 to 12.
            setNumbers(wheels[1], 1, 12, date.get(Calendar.MONTH) + 1);
        }
        setDayRange();
        int[] max = {0, 0, 0, 23, 59, 59};
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                setNumbers(wheels[i], 0, max[i], date.get(FIELDS[i]));
            }
        }
    }

    private void setDayRange() {
        if (wheels[2] != null) {
            setNumbers(wheels[2], 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** Sets date from the wheels shown; a day past the month's end becomes its last day. */
    private void readWheels() {
        Calendar read = (Calendar) date.clone();
        read.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                read.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        read.set(Calendar.DAY_OF_MONTH, Math.min(day, read.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = read;
    }

    private Calendar clamp(Calendar c) {
        if (c.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        return c.after(endDate) ? (Calendar) endDate.clone() : c;
    }

    @Override
    protected void onSubmit() {
        readWheels();
        date = clamp(date);
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(date.getTime(), null);
        }
    }
}
