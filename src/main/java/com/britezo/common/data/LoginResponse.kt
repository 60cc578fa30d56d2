/*
 * Holds the values returned by a login as a mutable data class.
 */
package com.britezo.common.data

/**
 * The first nine properties have no default and must be passed; gender, avatarUrl, isRegister and
 * lastLogin default to 0, empty, false and empty.
 */
data class LoginResponse(
    var access_token: String,
    var token_type: String,
    var refresh_token: String,
    var scope: String,
    var nickName: String,
    var mobile: String,
    var authenticationIdentity: String,
    var email: String,
    var memberId: String,
    var gender: Int = 0,
    var avatarUrl: String = "",
    var isRegister: Boolean = false ,
    var lastLogin: String = ""
)
