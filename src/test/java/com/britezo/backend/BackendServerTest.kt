/*
 * Drives the app's own API client through one member's whole lifecycle against a local
 * BackendServer. setUp starts the server, points the client's base address at it through a system
 * property and blanks the stored token. The test then asks for an SMS code, registers, logs in,
 * renames and logs out. tearDown stops the server and clears the property. The token saved in
 * Prefs between calls is what the client sends, so the order of the steps matters: the rename
 * works only after the token is stored, and the last rename must fail after logout.
 */
package com.britezo.backend

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.britezo.common.data.GRANT_TYPE_PASSWORD
import com.britezo.common.data.LoginRequest
import com.britezo.common.data.UpdateNicknameRequest
import com.britezo.common.network.getApiService
import com.britezo.common.utils.Prefs
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own ApiService (and its token header) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendServerTest {

    /**
     * Recreated by setUp for each test, so no server state carries over from one test to the next.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Port 0 asks for any free port; baseUrl then gives the address the client should use.
        backend = BackendServer.start(0)
        System.setProperty("zeniko.base_url", backend.baseUrl())
        val context = ApplicationProvider.getApplicationContext<Context>()
        // MMKV needs one initialisation per process before Prefs works; the root-dir check skips
        // it when an earlier test already did it.
        if (MMKV.getRootDir() == null) MMKV.initialize(context)
        // Starts logged out: with an empty token the first calls run without a member session.
        Prefs.getInstance().saveString("token", "")
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("zeniko.base_url")
    }

    @Test
    fun registerLogInRenameLogOut() = runBlocking {
        val api = getApiService()
        val receiver = "44-7700900123"

        // The server keeps the code it sent, and the test reads it back through backend.smsCode.
        assertEquals("G200", api.getSmsCode(receiver).code)
        val code = backend.smsCode(receiver)!!
        // A password login with a fresh SMS code for an unknown receiver registers the account, as
        // isRegister shows.
        val registered = api.login(LoginRequest("secret12", receiver, code, GRANT_TYPE_PASSWORD))
        assertEquals("G200", registered.code)
        assertTrue(registered.data.isRegister)

        // Same receiver, no SMS code and a wrong password: the reply must have status false and
        // code A0402.
        val wrong = api.login(LoginRequest(password = "secret13", receiver = receiver, grant_type = GRANT_TYPE_PASSWORD))
        assertFalse(wrong.status)
        assertEquals("A0402", wrong.code)

        val login = api.login(LoginRequest(password = "secret12", receiver = receiver, grant_type = GRANT_TYPE_PASSWORD))
        assertEquals("G200", login.code)
        assertFalse(login.data.isRegister)
        // As LoginRegisterV2ViewModel.saveLoginData does; the client sends it from here on.
        Prefs.getInstance().saveString("token", login.data.access_token)

        // This succeeds only because the token was stored just before; a new login's data then
        // carries the new nickname.
        assertEquals("G200", api.updateNickName(UpdateNicknameRequest("Lumen")).code)
        val again = api.login(LoginRequest(password = "secret12", receiver = receiver, grant_type = GRANT_TYPE_PASSWORD))
        assertEquals("Lumen", again.data.nickName)

        // After logout Prefs still holds the token, but the server must refuse it.
        assertEquals("G200", api.logout().code)
        // The logged-out token no longer opens member calls.
        assertEquals("CL403", api.updateNickName(UpdateNicknameRequest("Other")).code)
    }
}
