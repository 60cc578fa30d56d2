// Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry): a
// dialog with a title above the year/month/day wheels of a DateWheelLayout.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/**
 * This stub shows only a title above the wheels: it has none of WheelPicker's cancel and confirm
 * buttons and no listener that reports the picked date.
 */
public class DatePicker extends Dialog {

    private final LinearLayout rootView;
    private final TextView titleView;
    private final DateWheelLayout wheelLayout;

    public DatePicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(12);
        titleView.setPadding(padding, padding, padding, padding);
        rootView.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        wheelLayout = new DateWheelLayout(activity);
        rootView.addView(wheelLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Width of the wheels in dp. */
    public void setBodyWidth(int widthDp) {
        wheelLayout.getLayoutParams().width = dp(widthDp);
        wheelLayout.requestLayout();
    }

    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
