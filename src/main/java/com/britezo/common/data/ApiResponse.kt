/*
 * Wraps each API reply as a status flag, a string code, a message and data, and maps them onto
 * BaseResponse. Success depends only on status. The integer code is deprecated and always returns
 * -1 because the backend uses string codes.
 */
package com.britezo.common.data

import com.britezo.network.BaseResponse

data class ApiResponse<T>(
    var status: Boolean,
    var code: String,
    var msg: String,
    var data: T
) : BaseResponse<T>() {
    /**
     * 返回字符串的code
     */
    fun getResponseStrCode(): String {
        return code
    }

    /** 是否成功 */
    override fun isResponseSuccess(): Boolean {
        return status
    }


    /** 返回内容 */
    override fun getResponseData(): T? {
        return data
    }

    /** 错误信息 */
    override fun getResponseMsg(): String? {
        return msg
    }

    @Deprecated(
        "后台是用字符串形式",
        ReplaceWith("getResponseStrCode()")
    )
    override fun getResponseCode(): Int {
        return -1
    }
}
