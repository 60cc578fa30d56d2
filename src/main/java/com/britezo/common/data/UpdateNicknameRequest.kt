/*
 * Carries a single mutable nickname string, empty by default.
 */
package com.britezo.common.data

data class UpdateNicknameRequest(
    var nickName:String = ""
)
