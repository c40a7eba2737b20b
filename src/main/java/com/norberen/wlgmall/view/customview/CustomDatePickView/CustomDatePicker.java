/*
 * Wraps a dialog with start and end date pickers, both bounded by the parsed constructor range,
 * and two 24-hour time pickers. show sets all four to one moment and opens the dialog; confirm
 * dismisses it and passes the start, then the end, as formatted strings to the handler.
 * showSpecificTime switches output between date-only and date-with-minutes, and setIsLoop toggles
 * wheel wrapping.
 */
package com.norberen.wlgmall.view.customview.CustomDatePickView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.norberen.wlgmall.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选两个日期（起、止，可带时分）的对话框，可选范围是构造时给的startTime~endTime（"yyyy-MM-dd HH:mm"），
 * 确定后把两个日期交给ResultHandler
 */
public class CustomDatePicker {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        /**
         * time receives the start pick and stime the end pick.
         */
        void handle(String time, String stime);
    }

    private final Dialog dialog;
    private final DatePicker startDate;
    private final DatePicker endDate;
    private final TimePicker startTime;
    private final TimePicker endTime;
    /**
     * Starts true, so output includes hours and minutes until showSpecificTime(false) is called.
     */
    private boolean specificTime = true;

    public CustomDatePicker(Context context, final ResultHandler handler, String startTime, String endTime) {
        dialog = new Dialog(context, R.style.progress_dialog);
        View view = View.inflate(context, R.layout.custom_date_picker, null);
        startDate = view.findViewById(R.id.dp_custom_start);
        endDate = view.findViewById(R.id.dp_custom_end);
        this.startTime = view.findViewById(R.id.tp_custom_start);
        this.endTime = view.findViewById(R.id.tp_custom_end);
        this.startTime.setIs24HourView(true);
        this.endTime.setIs24HourView(true);
        // Both bounds go through parse, so an unparsable bound throws IllegalArgumentException
        // here and no dialog is built.
        long min = parse(startTime).getTime();
        long max = parse(endTime).getTime();
        for (DatePicker picker : new DatePicker[]{startDate, endDate}) {
            picker.setMinDate(min);
            picker.setMaxDate(max);
        }
        view.findViewById(R.id.btn_custom_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_custom_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The handler runs after dismiss and reads the pickers' values as they stand at
                // the tap.
                handler.handle(format(startDate, CustomDatePicker.this.startTime), format(endDate, CustomDatePicker.this.endTime));
            }
        });
        dialog.setContentView(view);
    }

    /**
     * 是否选到时、分
     */
    public void showSpecificTime(boolean show) {
        // Hiding the time pickers does not clear them; format still reads them, but the date-only
        // pattern drops hours and minutes.
        specificTime = show;
        startTime.setVisibility(show ? View.VISIBLE : View.GONE);
        endTime.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚轮是否首尾循环
     */
    public void setIsLoop(boolean loop) {
        setWrap((ViewGroup) dialog.findViewById(R.id.ll_custom_date_picker), loop);
    }

    /**
     * Walks the view tree depth-first and sets wrapping on each NumberPicker it reaches through
     * ViewGroup children; other views are left unchanged.
     */
    private void setWrap(ViewGroup group, boolean loop) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                ((NumberPicker) child).setWrapSelectorWheel(loop);
            } else if (child instanceof ViewGroup) {
                setWrap((ViewGroup) child, loop);
            }
        }
    }

    /**
     * 两个日期都从date（"yyyy-MM-dd"或"yyyy-MM-dd HH:mm"）开始选
     */
    public void show(String date) {
        Calendar calendar = Calendar.getInstance();
        // The same moment goes to the start and end pickers, so both picks begin equal; a
        // date-only string sets the time pickers to 00:00.
        calendar.setTime(parse(date));
        for (DatePicker picker : new DatePicker[]{startDate, endDate}) {
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        for (TimePicker picker : new TimePicker[]{startTime, endTime}) {
            picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
        dialog.show();
    }

    private String format(DatePicker date, TimePicker time) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds stay from the current time, but neither pattern prints them.
        calendar.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getCurrentHour(), time.getCurrentMinute());
        return new SimpleDateFormat(specificTime ? DATE_TIME : DATE, Locale.CHINA).format(calendar.getTime());
    }

    private static Date parse(String time) {
        try {
            // The pattern is picked by length: a string longer than the 10 characters of
            // "yyyy-MM-dd" is read as "yyyy-MM-dd HH:mm", so a 16-character value keeps its time
            // and a 10-character one parses at midnight.
            return new SimpleDateFormat(time.length() > DATE.length() ? DATE_TIME : DATE, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
