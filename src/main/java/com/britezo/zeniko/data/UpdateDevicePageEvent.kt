package com.britezo.zeniko.data

/**
 * 用于更新设备页的事件
 */
class UpdateDevicePageEvent
