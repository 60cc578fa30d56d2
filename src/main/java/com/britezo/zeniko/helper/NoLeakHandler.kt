package com.britezo.zeniko.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A main-looper Handler that passes each message to callBack, holding the receiver only weakly so
 * queued messages do not keep a finished screen alive.
 */
class NoLeakHandler(callBack: BaseHandlerCallBack) : Handler(Looper.getMainLooper()) {
    private val callBackRef = WeakReference(callBack)

    override fun handleMessage(msg: Message) {
        callBackRef.get()?.callBack(msg)
    }
}
