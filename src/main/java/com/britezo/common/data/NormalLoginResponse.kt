/*
 * Carries an account's profile strings, an Int sex code, a provisional token and several Boolean
 * binding flags in one immutable value.
 */
package com.britezo.common.data

/**
 * All twelve properties are required and non-null, with no defaults.
 */
data class NormalLoginResponse(
    val nickName: String,
    val sex: Int,
    val avatar: String,
    val accountId: String,
    val isBindPhone: Boolean,
    val phone: String,
    val email: String,
    val isBindEmail: Boolean,
    val isDefaultPass: Boolean,
    val isBindWeChat: Boolean,
    val isBindQQ: Boolean,
    val provisionalToken: String,

    )
