package com.britezo.zeniko.data

/**
 * One row of the settings lists (MyFragmentAdapter): left text, then on the right the first of
 * rightText, rightIconUrl, rightIconRes that is set; dividerType 1 a big divider, 2 a small one.
 * The screens also name the fields otherwise: name is leftText, content is rightText, type,
 * viewType, isShowRightView and itemType are dividerType, isShowArrow is showRightArrow and
 * isCurrentChecked is showRightTick.
 */
class ActivityMyInfoItemBean(
    var leftText: String = "",
    var rightIconUrl: String = "",
    var rightIconRes: Int = -1,
    var rightText: String = "",
    var dividerType: Int = 0,
    type: Int = dividerType,
    viewType: Int = type,
    isShowRightView: Int = viewType,
    content: String = rightText,
    var showRightArrow: Boolean = true,
    var showRightTick: Boolean = false,
) {
    init {
        dividerType = isShowRightView
        rightText = content
    }

    var name: String by this::leftText
    var itemType: Int by this::dividerType
    var isShowArrow: Boolean by this::showRightArrow
    var isCurrentChecked: Boolean by this::showRightTick
}
