/*
 * Holds changeable brightness, hue and saturation; brightness_point and mode stay fixed,
 * defaulting to zero.
 */
package com.britezo.zeniko.data

data class LightCardBean(
    var brightness: Int,
    val brightness_point: Int = 0,
    var hue: Int,
    var sat: Int,
    val mode: Int = 0
)
