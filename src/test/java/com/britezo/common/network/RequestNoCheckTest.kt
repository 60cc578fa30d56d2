/*
 * Checks that BaseViewModel.requestNoCheck sends a call and routes its outcome. The request must
 * reach the logout path with the stored token as a Bearer header. A reply that carries an error
 * code must still reach the success callback unchanged, while a failed connection must reach the
 * error callback as an AppException. The callbacks arrive through the main looper, so each test
 * spins it with idleUntil before asserting.
 */
package com.britezo.common.network

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.britezo.common.data.ApiResponse
import com.britezo.common.utils.Prefs
import com.britezo.network.AppException
import com.britezo.ui.viewmodel.BaseViewModel
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RequestNoCheckTest {
    /**
     * A new instance per test, so each test gets a fresh server and its own queue of replies.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Points the client's base address at this server's root URL.
        System.setProperty("zeniko.base_url", server.url("/").toString())
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (MMKV.getRootDir() == null) MMKV.initialize(context)
    }

    @After
    fun tearDown() {
        System.clearProperty("zeniko.base_url")
        server.shutdown()
    }

    /**
     * Polls for up to 5 seconds. Each pass runs the pending main-looper tasks so that posted
     * callbacks can fire, then sleeps 10 ms so the network thread can progress. On timeout it
     * returns silently and leaves the asserts to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun replyReachesSuccessWithTheStoredToken() {
        Prefs.getInstance().saveString("token", "tok-1")
        // A reply that looks like a failure (status false, code CL403) but must still arrive at
        // the success callback.
        server.enqueue(MockResponse().setBody("""{"status":false,"code":"CL403","msg":"expired","data":null}"""))
        var reply: ApiResponse<String>? = null
        var failure: AppException? = null
        BaseViewModel().requestNoCheck({ apiService.logout() }, { reply = it }, { failure = it })
        idleUntil { reply != null || failure != null }

        // The 1-second wait returns null if no request came, and the !! then fails the test.
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/cloud/zeniko-ums/app-api/v1/members/logout", request.path)
        assertEquals("Bearer tok-1", request.getHeader("Authorization"))
        // No code check here: the CL403 reply is handed on as it came.
        assertNull(failure)
        assertEquals("CL403", reply!!.code)
    }

    @Test
    fun unreachableServerReachesError() {
        Prefs.getInstance().saveString("token", "")
        // Shutting the server down first makes the call fail to connect, which is the case that
        // must reach the error callback.
        server.shutdown()
        var failure: AppException? = null
        BaseViewModel().requestNoCheck({ apiService.logout() }, { }, { failure = it })
        idleUntil { failure != null }
        assertNotNull(failure)
    }
}
