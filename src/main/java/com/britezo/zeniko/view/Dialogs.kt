/*
 * Builds a wheel date picker for choosing a birthday, styled with the app's bottom-sheet
 * background and light text colours. getBirthDayDatePicker only configures and returns the picker,
 * so the caller still has to show it and read the chosen date.
 */
package com.britezo.zeniko.view

import android.app.Activity
import com.blankj.utilcode.util.ColorUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.britezo.zeniko.R

fun getBirthDayDatePicker(context: Activity): DatePicker {
    return DatePicker(context).apply {
        setTitle("选择生日")
        setBodyWidth(240)
        setBackgroundColor(ColorUtils.getColor(R.color.color_bottom_sheet_popup_bg))
        // The wheel layout has its own background and text colours, so they are set here as well
        // as on the dialog.
        wheelLayout.apply {
            yearLabelView.setTextColor(ColorUtils.getColor(R.color.color_text_light))
            monthLabelView.setTextColor(ColorUtils.getColor(R.color.color_text_light))
            dayLabelView.setTextColor(ColorUtils.getColor(R.color.color_text_light))
            setBackgroundColor(ColorUtils.getColor(R.color.color_bottom_sheet_popup_bg))
            setTextColor(ColorUtils.getColor(R.color.color_text_light))
            setSelectedTextColor(ColorUtils.getColor(R.color.color_text_light))
            // year-month-day mode
            setDateMode(0)
            // Labels the three wheels in order with the year, moon and day string resources.
            setDateLabel(context.getString(R.string.year), context.getString(R.string.moon), context.getString(R.string.day))
            // Dates run from 1 January 1920 up to today, and today is also the start selection, so
            // no future date can be chosen.
            setRange(DateEntity.target(1920, 1, 1), DateEntity.today(), DateEntity.today())
        }
    }
}
