// Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry): year,
// month and day wheels (the platform NumberPicker) kept inside a date range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This stub has no listener for a chosen date and no getters for the selected year, month or day,
 * unlike WheelPicker's DateWheelLayout.
 */
public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabelView;
    private final TextView monthLabelView;
    private final TextView dayLabelView;
    private DateEntity startValue = DateEntity.target(1900, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private Integer textColor;
    private Integer selectedTextColor;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        yearWheel = addWheel();
        yearLabelView = addLabel();
        monthWheel = addWheel();
        monthLabelView = addLabel();
        dayWheel = addWheel();
        dayLabelView = addLabel();
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateLimits();
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        DateEntity today = DateEntity.today();
        setRange(startValue, endValue, today);
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView addLabel() {
        TextView label = new TextView(getContext());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    public TextView getYearLabelView() {
        return yearLabelView;
    }

    public TextView getMonthLabelView() {
        return monthLabelView;
    }

    public TextView getDayLabelView() {
        return dayLabelView;
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabelView.setText(year);
        monthLabelView.setText(month);
        dayLabelView.setText(day);
    }

    /** 0: year, month and day; 1: year and month; 2: month and day. */
    public void setDateMode(int mode) {
        int year = mode == 2 ? GONE : VISIBLE;
        int day = mode == 1 ? GONE : VISIBLE;
        yearWheel.setVisibility(year);
        yearLabelView.setVisibility(year);
        dayWheel.setVisibility(day);
        dayLabelView.setVisibility(day);
    }

    public void setTextColor(int color) {
        textColor = color;
        applyColors();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        applyColors();
    }

    private void applyColors() {
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            // The platform wheel has no text colour setter before Android 10, so there this stub
            // leaves unselected numbers in their default colour, unlike WheelPicker, whose own
            // wheels take the colour on every version.
            if (textColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wheel.setTextColor(textColor);
            for (int i = 0; selectedTextColor != null && i < wheel.getChildCount(); i++) {
                View child = wheel.getChildAt(i);
                if (child instanceof EditText) ((EditText) child).setTextColor(selectedTextColor);
            }
        }
    }

    /** Limits the wheels to start..end and selects selected (moved into the range). */
    public void setRange(DateEntity start, DateEntity end, DateEntity selected) {
        startValue = start;
        endValue = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(selected.getYear());
        updateLimits();
        monthWheel.setValue(selected.getMonth());
        updateLimits();
        dayWheel.setValue(selected.getDay());
        updateLimits();
    }

    /** Month and day limits for the selected year and month; a value out of them is clamped. */
    private void updateLimits() {
        int year = yearWheel.getValue();
        boolean startYear = year == startValue.getYear();
        boolean endYear = year == endValue.getYear();
        setLimits(monthWheel, startYear ? startValue.getMonth() : 1, endYear ? endValue.getMonth() : 12);
        int month = monthWheel.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setLimits(dayWheel, startYear && month == startValue.getMonth() ? startValue.getDay() : 1,
                endYear && month == endValue.getMonth() ? Math.min(days, endValue.getDay()) : days);
    }

    private static void setLimits(NumberPicker wheel, int min, int max) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }
}
