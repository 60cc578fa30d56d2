/*
 * Holds the values sent for one login as a data class.
 */
package com.britezo.common.data

/**
 * Only grant_type must be given; every other field defaults to an empty string, or gender to 0.
 */
data class LoginRequest(
    val password: String = "",
    val receiver: String = "",
    val code: String = "",
    val grant_type: String,

    val authPlatform: String = "",
    val nickName: String = "",
    val openId: String = "",
    val gender: Int = 0,
    val avatarUrl: String = "",

    val authToken: String = ""
)
