/*
 * Mutable holder for a firmware download's progress and numeric state, both starting at zero.
 */
package com.britezo.zeniko.data

data class DownloadFirmwareState(
    var progress: Int = 0, //下载进度
    var state: Int = 0, //下载状态
)
