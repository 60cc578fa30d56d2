package com.britezo.network

/**
 * What a server reply tells: whether it succeeded, its data, message and code.
 */
abstract class BaseResponse<T> {

    abstract fun isResponseSuccess(): Boolean

    abstract fun getResponseData(): T?

    abstract fun getResponseMsg(): String?

    abstract fun getResponseCode(): Int
}
