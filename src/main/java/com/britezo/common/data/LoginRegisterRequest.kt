/*
 * Groups code, grant_type, password and receiver strings, all required and non-null.
 */
package com.britezo.common.data

data class LoginRegisterRequest(
    val code: String,
    val grant_type: String,
    val password: String,
    val receiver: String
)
