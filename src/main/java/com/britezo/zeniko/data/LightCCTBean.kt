package com.britezo.zeniko.data

//temperature: 色温
//gm: GM值
//circle: 第几圈
data class LightCCTBean(
    var brightness: Int,
    val brightness_point: Int = 0,
    var temperature: Int,
    var gm: Int,
    val circle: Int = 0,
    val mode: Int = 0
)
