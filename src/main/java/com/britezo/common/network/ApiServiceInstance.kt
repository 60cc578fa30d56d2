package com.britezo.common.network

/** The same ApiService as getApiService(), in property form. */
val apiService: ApiService
    get() = getApiService()
