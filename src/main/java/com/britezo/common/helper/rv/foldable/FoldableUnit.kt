/*
 * Pairs a group object with its list of children, a type number and a folded flag, which defaults
 * to folded. Equality and the hash code use only group, so two units with the same group but
 * different children or flags count as equal in sets and maps.
 */
package com.britezo.common.helper.rv.foldable

import java.util.Objects

/**
 *
 * 描述: 自定折叠/展开列表基本单元
 *
 * K：父级列表Bean
 * V：子级列表Bean
 */
class FoldableUnit<K, V : FoldableChildrenBean?> {
    // 组对象
    var group: K

    // 组对象内部列表
    var children: List<V>

    var groupType = 0

    // 是否折叠了
    var folded = true

    constructor(group: K, children: List<V>?) {
        this.group = group
        // A null list becomes an empty ArrayList, so children is never null.
        this.children = children ?: ArrayList()
    }

    constructor(group: K, children: List<V>?, folded: Boolean) : this(group, children) {
        this.folded = folded
    }

    constructor(group: K, children: List<V>?, folded: Boolean, groupType: Int) : this(group, children, folded) {
        this.groupType = groupType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val unit = other as FoldableUnit<*, *>
        return group == unit.group
    }

    override fun hashCode(): Int {
        return Objects.hash(group)
    }

    override fun toString(): String {
        return "Unit{" +
                "group=" + group +
                ", children=" + children +
                ", folded=" + folded +
                '}'
    }
}
