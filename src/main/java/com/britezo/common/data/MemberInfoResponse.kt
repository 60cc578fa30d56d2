/*
 * Holds a member's profile values as a data class.
 */
package com.britezo.common.data

/**
 * Every property is nullable without a default, so each must be passed, and null lists differ from
 * empty ones.
 */
data class MemberInfoResponse (
    var gender: Int?,
    var nickName: String?,
    var mobile: String?,
    var email: String?,
    val password: String?,
    val avatarUrl: String?,
    val birthday: String?,
    val lastLogin: String?,
    val occupation:  List<String>?,
    val productExp: List<String>?
)
