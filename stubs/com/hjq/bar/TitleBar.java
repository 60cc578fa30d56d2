// Stand-in for the TitleBar library (com.hjq.bar, not served by any registry): a bar with a left
// (back), a centred title and a right view, written from the app's calls and layouts.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Reads {@code android:title} from the layout. The left view shows a back arrow; the left and
 * right views report clicks to the {@link OnTitleBarListener}.
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the title is read from the layout here; the library's other TitleBar attributes, such
     * as left or right text and icons, are ignored by this stub.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftView = newTextView(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(new BackArrow(dp(20), 0xFF222222, dp(2)), null, null, null);

        mTitleView = newTextView(Gravity.CENTER, 17);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);

        mRightView = newTextView(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mRightView.setPadding(padding, 0, padding, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        CharSequence title = a.getText(0);
        a.recycle();
        if (title != null) {
            mTitleView.setText(title);
        }

        // The title view gets no click listener and OnTitleBarListener here has no onTitleClick,
        // so title clicks reach no one, unlike the library, which reports them.
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) mListener.onLeftClick(this);
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) mListener.onRightClick(this);
        });
    }

    private TextView newTextView(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF222222);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public OnTitleBarListener getOnTitleBarListener() {
        return mListener;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
    }

    /** Shows the drawable with this id at the start of the right view (0 removes it). */
    public void setRightIcon(int resId) {
        Drawable icon = resId == 0 ? null : getContext().getDrawable(resId);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** Space in pixels between the right icon and the right text. */
    public void setRightIconPadding(int padding) {
        mRightView.setCompoundDrawablePadding(padding);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** A "<" chevron drawn with a stroke, the left view's back icon. */
    private static final class BackArrow extends Drawable {
        private final int mSize;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow(int size, int color, int strokeWidth) {
            mSize = size;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float l = getBounds().left, t = getBounds().top, s = mSize;
            Path path = new Path();
            path.moveTo(l + s * 0.65f, t + s * 0.2f);
            path.lineTo(l + s * 0.3f, t + s * 0.5f);
            path.lineTo(l + s * 0.65f, t + s * 0.8f);
            canvas.drawPath(path, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
