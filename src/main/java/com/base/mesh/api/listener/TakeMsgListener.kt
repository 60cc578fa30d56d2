/*
 * Receives an incoming message as a src address and its raw bytes.
 */
package com.base.mesh.api.listener

interface TakeMsgListener {
    fun onTakeMsg(src: Int, bytes: ByteArray)
}
