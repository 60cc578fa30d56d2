/*
 * Holds tokens, expiry, scope and member identity fields from one login or registration.
 */
package com.britezo.common.data

data class LoginRegisterResponse(
    val access_token: String,
    val authenticationIdentity: String,
    val email: Any,
    val expires_in: Int,
    val jti: String,
    val memberId: String,
    val mobile: Any,
    val nickName: Any,
    val refresh_token: String,
    val scope: String,
    val token_type: String
)
