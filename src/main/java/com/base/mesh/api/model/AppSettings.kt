/*
 * Holds one process-wide mutable flag, ONLINE_STATUS_ENABLE, which defaults to false.
 */
package com.base.mesh.api.model

/**
 * $AppSettings
 * 相关配置实体
 */
abstract class AppSettings {

    companion object {
        //是否自动检测设备状态
        var ONLINE_STATUS_ENABLE = false
    }

}
