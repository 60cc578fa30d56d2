package com.base.mesh.api.model

import java.io.Serializable

/**
 * $PublishModel
 * 节点发布配置：元素地址、模型、发布地址与周期(毫秒)
 */
class PublishModel(
    var elementAddress: Int,
    var modelId: Int,
    var address: Int,
    var period: Long
) : Serializable
