package com.britezo.zeniko.data

/**
 * 遥控界面的bean类
 */
data class TabRemoteControlBean(val title: String, val sceneMode: String, var isSelect: Boolean = false)
