/*
 * Pairs a content string with a mutable isSelect flag, false unless given.
 */
package com.britezo.common.data

data class LightProductBean(
    val content: String,
    var isSelect: Boolean = false)
