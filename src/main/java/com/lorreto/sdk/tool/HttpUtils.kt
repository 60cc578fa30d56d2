/*
 * httpRequest checks for an active network, then runs executeHttpRequest on a new thread. On HTTP
 * 200 the callback gets the UTF-8 body, or {"code":-200} if the body is empty. It gets an empty
 * string when there is no network, the status is not 200, or an exception is caught. The
 * connection is always disconnected in the finally block, whichever path the request takes.
 */
package com.lorreto.sdk.tool

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.telink.ble.mesh.util.LOGUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

class HttpUtils {

    companion object {

        const val GET = "GET"
        const val POST = "POST"

        fun executeHttpRequest(
            urlStr: String,
            requestMethod: String,
            httpRequestCallback: (String) -> Unit
        ) {
            // These run outside the try, so an exception here propagates out of the method and the
            // callback is not invoked.
            val url = URL(urlStr)
            val connection = url.openConnection() as HttpURLConnection
            var `is`: InputStream? = null
            try {
                connection.requestMethod = requestMethod
                // 300000 ms, five minutes, for both connecting and reading.
                connection.connectTimeout = 60000 * 5
                connection.readTimeout = 60000 * 5 //设置读取数据超时时间
                connection.connect()
                LOGUtils.d("httpRequest responseCode:" + connection.responseCode)
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    `is` = connection.inputStream //获取输入流
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var len: Int
                    // Copies the stream in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    while (`is`.read(buffer).also { len = it } >= 0) {
                        byteArrayOutputStream.write(buffer, 0, len)
                    }
                    var str =
                        String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8)
                    if (!TextUtils.isEmpty(str)) {
                        httpRequestCallback.invoke(str)
                    } else {
                        str = "{\"code\":-200}"
                        httpRequestCallback.invoke(str)
                    }
                    // The finally block still runs, closing the stream and disconnecting. The
                    // return also skips the empty-string callback below.
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                       e.printStackTrace()
                    }
                }
                connection.disconnect() //关闭连接
            }
            // Non-200 response or failed request
            httpRequestCallback.invoke("")
        }

    }


    /**
     * Network status is checked on the caller's thread; the request itself runs on a new
     * background thread, where the callback is invoked.
     */
    fun httpRequest(
        context: Context,
        requestMethod: String,
        urlStr: String,
        httpRequestCallback: (String) -> Unit
    ) {
        var isNetOk = false
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        if (connectivityManager != null) {
            // On API 23 and above, any non-null capabilities for the active network count as
            // connected, whatever the transport. Wi-Fi and cellular are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        LOGUtils.d("isNetworkConnected() ==> wifi")
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        LOGUtils.d("isNetworkConnected() ==> phone")
                    }
                    isNetOk = true
                } else {
                    LOGUtils.e("isNetworkConnected() ==> NOT")
                }
            } else {
                // Before API 23, the deprecated activeNetworkInfo must exist and report
                // isAvailable.
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isAvailable) {
                    val name = networkInfo.typeName
                    LOGUtils.d("isNetworkConnected() ==> NetName:$name")
                    isNetOk = true
                } else {
                    LOGUtils.d("isNetworkConnected() ==> NOT")
                }
            }
        }

        // With no usable network, the callback gets an empty string at once on the caller's
        // thread.
        if (!isNetOk) {
            httpRequestCallback.invoke("")
            return
        }

        Thread {
            executeHttpRequest(urlStr, requestMethod,httpRequestCallback)
        }.start()
    }
}
