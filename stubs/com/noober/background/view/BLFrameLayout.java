// Stand-in for BackgroundLibrary (com.noober.background, not served by any registry): the app's
// layouts give this view its background through android:background and its callers set drawables
// from DrawableCreator, so it is the plain FrameLayout.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class BLFrameLayout extends FrameLayout {

    public BLFrameLayout(Context context) {
        super(context);
    }

    public BLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
