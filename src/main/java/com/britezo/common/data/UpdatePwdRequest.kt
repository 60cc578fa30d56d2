/*
 * Carries two required password strings, origPassword and password.
 */
package com.britezo.common.data

data class UpdatePwdRequest(
    val origPassword:String,
    val password:String
)
