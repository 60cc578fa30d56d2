/*
 * Pairs text content with a selection flag that starts false.
 */
package com.britezo.common.data

/**
 * isSelect is a constructor property, so toggling it changes equals and hashCode.
 */
data class ProfessionBean(
    val content: String,
    var isSelect: Boolean = false
)
