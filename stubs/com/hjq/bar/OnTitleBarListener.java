// Stand-in for the TitleBar library (com.hjq.bar, not served by any registry): the click listener of TitleBar.
package com.hjq.bar;

/** Told when the left or right view of a {@link TitleBar} is clicked. */
public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
