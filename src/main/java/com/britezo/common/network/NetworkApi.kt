package com.britezo.common.network

import com.britezo.common.utils.Prefs
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private var service: Pair<String, ApiService>? = null

/**
 * The Retrofit ApiService on ApiService.BASE_BACK_END_URL, rebuilt when that address changes.
 * Once logged in, each request carries "Authorization: Bearer <token>" with the stored token.
 */
@Synchronized
fun getApiService(): ApiService {
    val baseUrl = ApiService.BASE_BACK_END_URL
    service?.let { if (it.first == baseUrl) return it.second }
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val token = Prefs.getInstance().getString("token", "")
        val request = chain.request()
        chain.proceed(
            if (token.isBlank()) request
            else request.newBuilder().header("Authorization", "Bearer $token").build()
        )
    }.build()
    val api = Retrofit.Builder().baseUrl(baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
        .create(ApiService::class.java)
    service = baseUrl to api
    return api
}
