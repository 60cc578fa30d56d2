package com.britezo.zeniko.view

/**
 *
 * 录音状态
 */
enum class RecordState {
    /**
     * 停止录音
     */
    STOP,

    /**
     * 暂停录音
     */
    PAUSE,

    /**
     * 开始录音
     */
    RECORDING
}
