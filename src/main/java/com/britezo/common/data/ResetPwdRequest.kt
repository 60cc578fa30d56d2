/*
 * Carries password and receiver strings, plus a token that callers may omit.
 */
package com.britezo.common.data

data class ResetPwdRequest(
    val password:String,
    val receiver:String,
    val token:String = ""
)
