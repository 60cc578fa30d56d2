/*
 * Describes a product with identifiers, image and instruction links, a light type, two min/max
 * ranges, and lists of scene modes and effect types.
 */
package com.britezo.common.data

/**
 * Range bounds are strings, so callers must parse them before any numeric comparison.
 */
data class ProductResponse(
    val radioId: String,
    val productName: String,
    val imgUrl: String,
    val instructionsUri: String,
    val lightType: String,
    val colorTemp: ProductResponseItem1,
    val greenMagenta: ProductResponseItem1,
    val sceneMode: List<String>,
    val effectType: List<ProductResponseEffectTypeItem>,
)
