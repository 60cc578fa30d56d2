/*
 * Reports firmware upgrade progress as a percentage, then success or an error code.
 */
package com.base.mesh.api.listener

interface MeshOtaListener {
    fun onProgress(progress: Int)
    fun onSuccess()
    fun onFailed(errorCode: Int)
}
