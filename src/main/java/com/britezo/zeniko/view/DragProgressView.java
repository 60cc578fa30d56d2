/*
 * Draws a horizontal slider on the canvas. The constructor reads fixed sizes and colours from XML.
 * edge() gives the inset of the thumb centre from each content edge, and thumbX, onDraw and report
 * all map between progress and x with it, so drawing and touches line up. Every setter and report
 * keep progress within 0..maxProgress. Touches go through report, which notifies the listener with
 * fromUser true, while setProgress notifies with fromUser false.
 */
package com.britezo.zeniko.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.britezo.zeniko.R;

/**
 * 可拖动进度条: a rounded track (solid, or a start/center/end gradient) with a progress part and an
 * optional round thumb. Touches and drags set the progress and are reported through
 * {@link OnProgressListener}; with isDrag off the "N" colours are used and touches are ignored.
 */
public class DragProgressView extends View {

    public interface OnProgressListener {
        /**
         * touchEnd is true on the last event of a gesture (up or cancel); setProgress passes false
         * for both flags.
         */
        void onProgress(int progress, boolean fromUser, boolean touchEnd);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    /**
     * setMaxProgress never stores less than 1, so thumbX's division by maxProgress cannot be by
     * zero.
     */
    private int maxProgress = 100;
    /**
     * A markCount of 0 or 1 draws no marks.
     */
    private int markCount;
    private boolean drag;
    private boolean canTouch = true;
    private final boolean showCircle;
    /**
     * Each "N" colour defaults to its normal counterpart. Unless XML sets them, turning drag off
     * changes nothing visible.
     */
    private final int progressColor, progressColorN, circleColor, circleColorN;
    private final int circleShadowColor, circleShadowColorN, backgroundColor;
    private final float progressHeight, circleRadius, circleShadowRadius;
    // start, center and end colours of the track, or null for the solid backgroundColor
    private int[] gradientColors;
    private OnProgressListener listener;

    public DragProgressView(Context context) {
        this(context, null);
    }

    public DragProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dragProgressView);
        progressHeight = a.getDimension(R.styleable.dragProgressView_progressHeight, 8 * d);
        // By default the thumb radius equals the track height, so the thumb is twice as tall as
        // the track.
        circleRadius = a.getDimension(R.styleable.dragProgressView_circleRadius, progressHeight);
        circleShadowRadius = a.getDimension(R.styleable.dragProgressView_circleShadowRadius, 2 * d);
        circleColor = a.getColor(R.styleable.dragProgressView_circleColor, Color.WHITE);
        circleColorN = a.getColor(R.styleable.dragProgressView_circleColorN, circleColor);
        circleShadowColor = a.getColor(R.styleable.dragProgressView_circleShadowColor, 0x40000000);
        circleShadowColorN = a.getColor(R.styleable.dragProgressView_circleShadowColorN, circleShadowColor);
        progressColor = a.getColor(R.styleable.dragProgressView_progressColor, Color.WHITE);
        progressColorN = a.getColor(R.styleable.dragProgressView_progressColorN, progressColor);
        backgroundColor = a.getColor(R.styleable.dragProgressView_progressBackgroundColor, 0x33FFFFFF);
        drag = a.getBoolean(R.styleable.dragProgressView_isDrag, true);
        showCircle = a.getBoolean(R.styleable.dragProgressView_showCircle, true);
        int start = R.styleable.dragProgressView_progressStartBackgroundColor;
        int center = R.styleable.dragProgressView_progressCenterBackgroundColor;
        int end = R.styleable.dragProgressView_progressEndBackgroundColor;
        // The gradient is used as soon as any one of the three colours is set; the unset ones fall
        // back to backgroundColor.
        if (a.hasValue(start) || a.hasValue(center) || a.hasValue(end)) {
            gradientColors = new int[]{a.getColor(start, backgroundColor),
                    a.getColor(center, backgroundColor), a.getColor(end, backgroundColor)};
        }
        // A TypedArray has to be recycled once its values are read.
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress and reports it to the listener as not from the user. */
    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    /** Sets the progress (kept within 0..maxProgress); the listener is called only when notify is true. */
    public void setProgress(int progress, boolean notify) {
        // With maxProgress 100, setProgress(150) stores 100 and −5 stores 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
        if (notify && listener != null) {
            listener.onProgress(this.progress, false, false);
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        // The existing progress is trimmed to the new maximum without notifying the listener.
        progress = Math.min(progress, this.maxProgress);
        invalidate();
    }

    /** Divides the track into this many parts with small marks. */
    public void setMarkCount(int markCount) {
        this.markCount = markCount;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** Touches are ignored while false; the look does not change. */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /** Enables dragging; while disabled touches are ignored and the "N" colours are drawn. */
    public void setDrag(boolean drag) {
        this.drag = drag;
        invalidate();
    }

    public void setProgressBackgroundColor(int start, int center, int end) {
        gradientColors = new int[]{start, center, end};
        invalidate();
    }

    // Distance from the content edge to the thumb centre at 0 and at maxProgress.
    private float edge() {
        // With the thumb shown, the thumb and its shadow must fit at either end; without it, half
        // the track height keeps the rounded end inside. For example, radius 16, shadow 4 and
        // height 16 give 20.
        return showCircle ? Math.max(circleRadius + circleShadowRadius, progressHeight / 2) : progressHeight / 2;
    }

    private float thumbX() {
        float x0 = getPaddingLeft() + edge();
        float x1 = getWidth() - getPaddingRight() - edge();
        // The mapping is linear: progress 25 of 100 on a 200 px span gives x0 + 50.
        return x0 + (x1 - x0) * progress / maxProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the larger of the track and the thumb's diameter with its shadow. The
        // width takes what the parent offers.
        float content = showCircle ? Math.max(progressHeight, 2 * (circleRadius + circleShadowRadius)) : progressHeight;
        int h = (int) Math.ceil(content) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressHeight / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The track reaches half its height beyond the thumb's 0 and max positions, so its rounded
        // ends surround the thumb centre at either extreme.
        float left = getPaddingLeft() + edge() - half;
        float right = getWidth() - getPaddingRight() - edge() + half;
        if (right <= left) return;
        float tx = thumbX();
        // track
        rect.set(left, cy - half, right, cy + half);
        paint.setColor(backgroundColor);
        // The gradient spans the whole track and overrides the colour set above. It is cleared
        // afterwards, so later shapes use plain colours.
        if (gradientColors != null) {
            paint.setShader(new LinearGradient(left, 0, right, 0, gradientColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setShader(null);
        // progress part
        rect.right = tx + half;
        paint.setColor(drag ? progressColor : progressColorN);
        canvas.drawRoundRect(rect, half, half, paint);
        // marks
        if (markCount > 1) {
            paint.setColor(0x4D000000);
            paint.setStrokeWidth(Math.max(1f, half / 4));
            for (int i = 1; i < markCount; i++) {
                // Marks are spaced evenly between the thumb's 0 and max positions, because left +
                // half is the 0 position. A markCount of 4 puts marks at 25%, 50% and 75%.
                float x = left + half + (right - left - progressHeight) * i / markCount;
                canvas.drawLine(x, cy - half / 2, x, cy + half / 2, paint);
            }
        }
        // thumb
        if (showCircle) {
            paint.setColor(drag ? circleColor : circleColorN);
            if (circleShadowRadius > 0) {
                // The shadow is cleared right after the thumb is drawn, so the next draw's track
                // and marks do not get one.
                paint.setShadowLayer(circleShadowRadius, 0, 0, drag ? circleShadowColor : circleShadowColorN);
            }
            canvas.drawCircle(tx, cy, circleRadius, paint);
            paint.clearShadowLayer();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event declines the whole gesture.
        if (!drag || !canTouch) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Once a drag starts, the parent cannot intercept it, so a scrolling container
                // will not take over.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                report(event.getX(), false);
                return true;
            case MotionEvent.ACTION_UP:
                report(event.getX(), true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel does not move the thumb; it reports the current progress as the end of
                // a user touch.
                if (listener != null) listener.onProgress(progress, true, true);
                return true;
            default:
                return true;
        }
    }

    private void report(float x, boolean touchEnd) {
        float x0 = getPaddingLeft() + edge();
        float span = getWidth() - getPaddingRight() - edge() - x0;
        // The touch position is rounded to the nearest step. For example, with span 200 and max
        // 100, a touch 101 px past x0 gives 50.5, which rounds to 51. Touches past either end
        // clamp to 0 or max, and a span of zero or less maps to 0.
        int p = span <= 0 ? 0 : Math.round((x - x0) / span * maxProgress);
        progress = Math.max(0, Math.min(p, maxProgress));
        invalidate();
        if (listener != null) {
            listener.onProgress(progress, true, touchEnd);
        }
    }
}
