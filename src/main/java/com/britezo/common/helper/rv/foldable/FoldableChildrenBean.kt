package com.britezo.common.helper.rv.foldable

/**
 * 描述: 父级列表对应子级列表数据模型，可由此数据模型进行扩展
 */
open class FoldableChildrenBean {
    // 是否为列表数据的最后一个
    var isLast = false
}
