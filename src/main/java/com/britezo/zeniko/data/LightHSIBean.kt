/*
 * Holds brightness, hue and saturation as integers; brightness_point and mode default to zero.
 */
package com.britezo.zeniko.data

data class LightHSIBean(var brightness: Int,val brightness_point: Int=0,var hue: Int,var sat: Int,val mode:Int=0)
