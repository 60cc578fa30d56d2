/*
 * Pairs a title with its detail text as an immutable value.
 */
package com.britezo.common.data

data class QABean(
    val title: String,
    val detail: String,
)
