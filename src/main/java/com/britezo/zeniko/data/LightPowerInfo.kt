package com.britezo.zeniko.data

/**
 * 灯具设备的信息类
 */
data class LightPowerInfo(var dbId: Long,
                   var macAddress: String,
                   var meshAddress: Int,
                   var powerValue: Int?,//电量
                   var powerLatestSamplingTime: Long?)//最新读取电量的时间戳
