/*
 * Holds a fixed [start, end] range and a selected Calendar. show clamps the requested time into
 * the range, and every wheel change rebuilds the selection in onPicked, clamps it again and calls
 * refresh. refresh narrows each wheel's bounds from year down to minute, so a wheel is limited
 * only while all larger units sit on the range's first or last value. OK formats the selection
 * back to text for the handler, using the China locale as parsing does.
 */
package com.caldatec.dianlin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.caldatec.dianlin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year/month/day (and optionally hour/minute) wheels limited to the range
 * given at construction. Dates are read and handed back as "yyyy-MM-dd HH:mm"; a plain
 * "yyyy-MM-dd" is read as that day at 00:00. With the time wheels hidden, the hour and minute of
 * the shown value are kept.
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    /**
     * Kept within [start, end] by clamp at every assignment, and drives every wheel's value in
     * refresh.
     */
    private Calendar selected;
    /**
     * Kept here so setRange can reapply it after each range change.
     */
    private boolean loop = true;
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        Calendar s = parse(startDate);
        Calendar e = parse(endDate);
        // An unreadable start falls back to the current moment.
        start = s != null ? s : Calendar.getInstance();
        // An unreadable end, or one before start, collapses the range to the start moment alone.
        end = e != null && !e.before(start) ? e : (Calendar) start.clone();
        selected = (Calendar) start.clone();

        View view = LayoutInflater.from(context).inflate(R.layout.widget_date_picker, null);
        year = view.findViewById(R.id.widget_date_year);
        month = view.findViewById(R.id.widget_date_month);
        day = view.findViewById(R.id.widget_date_day);
        hour = view.findViewById(R.id.widget_date_hour);
        minute = view.findViewById(R.id.widget_date_minute);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPicked();
            }
        };
        // Blocking descendant focus keeps the wheels' text fields from taking input, so values are
        // picked by scrolling rather than typed.
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(onChange);
        }
        view.findViewById(R.id.widget_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.widget_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CustomDatePicker.this.handler != null) {
                    // For example, a selection of 5 March 2024 09:07 is handed over as "2024-03-05
                    // 09:07".
                    CustomDatePicker.this.handler.handle(
                            new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Opens the dialog at the given time (moved into the range; unreadable text opens at the
     * range's start).
     */
    public void show(String time) {
        Calendar c = parse(time);
        // clamp replaces a time outside the range with a copy of start or end.
        selected = clamp(c != null ? c : (Calendar) start.clone());
        refresh();
        dialog.show();
    }

    /**
     * Only visibility changes. Hidden wheels still hold the selection's hour and minute, which
     * onPicked reads back.
     */
    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            p.setWrapSelectorWheel(isLoop);
        }
    }

    private static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        // The full pattern is tried first, and non-lenient parsing rejects values such as month
        // 13. Because parsing stops after the matched prefix, text like "2024-03-05 abc" still
        // reads as that day at 00:00.
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(text.trim()));
                return c;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private Calendar clamp(Calendar c) {
        // Compares to the millisecond. A clone is returned so later edits to selected cannot
        // change start or end.
        if (c.before(start)) {
            return (Calendar) start.clone();
        }
        if (c.after(end)) {
            return (Calendar) end.clone();
        }
        return c;
    }

    private void onPicked() {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so the rebuilt time has whole minutes.
        c.clear();
        // Day 1 is set first only to ask the month for its length.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // Caps the day to the month's length; for example, day 31 with the month moved to February
        // 2023 becomes 28.
        int d = Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(year.getValue(), month.getValue() - 1, d, hour.getValue(), minute.getValue());
        // A combination outside the range snaps to its nearest end, and refresh then narrows the
        // wheels to match.
        selected = clamp(c);
        refresh();
    }

    /**
     * Sets each wheel's range so only dates inside [start, end] can be reached, and shows the
     * selected value.
     */
    private void refresh() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH);
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        int min = selected.get(Calendar.MINUTE);
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        // Example: start 2023-03-15 08:30, end 2024-02-10 18:00, selected 2023-03-20. The year
        // wheel spans 2023–2024, the month 3–12 and the day 15–31. Day 20 is not 15, so hour spans
        // 0–23 and minute 0–59.
        boolean atStart = y == start.get(Calendar.YEAR);
        boolean atEnd = y == end.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the wheel's 1–12 values.
        setRange(month, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12, m + 1);
        atStart = atStart && m == start.get(Calendar.MONTH);
        atEnd = atEnd && m == end.get(Calendar.MONTH);
        // Away from the end month, the day's upper bound is the selected month's length.
        setRange(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        atStart = atStart && d == start.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && d == end.get(Calendar.DAY_OF_MONTH);
        setRange(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, h);
        atStart = atStart && h == start.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && h == end.get(Calendar.HOUR_OF_DAY);
        setRange(minute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59, min);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Dropping the minimum to 0 first keeps it no greater than the maximum while the new
        // maximum is applied, for example when going from days 20–31 to 1–10.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        // Reapplied after the bounds, since NumberPicker recomputes wrapping when its minimum or
        // maximum changes.
        picker.setWrapSelectorWheel(loop);
    }
}
