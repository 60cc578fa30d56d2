/*
 * App version reply with a version name and a numeric version code.
 */
package com.britezo.common.data

data class FindLastAppVersionResponse(
    val version: String,//版本号
    val versionCode: Int,//版本码
)
