/*
 * Single-method contract through which an implementer receives a dispatched Message.
 */
package com.britezo.zeniko.helper

import android.os.Message

interface BaseHandlerCallBack {
    fun callBack(msg : Message)
}
