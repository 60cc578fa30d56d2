package com.britezo.common.data

/**
 * Every field is a non-null String, so callers must supply each one even when the platform gives
 * none.
 */
data class AuthPlatformRequest(
    val authPlatform: String,    //平台
    val nickName: String,    //昵称
    val uid: String,      //第三方id
    val sex: String,     //性别
    val avatar: String,
    val authCode: String      //授权码
)
