/*
 * Bottom navigation tab view that inflates an icon, a label and a message dot into itself and
 * switches icon and label color by checked state. initialize loads both icons from resources and
 * sets the label, and setChecked then shows the pair that matches the state. mChecked remembers
 * the last state, so the drawable setters redraw the icon only when the changed drawable is the
 * one on screen. Color setters only store values, which take effect at the next setChecked call.
 */
package com.britezo.zeniko.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.britezo.zeniko.databinding.ItemMainBottomTabBinding;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 自定义主页底部的导航栏
 */
public class MainBottomTabItem extends BaseTabItem {

    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;

    /**
     * Starts false, matching the unchecked look, until setChecked is first called.
     */
    private boolean mChecked;

    /**
     * Both colors start equal, so the label color does not change with state until a color setter
     * is called.
     */
    private int
            mDefaultTextColor = 0x56_000000,
            mCheckedTextColor = 0x56_000000;

    private ItemMainBottomTabBinding mViewBinding;

    public MainBottomTabItem(Context context) {
        this(context, null);
    }

    public MainBottomTabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this with attachToParent true adds the inflated layout as children of this view.
        mViewBinding = ItemMainBottomTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Call before setChecked; until then both drawables are null and the icon is cleared.
     */
    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, String text){
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        // 底部栏文字
        mViewBinding.tvText.setText(text);
    }

    /**
     * Only stored here; the label is recolored at the next setChecked call.
     */
    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            mViewBinding.ivIcon.setImageDrawable(mCheckedDrawable);
            mViewBinding.tvText.setTextColor(mCheckedTextColor);
        } else {
            mViewBinding.ivIcon.setImageDrawable(mDefaultDrawable);
            mViewBinding.tvText.setTextColor(mDefaultTextColor);
        }
        mChecked = checked;
    }

    @Override
    public void setMessageNumber(int number) {

    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        // GONE rather than INVISIBLE also frees the dot's layout space.
        mViewBinding.vMsg.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(String text) {
        mViewBinding.tvText.setText(text);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        // If checked, the new default icon waits until setChecked(false).
        if (!mChecked) {
            mViewBinding.ivIcon.setImageDrawable(mDefaultDrawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        if (mChecked) {
            mViewBinding.ivIcon.setImageDrawable(mCheckedDrawable);
        }
    }

    @Override
    public String getTitle() {
        // Reads back whichever of initialize or setTitle set the label last.
        return mViewBinding.tvText.getText().toString();
    }
}
