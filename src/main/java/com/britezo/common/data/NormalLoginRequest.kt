/*
 * Groups an email, phone and password string into one immutable value with generated equality,
 * hashing and copy.
 */
package com.britezo.common.data

data class NormalLoginRequest(
    val email: String,
    val phone: String,
    val password: String
)
