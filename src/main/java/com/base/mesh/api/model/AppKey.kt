/*
 * Serializable pair of an application key's index and its raw key bytes.
 */
package com.base.mesh.api.model

import java.io.Serializable

/**
 * $AppKey
 * APP密钥配置实体
 */
class AppKey constructor(
    var index: Int, //密钥索引
    var key: ByteArray //密钥内容
) : Serializable {
    companion object { private const val serialVersionUID = -70L }
}
