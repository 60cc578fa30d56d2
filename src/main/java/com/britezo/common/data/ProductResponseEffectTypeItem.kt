/*
 * Pairs an effect name with its gear, where only gear can be reassigned.
 */
package com.britezo.common.data

data class ProductResponseEffectTypeItem(
    var gear: String,
    val name: String
)
