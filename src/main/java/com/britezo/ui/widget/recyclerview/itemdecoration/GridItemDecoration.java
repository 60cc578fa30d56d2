/*
 * Spaces out and paints dividers in a RecyclerView using one drawable. getItemOffsets reserves a
 * gap above each item (vertical) or to its left (horizontal), sized by the drawable's intrinsic
 * height or width, and skips position 0. onDrawOver then paints two strips for each visible child
 * on top of the children: one to its left and one across its top. A null drawable turns both steps
 * off.
 */
package com.britezo.ui.widget.recyclerview.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;//分割线的图片
    /**
     * Only VERTICAL and HORIZONTAL produce an offset; any other value leaves outRect untouched.
     */
    private int orientation = RecyclerView.VERTICAL;

    public GridItemDecoration(Context context, int res) {
        super();
        this.dividerDrawable = context.getResources().getDrawable(res);
    }

    public GridItemDecoration(Context context, int res, int orientation) {
        super();
        this.dividerDrawable = context.getResources().getDrawable(res);
        this.orientation = orientation;
    }

    public GridItemDecoration(Drawable dividerDrawable) {
        super();
        this.dividerDrawable = dividerDrawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }
        // This is the layout position, so NO_POSITION (-1) also takes the early return below.
        int position = parent.getChildLayoutPosition(view);
        if (position < 1) {//为0不绘制边框
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // Example: a 2px-high drawable pushes each item after the first down by 2px.
            outRect.top = dividerDrawable.getIntrinsicHeight();
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // Holds the parent's width, which is used as the right end of each top strip.
        int parentBottom = parent.getWidth();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams childLayoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            final int left1 = parent.getPaddingLeft();
            final int left2 = left1 + childView.getPaddingLeft();
            // The left strip ends at the child's left margin and is one intrinsic width wide: left
            // 100, margin 8 and width 2 give bounds 90..92.
            final int right1 = childView.getLeft() - childLayoutParams.leftMargin;
            final int right2 = right1 - dividerDrawable.getIntrinsicWidth();
            final int top2 = childView.getTop() + childLayoutParams.topMargin;
            final int bottom2 = childView.getBottom() + childLayoutParams.bottomMargin;
            dividerDrawable.setBounds(right2, top2, right1, bottom2);
            dividerDrawable.draw(c);
            // The top strip ends at the child's top margin and rises by one intrinsic height, from
            // the padded left edge to the parent's width.
            final int bottom = childView.getTop() - childLayoutParams.topMargin;
            final int top = bottom - dividerDrawable.getIntrinsicHeight();
            dividerDrawable.setBounds(left2, top, parentBottom, bottom);
            dividerDrawable.draw(c);
        }
    }
}
