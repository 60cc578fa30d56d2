package com.base.mesh.api.model

import java.io.Serializable

/**
 * $OOBPair
 * 设备UUID与其静态OOB
 */
class OOBPair(
    var deviceUUID: ByteArray,
    var oob: ByteArray
) : Serializable
