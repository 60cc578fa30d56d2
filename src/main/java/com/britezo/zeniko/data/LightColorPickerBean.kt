/*
 * Holds integer brightness, hue and saturation settings alongside captured float hue, saturation
 * and value.
 */
package com.britezo.zeniko.data

data class LightColorPickerBean(var brightness: Int,val brightness_point: Int=0,var hue: Int=0,var sat: Int=0,val mode:Int=0,var adjustHue:Int=0,var adjustSat:Int=0,var capturedHue:Float,var capturedSat:Float,var capturedValue:Float)
