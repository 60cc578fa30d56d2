/*
 * Drives the account screens of the app the way a user would, through Robolectric and against the
 * backend server that AppTestSupport.useBackend returns for each test. Most tests reach the login
 * screen from Home through the avatar and the My screen. They type into view bindings, tap through
 * a helper that insists on a shown and enabled view, and read the result from Prefs, toasts or the
 * next started activity. Accounts a job needs beforehand are created by calling the auth endpoints
 * over HTTP, and the code the backend sent is read back from the server object. Each activity
 * started here is kept in controllers so tearDown can take it down.
 */
package com.britezo.zeniko.ui.login

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.britezo.backend.BackendServer
import com.britezo.common.constant.Key
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.R
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.ui.my.MyActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Log in, register, forgot password, dialling code, log out; reached from Home as a user does. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Replaced in each setUp; its smsCode lookups give the codes the screens would otherwise
     * expect a user to receive.
     */
    private lateinit var server: BackendServer
    /**
     * Every controller started through start, in start order; tearDown walks it and my() searches
     * it.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openLogin and logOutFromTheMyScreen; kept so the log-out test can read the Home
     * avatar after My has changed it.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // Must run before any activity starts, so that the screens' requests go to this server.
        server = AppTestSupport.useBackend()
        Prefs.getInstance().run {
            saveString(Key.SETLANGUAGE, "english")
            // Empties every stored user field, so no session from an earlier test leaks in and the
            // My screen starts logged out.
            listOf("token", "phone", "email", "usernickname", "userimg", "memberId").forEach { saveString(it, "") }
        }
    }

    @After
    fun tearDown() {
        // Newest first, so a screen is destroyed before the one that opened it; runCatching lets
        // the rest still be taken down when one controller's step throws.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    // ---- the jobs ----

    @Test
    fun logInByPhoneWithDiallingCodeAndByEmail() {
        // Two accounts with the same digits, one under the "86-" dialling code and one by email,
        // so both ways of logging in have an account to find.
        val phone = newPhone()
        val email = "u${phone}@mail.test"
        register("86-$phone", "abc123")
        register(email, "abc123")

        val login = openLogin()
        val page = page<LoginFragment>(login)
        page.mViewBinding.etPhone.setText(phone)
        page.mViewBinding.etPassword.setText("abc123")
        tap(page.mViewBinding.cbProtocol)
        tap(page.mViewBinding.tvLogin)
        // The reply comes back asynchronously, and a successful login ends by finishing the login
        // activity.
        assertTrue(AppTestSupport.waitFor { login.isFinishing })
        Prefs.getInstance().run {
            assertNotEquals("", getString("token"))
            assertEquals("86-$phone", getString("phone"))
            // Only the first four characters are compared, so any nickname starting with "User"
            // passes.
            assertEquals("User", getString("usernickname").take(4))
        }
        // The login event reaches the My screen below: it now offers log out.
        assertEquals(View.VISIBLE, my().findViewById<View>(R.id.qsl_exit).visibility)

        // With no token the next My screen offers "log in" again, which openLoginFromMy needs
        // because tap asserts that the row is shown.
        Prefs.getInstance().saveString("token", "")
        val login2 = openLogin()
        val page2 = page<LoginFragment>(login2)
        tap(page2.mViewBinding.tvEmailRegister)
        // Tapping the email switch swaps the form to email mode before the address is typed.
        assertEquals(View.VISIBLE, page2.mViewBinding.llEmail.visibility)
        page2.mViewBinding.etEmail.setText(email)
        page2.mViewBinding.etPassword.setText("abc123")
        tap(page2.mViewBinding.cbProtocol)
        tap(page2.mViewBinding.tvLogin)
        assertTrue(AppTestSupport.waitFor { login2.isFinishing })
        assertEquals(email, Prefs.getInstance().getString("email"))
        assertNotEquals("", Prefs.getInstance().getString("token"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage_emptyFieldIsCaughtOnScreen() {
        val phone = newPhone()
        register("86-$phone", "abc123")
        val login = openLogin()
        val page = page<LoginFragment>(login)

        // Nothing typed: the screen shakes the phone field and sends nothing.
        assertTrue(shakes(page.mViewBinding.llPhone, page.mViewBinding.tvLogin))
        // Proves the empty-field check happens on the screen: no toast means no server reply was
        // shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        page.mViewBinding.etPhone.setText(phone)
        page.mViewBinding.etPassword.setText("wrong999")
        tap(page.mViewBinding.cbProtocol)
        // tvLogin was clicked inside shakes just before, so the tap waits out the double-tap guard
        // or it would be ignored.
        tap(page.mViewBinding.tvLogin, afterGuard = true)
        // The server's refusal arrives on another thread; the wait ends once any toast exists, and
        // the next line checks its text.
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        // A failed login must leave the token empty as setUp left it.
        assertEquals("", Prefs.getInstance().getString("token"))
    }

    @Test
    fun registerWithTheCodeTheServerSent() {
        val phone = newPhone()
        val login = openLogin()
        val page = askForARegisterCode(login, phone)
        // Waits both for the backend to hold a code and for the button to disable, which is when
        // the countdown has started.
        assertTrue(AppTestSupport.waitFor { server.smsCode("86-$phone") != null && !page.mViewBinding.tvSmsCodeTip.isEnabled })
        // The button's text during the countdown, for example "Resend in 59s".
        assertTrue(Regex("Resend in \\d+s").matches(page.mViewBinding.tvSmsCodeTip.text))

        page.mViewBinding.etSmsCode.setText(server.smsCode("86-$phone"))
        page.mViewBinding.etPassword.setText("abc123")
        tap(page.mViewBinding.cbProtocol)
        tap(page.mViewBinding.tvRegister)
        assertTrue(AppTestSupport.waitFor { login.isFinishing })
        assertNotEquals("", Prefs.getInstance().getString("token"))
        assertEquals("86-$phone", Prefs.getInstance().getString("phone"))
        // The account now exists: logging in with it works.
        assertNotEquals("", loginToken("86-$phone", "abc123"))
    }

    @Test
    fun resetThePasswordThenLogInWithTheNewOne() {
        val phone = newPhone()
        register("86-$phone", "abc123")
        val login = openLogin()
        tap(page<LoginFragment>(login).mViewBinding.tvForgetPwd)
        val step1 = page<PwdForgetStep1Fragment>(login)
        step1.mViewBinding.etPhone.setText(phone)
        tap(step1.mViewBinding.tvSmsCodeTip)
        assertTrue(AppTestSupport.waitFor { server.smsCode("86-$phone") != null })
        step1.mViewBinding.etSmsCode.setText(server.smsCode("86-$phone"))
        tap(step1.mViewBinding.tvNext)
        // The move to step 2 waits on the server confirming the code, so the page is polled rather
        // than read once.
        assertTrue(AppTestSupport.waitFor { current(login) is PwdForgetStep2Fragment })

        val step2 = page<PwdForgetStep2Fragment>(login)
        step2.mViewBinding.etPassword.setText("xyz789")
        step2.mViewBinding.etPassword2.setText("xyz788")
        tap(step2.mViewBinding.tvOk)
        // A mismatch is caught on the screen, so the toast is already there without waiting.
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast())
        step2.mViewBinding.etPassword2.setText("xyz789")
        // The second tap of tvOk comes right after the first, so it must wait out the guard.
        tap(step2.mViewBinding.tvOk, afterGuard = true)
        assertTrue(AppTestSupport.waitFor { current(login) is LoginFragment })

        val page = page<LoginFragment>(login)
        page.mViewBinding.etPhone.setText(phone)
        page.mViewBinding.etPassword.setText("xyz789")
        tap(page.mViewBinding.cbProtocol)
        tap(page.mViewBinding.tvLogin)
        assertTrue(AppTestSupport.waitFor { login.isFinishing })
        assertNotEquals("", Prefs.getInstance().getString("token"))
    }

    @Test
    fun pickADiallingCodeAndLogInWithIt() {
        val phone = newPhone()
        // The account is registered under "81-", so logging in only works if the picked dialling
        // code is really used.
        register("81-$phone", "abc123")
        val login = openLogin()
        val page = page<LoginFragment>(login)
        tap(page.mViewBinding.llAreaCode)
        // peek leaves the intent queued for launched to consume, and keeps it to hand the result
        // back to the login activity.
        val request = shadowOf(app).peekNextStartedActivity()
        val choose = launched(ChooseAreaCodeActivity::class.java)
        val rv = choose.findViewById<RecyclerView>(R.id.rv)
        choose.mViewBinding.etSearch.setText("zzzz")
        // A search matching nothing shows the empty-data view.
        assertEquals(View.VISIBLE, choose.mViewBinding.tvEmptyData.visibility)
        choose.mViewBinding.etSearch.setText("japan")
        assertEquals(View.GONE, choose.mViewBinding.tvEmptyData.visibility)
        assertEquals(2, rv.adapter!!.itemCount) // the letter row "J" and Japan
        // A RecyclerView creates view holders only after it is measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Position 1 is Japan, because position 0 is its letter row.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(choose.isFinishing)
        val result = shadowOf(choose)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Robolectric does not deliver activity results on its own; this passes the choice back to
        // the screen that asked for it.
        shadowOf(login).receiveResult(request, result.resultCode, result.resultIntent)
        assertEquals("+81", page.mViewBinding.tvAreaCode.text.toString())

        page.mViewBinding.etPhone.setText(phone)
        page.mViewBinding.etPassword.setText("abc123")
        tap(page.mViewBinding.cbProtocol)
        tap(page.mViewBinding.tvLogin)
        assertTrue(AppTestSupport.waitFor { login.isFinishing })
        // The stored phone takes the picked code, "81-" plus the digits typed.
        assertEquals("81-$phone", Prefs.getInstance().getString("phone"))
    }

    @Test
    fun logOutFromTheMyScreen() {
        val phone = newPhone()
        Prefs.getInstance().run {
            // The token comes from the direct register call, so the app starts already logged in
            // without using its login screen.
            saveString("token", register("86-$phone", "abc123"))
            saveString("phone", "86-$phone")
            saveString("usernickname", "Someone")
        }
        home = start(HomeActivity::class.java)
        // A plain colour marks the avatar, so the wait below can tell when the app has replaced
        // it.
        home.mViewBinding.ivAvatar.setImageDrawable(ColorDrawable(0xff00ff00.toInt()))
        tap(home.mViewBinding.ivAvatar)
        val my = launched(MyActivity::class.java)
        val exit = my.findViewById<View>(R.id.qsl_exit)
        assertEquals(View.GONE, my.findViewById<View>(R.id.qsl_login).visibility)
        tap(exit)
        // Log-out finishes asynchronously; the token turning empty is the sign it finished.
        assertTrue(AppTestSupport.waitFor { Prefs.getInstance().getString("token") == "" })
        Prefs.getInstance().run {
            assertEquals("", getString("phone"))
            assertEquals("", getString("usernickname"))
        }
        assertEquals(View.VISIBLE, my.findViewById<View>(R.id.qsl_login).visibility)
        assertEquals(View.GONE, exit.visibility)
        assertTrue(AppTestSupport.waitFor {
            home.mViewBinding.ivAvatar.drawable.let { it != null && it !is ColorDrawable }
        })
        // The avatar must be the default resource image, not just any new drawable.
        assertEquals(R.drawable.ic_iv_avatar, shadowOf(home.mViewBinding.ivAvatar.drawable).createdFromResId)
    }

    // ---- the rules these rest on ----

    @Test
    fun protocolCheckboxIsRequiredAndSharedBetweenLoginAndRegister() {
        val login = openLogin()
        val page = page<LoginFragment>(login)
        page.mViewBinding.etPhone.setText(newPhone())
        page.mViewBinding.etPassword.setText("abc123")
        // A filled form with the box unticked is refused by shaking the agreement row and showing
        // a toast.
        assertTrue(shakes(page.mViewBinding.llProtocol, page.mViewBinding.tvLogin))
        assertEquals("Please read and agree to the User Agreement and Privacy Policy", ShadowToast.getTextOfLatestToast())

        tap(page.mViewBinding.cbProtocol)
        tap(page.mViewBinding.tvGoRegister)
        val register = page<RegisterFragment>(login)
        // The tick made on the login page shows as already ticked on the register page.
        assertTrue(register.mViewBinding.cbProtocol.isChecked)
        tap(register.mViewBinding.cbProtocol)
        tap(register.mViewBinding.tvGoLogin)
        // Unticking on the register page carries back: the login page's box is now clear.
        assertFalse(page<LoginFragment>(login).mViewBinding.cbProtocol.isChecked)
    }

    @Test
    fun formatChecksStopBeforeAnyRequest() {
        val login = openLogin()
        val page = page<LoginFragment>(login)
        tap(page.mViewBinding.cbProtocol)
        page.mViewBinding.etPhone.setText("12ab")
        page.mViewBinding.etPassword.setText("abc123")
        // The first tap of tvLogin in this test, so no guard wait is needed.
        tap(page.mViewBinding.tvLogin)
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast())
        page.mViewBinding.etPhone.setText(newPhone())
        page.mViewBinding.etPassword.setText("abcdef")
        // Each later tap of the same button follows within a second, so each waits out the guard.
        tap(page.mViewBinding.tvLogin, afterGuard = true)
        assertEquals("Wrong password format", ShadowToast.getTextOfLatestToast())
        tap(page.mViewBinding.tvEmailRegister)
        page.mViewBinding.etEmail.setText("someone@")
        tap(page.mViewBinding.tvLogin, afterGuard = true)
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast())
        // None of the three format errors reached the server or finished the screen.
        assertFalse(login.isFinishing)
    }

    @Test
    fun wrongCodeShowsTheServersMessage_leavingThePageStopsTheCountdown() {
        val email = "w${newPhone()}@mail.test"
        val login = openLogin()
        tap(page<LoginFragment>(login).mViewBinding.tvGoRegister)
        val page = page<RegisterFragment>(login)
        tap(page.mViewBinding.tvEmailRegister)
        page.mViewBinding.etEmail.setText(email)
        tap(page.mViewBinding.tvSmsCodeTip)
        assertTrue(AppTestSupport.waitFor { server.smsCode(email) != null && !page.mViewBinding.tvSmsCodeTip.isEnabled })
        // Picks a code certain to differ from the one sent: "000000", or "111111" when the backend
        // sent "000000".
        page.mViewBinding.etSmsCode.setText("000000".takeIf { it != server.smsCode(email) } ?: "111111")
        page.mViewBinding.etPassword.setText("abc123")
        tap(page.mViewBinding.cbProtocol)
        tap(page.mViewBinding.tvRegister)
        // The server's message arrives asynchronously, so the toast's text is polled.
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Wrong verification code" })
        assertFalse(login.isFinishing)

        tap(page.mViewBinding.tvGoLogin)
        tap(page<LoginFragment>(login).mViewBinding.tvForgetPwd)
        val step1 = page<PwdForgetStep1Fragment>(login)
        // The forgot-password page starts with its code button enabled and reading "Get code", so
        // the register page's countdown did not carry over.
        assertTrue(step1.mViewBinding.tvSmsCodeTip.isEnabled)
        assertEquals("Get code", step1.mViewBinding.tvSmsCodeTip.text.toString())
    }

    @Test
    fun theCountdownRunningOutOffersGetCodeAgain() {
        val phone = newPhone()
        val page = askForARegisterCode(openLogin(), phone)
        assertTrue(AppTestSupport.waitFor { !page.mViewBinding.tvSmsCodeTip.isEnabled })
        // Moves the main looper's clock on 60 seconds, which is enough for the countdown to end
        // without the test waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(page.mViewBinding.tvSmsCodeTip.isEnabled)
        assertEquals("Get code", page.mViewBinding.tvSmsCodeTip.text.toString())
    }

    @Test
    fun registerAndNextNeedTheFieldOfTheWayShown() {
        val login = openLogin()
        tap(page<LoginFragment>(login).mViewBinding.tvGoRegister)
        val page = page<RegisterFragment>(login)
        // Switches to email, fills it, then switches back, so the email typed is not shown while
        // the phone field stays empty.
        tap(page.mViewBinding.tvEmailRegister)
        page.mViewBinding.etEmail.setText("someone@mail.test")
        tap(page.mViewBinding.tvEmailRegister)
        page.mViewBinding.etSmsCode.setText("123456")
        page.mViewBinding.etPassword.setText("abc123")
        // The code and password are filled but the phone field of the shown way is empty, so
        // Register stays disabled.
        assertFalse(page.mViewBinding.tvRegister.isEnabled)

        tap(page.mViewBinding.tvGoLogin)
        tap(page<LoginFragment>(login).mViewBinding.tvForgetPwd)
        val step1 = page<PwdForgetStep1Fragment>(login)
        tap(step1.mViewBinding.tvSwitchWay)
        step1.mViewBinding.etEmail.setText("someone@mail.test")
        tap(step1.mViewBinding.tvSwitchWay)
        step1.mViewBinding.etSmsCode.setText("123456")
        // Same rule on step 1: the email typed under the hidden way does not enable Next.
        assertFalse(step1.mViewBinding.tvNext.isEnabled)
    }

    // ---- helpers ----

    private fun <A : Activity> start(cls: Class<A>, intent: android.content.Intent? = null): A {
        // setup() runs the activity through create, start and resume before it is returned.
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers += c
        return c.get()
    }

    /** Starts the activity the screen asked for last (a test has no system to do it). */
    private fun <A : Activity> launched(cls: Class<A>): A {
        var intent = shadowOf(app).nextStartedActivity
        // Drops every queued intent for another class, so earlier starts such as Home's own do not
        // block the search.
        while (intent != null && intent.component?.className != cls.name) intent = shadowOf(app).nextStartedActivity
        // When the queue runs out without a match, intent is null and the test fails with the
        // class name.
        assertTrue("${cls.simpleName} was not started", intent != null)
        return start(cls, intent)
    }

    /** Home -> avatar -> My -> "log in". */
    private fun openLogin(): LoginRegisterV2Activity {
        home = start(HomeActivity::class.java)
        tap(home.mViewBinding.ivAvatar)
        // The My activity is kept in controllers, which is how my() and openLoginFromMy find it.
        launched(MyActivity::class.java)
        return openLoginFromMy()
    }

    /**
     * The most recently started My screen, when a test has opened more than one.
     */
    private fun my(): MyActivity = controllers.map { it.get() }.filterIsInstance<MyActivity>().last()

    /** Opens Register from the login page, types [phone] and asks the backend for a code. */
    private fun askForARegisterCode(login: LoginRegisterV2Activity, phone: String): RegisterFragment {
        tap(page<LoginFragment>(login).mViewBinding.tvGoRegister)
        val page = page<RegisterFragment>(login)
        page.mViewBinding.etPhone.setText(phone)
        tap(page.mViewBinding.tvSmsCodeTip)
        return page
    }

    private fun openLoginFromMy(): LoginRegisterV2Activity {
        // Waits out the guard because openLogin has just tapped the Home avatar.
        tap(my().findViewById(R.id.qsl_login), afterGuard = true)
        return launched(LoginRegisterV2Activity::class.java)
    }

    private fun current(activity: FragmentActivity): Fragment? {
        // Idling first commits pending navigation, so the fragment returned is the page now on
        // show.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The cast fails, and so does the test, if the activity has no login nav host.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_login) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /**
     * A cast to the wrong page type throws, which fails the test at the step where the screen
     * differs.
     */
    private inline fun <reified F : Fragment> page(activity: FragmentActivity): F = current(activity) as F

    /** A user's tap: only on a shown, enabled view; afterGuard lets the screens' 1 s double-tap guard pass. */
    private fun tap(view: View, afterGuard: Boolean = false) {
        // 1010 ms is 10 ms past the 1000 ms guard.
        if (afterGuard) Thread.sleep(1010)
        assertTrue("not shown", view.isShown)
        assertTrue("not enabled", view.isEnabled)
        // Idling after the click runs the work the click posted, so the next line sees its effect.
        view.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Whether tapping button starts the screen's shake animation on view. */
    private fun shakes(view: View, button: View): Boolean {
        // Clears any animation left by an earlier tap, so only one started by this click counts.
        view.clearAnimation()
        button.performClick()
        // Read straight after the click, before idling the looper, so the animation set by the
        // click is seen as the click left it.
        val shaking = view.animation != null
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shaking
    }

    /**
     * An 11-digit number from the clock, for example "139" with nanoTime remainder 12345 padded to
     * "00012345", giving "13900012345".
     */
    private fun newPhone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    private fun auth(method: String, path: String, body: JSONObject? = null): JSONObject {
        // Every path is under lorreto-auth/ on the server's base URL.
        val c = URL(server.baseUrl() + "lorreto-auth/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            // Only requests with a body send JSON; GET requests send nothing.
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // The whole reply is parsed as one JSON object; an HTTP error status makes getInputStream
        // throw, which fails the test.
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /**
     * A password grant; the code is empty unless the token request also has to verify a code sent
     * before.
     */
    private fun tokenRequest(receiver: String, password: String, code: String = "") = JSONObject()
        .put("receiver", receiver).put("password", password).put("code", code).put("grant_type", "password")

    /** An account made on the backend directly (the set-up, not the job); returns its login token. */
    private fun register(receiver: String, password: String): String {
        // Makes the backend issue a code for receiver, which smsCode below reads back.
        auth("GET", "sms-code/$receiver")
        val reply = auth("POST", "oauth/token", tokenRequest(receiver, password, server.smsCode(receiver)))
        // The token sits at data.access_token in the reply.
        return reply.getJSONObject("data").getString("access_token")
    }

    /**
     * A token request with no code: it only works for an account that already exists.
     */
    private fun loginToken(receiver: String, password: String): String =
        auth("POST", "oauth/token", tokenRequest(receiver, password)).getJSONObject("data").getString("access_token")
}
