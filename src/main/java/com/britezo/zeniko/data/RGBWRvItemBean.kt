/*
 * Holds num with minNum and maxNum bounds, which default to 0 and 255, plus four colors that
 * default to 0xffffffff, opaque white as an ARGB int.
 */
package com.britezo.zeniko.data

data class RGBWRvItemBean(
        val baseColor: Int = 0xffffffff.toInt(),
        val startBackgroundColor: Int = 0xffffffff.toInt(),
        val endBackgroundColor: Int = 0xffffffff.toInt(),
        val centerBackgroundColor: Int = 0xffffffff.toInt(),
        var num: Int,
        var maxNum:Int = 255,
        var minNum:Int = 0,
        val type: String)
