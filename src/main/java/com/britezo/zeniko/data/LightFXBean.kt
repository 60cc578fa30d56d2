/*
 * Holds brightness with a symbol and speed; brightness_point defaults to zero.
 */
package com.britezo.zeniko.data

data class LightFXBean(var brightness: Int,val brightness_point: Int=0,var symbol: Int,var speed:Int)
