package com.base.mesh.api.model

import java.io.Serializable

/**
 * $AddressRange
 * 地址范围配置实体
 */
class AddressRange constructor(
    var low: Int,   //下限
    var high: Int  //上限
) : Serializable
