// Stand-in for BackgroundLibrary (com.noober.background, not served by any registry): builds the
// shape drawables the app asks for in code.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builder of a rectangle {@link GradientDrawable}: fill or gradient, corners and stroke. */
public final class DrawableCreator {

    private DrawableCreator() {
    }

    /**
     * Only Linear is defined in this stub, unlike the library, which also offers Radial and Sweep
     * gradients; setGradient here ignores its argument, so every gradient it builds is linear.
     */
    public enum Gradient {
        Linear
    }

    public static final class Builder {
        private Integer mSolidColor;
        private int[] mGradientColors;
        private Integer mGradientAngle;
        private float mCornerRadius;
        private float[] mCornerRadii;
        private float mStrokeWidth;
        private int mStrokeColor;

        public Builder setSolidColor(int color) {
            mSolidColor = color;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            mCornerRadius = radius;
            mCornerRadii = null;
            return this;
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            mCornerRadii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        /** Linear is GradientDrawable's own gradient type, so nothing changes. */
        public Builder setGradient(Gradient gradient) {
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            mGradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setGradientColor(int startColor, int centerColor, int endColor) {
            mGradientColors = new int[]{startColor, centerColor, endColor};
            return this;
        }

        /** Degrees, a multiple of 45: 0 runs left to right, 90 bottom to top. Unset, top to bottom. */
        public Builder setGradientAngle(int angle) {
            mGradientAngle = angle;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            mStrokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            mStrokeColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (mGradientColors != null) {
                drawable.setColors(mGradientColors);
                drawable.setOrientation(orientation());
            } else if (mSolidColor != null) {
                drawable.setColor(mSolidColor);
            }
            if (mCornerRadii != null) {
                drawable.setCornerRadii(mCornerRadii);
            } else {
                drawable.setCornerRadius(mCornerRadius);
            }
            if (mStrokeWidth > 0) {
                drawable.setStroke(Math.round(mStrokeWidth), mStrokeColor);
            }
            return drawable;
        }

        private GradientDrawable.Orientation orientation() {
            if (mGradientAngle == null) return GradientDrawable.Orientation.TOP_BOTTOM;
            switch (((mGradientAngle % 360) + 360) % 360 / 45) {
                case 1: return GradientDrawable.Orientation.BL_TR;
                case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
                case 3: return GradientDrawable.Orientation.BR_TL;
                case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
                case 5: return GradientDrawable.Orientation.TR_BL;
                case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
                case 7: return GradientDrawable.Orientation.TL_BR;
                default: return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
