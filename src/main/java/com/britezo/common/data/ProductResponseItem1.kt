/*
 * Stores max and min bounds as strings, and ProductResponse uses it for colorTemp and
 * greenMagenta.
 */
package com.britezo.common.data

data class ProductResponseItem1(
    val max: String,
    val min: String
)
