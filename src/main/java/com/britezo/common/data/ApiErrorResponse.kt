package com.britezo.common.data

/**
 * 说明：接口异常时的返回格式
 */
class ApiErrorResponse(
    val timestamp: String?,
    val path: String?,
    val status: String?,
    val error: String?,
    val message: String?
)
