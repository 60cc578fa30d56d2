/*
 * Drives one record button through a state cycle on each tap and mirrors each new state onto the
 * button and the schedule view. recordingState starts at STOP, and only the click listener changes
 * it.
 */
package com.britezo.zeniko.ui.remotecontrol.audio

import android.os.Bundle
import com.britezo.common.base.BaseAppActivity
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActAudioRecordingBinding
import com.britezo.zeniko.view.RecordState

class RecordingActivity : BaseAppActivity<BaseViewModel, ActAudioRecordingBinding>() {
    override fun layoutId(): Int = R.layout.act_audio_recording
    var recordingState = RecordState.STOP
    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.apply {
            audioRecordingBtn.setOnClickListener {
                // STOP is left only once; after that, taps alternate between RECORDING and PAUSE,
                // e.g. STOP → RECORDING → PAUSE → RECORDING.
                recordingState = when (recordingState) {
                    RecordState.STOP -> RecordState.RECORDING
                    RecordState.RECORDING -> RecordState.PAUSE
                    RecordState.PAUSE -> RecordState.RECORDING
                }
                audioRecordingBtn.changeRecordState(recordingState)
                audioRecordingSchedule.changeRecodingState(recordingState)
            }
        }
    }
}
