/*
 * Carries mutable profile fields; both list fields default to null, and the others default to
 * empty or 0.
 */
package com.britezo.common.data

data class UpdateMemberRequest (
    var gender:Int = 0,
    var nickName:String = "",
    var birthday:String = "",
    var address:String = "",
    val avatarUrl:String = "",
    var occupation:List<String>?= null,
    var productExp:List<String>?= null,
)
