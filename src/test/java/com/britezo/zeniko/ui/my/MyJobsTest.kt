/*
 * Drives the screens under My (profile editing, account and security, authorisation settings,
 * language, update check, help and about) as a user reaches them from the Home avatar, with
 * Robolectric against the backend server from AppTestSupport. Each test that needs an account
 * first makes a new one through apiService and logs in through the app's login view model, so
 * Prefs holds a real token. MyActivity hosts its pages in a navigation host; tests move between
 * them by clicking RecyclerView rows by position and read the shown page back from that host.
 * Popups, started activities, permissions and activity results are read or supplied through
 * Robolectric shadows, and results on the backend are checked by logging in directly.
 */
package com.britezo.zeniko.ui.my

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.britezo.backend.BackendServer
import com.britezo.common.constant.Key
import com.britezo.common.data.FindLastAppVersionResponse
import com.britezo.common.data.LoginRequest
import com.britezo.common.network.apiService
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.R
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.ui.login.LoginRegisterV2Activity
import com.britezo.zeniko.ui.login.LoginRegisterV2ViewModel
import com.britezo.zeniko.ui.user.WebBrowserActivity
import com.britezo.zeniko.utils.clearUserData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.Locale

/** The "my" screens, reached from Home's avatar, with the About and Help pages. */
@RunWith(RobolectricTestRunner::class)
class MyJobsTest {
    /**
     * Replaced in each setUp; its smsCode reads back the codes the backend sent.
     */
    private lateinit var server: BackendServer
    /**
     * The application context, whose shadow records the activities and popups started.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = Prefs.getInstance()
    /**
     * Every activity started through start, in order; the settings and language tests take the
     * last one.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server = AppTestSupport.useBackend()
        AppTestSupport.setSdkVerified(true)
        // Clears the user data both before and after, so each test starts logged out whatever the
        // last one left.
        clearUserData()
        prefs.saveString(Key.SETLANGUAGE, "english")
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        clearUserData()
        prefs.saveString(Key.SETLANGUAGE, "")
    }

    // ---- set-up: an account on the backend stand-in, logged in as the app logs in ----

    private companion object {
        var seq = 0 // the backend keeps its accounts for the whole JVM: each test takes new receivers
    }

    /**
     * For example seq becoming 7 gives "86-13912340007"; tests type only the part after '-' into
     * phone fields.
     */
    private fun newPhone() = "86-1391234${"%04d".format(++seq)}"
    /**
     * Shares seq with newPhone, so a phone and an email never take the same number.
     */
    private fun newEmail() = "my.jobs${++seq}@example.com"

    /** Registers [receiver] with the code the backend sent, then logs in through the app's login view model. */
    private fun login(receiver: String, password: String = "abc123") {
        runBlocking {
            // Asking for a code and then asking for a token with that code is how this makes the
            // account on the backend.
            apiService.getSmsCode(receiver)
            apiService.login(LoginRequest(password, receiver, server.smsCode(receiver), "password"))
        }
        // The second login, without a code, goes through the app's own view model, which is what
        // stores the token in Prefs.
        LoginRegisterV2ViewModel().login(LoginRequest(password, receiver, grant_type = "password"))
        // The view model answers asynchronously, so the token is polled.
        assertTrue(AppTestSupport.waitFor { prefs.getString("token").isNotBlank() })
    }

    private fun canLogIn(receiver: String, password: String) = runBlocking {
        // True only when the reply's code equals "G200"; used to check a password or receiver on
        // the backend itself.
        apiService.login(LoginRequest(password, receiver, grant_type = "password")).code == "G200"
    }

    // ---- driving the screens ----

    private fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idle()
        // With a condition that is never true, waitFor runs out its full ms, leaving time for
        // replies from other threads and for the screens' double-tap guard.
        if (ms > 0) AppTestSupport.waitFor(ms) { false }
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

    /** The activity the app started last, checked to be [cls] and started here. */
    private fun <T : Activity> startNext(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        // Unlike a search, this requires the very next started activity to be cls; anything
        // started in between fails the test.
        assertEquals(cls.name, intent?.component?.className)
        return start(cls, intent)
    }

    private lateinit var home: HomeActivity

    /** Home, then its avatar: MyActivity on MyFragment. */
    private fun openMy(): MyActivity {
        home = start(HomeActivity::class.java)
        idle()
        // Drains every activity Home started while it set up, so the next one read is the one the
        // avatar tap starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.iv_avatar).performClick()
        val my = startNext(MyActivity::class.java)
        idle()
        assertTrue(page(my) is MyFragment)
        return my
    }

    private fun page(my: MyActivity): Fragment {
        idle()
        val host = my.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_my) as NavHostFragment
        // The last child fragment of the nav host is taken as the page on show.
        return host.childFragmentManager.fragments.last()
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 2400)
    }

    private fun row(rv: RecyclerView, pos: Int): View {
        idle()
        layout(rv)
        // Measuring and laying out first makes the RecyclerView create holders; otherwise the
        // position has none and !! throws.
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun rowText(rv: RecyclerView, pos: Int, id: Int) = row(rv, pos).findViewById<TextView>(id).text.toString()

    private fun clickRow(rv: RecyclerView, pos: Int) {
        row(rv, pos).performClick()
        idle()
    }

    /** Taps row [pos] of the page on show and returns the page then shown. */
    private fun tap(my: MyActivity, pos: Int): Fragment {
        // On MyFragment, the tests use row 0 for edit info, 1 for account and security, 2 for
        // authorisation settings, 3 for language, 4 for the update check, 5 for help and 6 for
        // about.
        clickRow(page(my).requireView().findViewById(R.id.rv), pos)
        return page(my)
    }

    /**
     * Finds a view in the fragment's root; requireView throws if the fragment has no view.
     */
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)

    private fun type(f: Fragment, id: Int, text: String) = f.v<EditText>(id).setText(text)

    private fun click(f: Fragment, id: Int) {
        f.v<View>(id).performClick()
        idle()
    }

    private fun popupView(): View {
        // Some popups follow a backend reply, which arrives on another thread.
        assertTrue(AppTestSupport.waitFor { shadowOf(app).latestPopupWindow?.isShowing == true })
        // The content view of the newest popup, read after it is known to be showing.
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** Taps row [pos] of the BottomSheetPopup on show. */
    private fun tapSheet(pos: Int) = clickRow(popupView().findViewById(R.id.rv_items), pos)

    /**
     * The expected text is also the assertion's message, so a failure names the toast that never
     * came.
     */
    private fun waitToast(text: String) = assertTrue(text, AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == text })

    /**
     * The title bar's text follows the page on show and the chosen language.
     */
    private fun title(my: MyActivity) = my.mViewBinding.titleBar.title.toString()

    // ---- avatar ----

    private fun image(): ByteArray = ByteArrayOutputStream().also {
        // A small lossless PNG, so the bytes downloaded after the upload can be compared exactly.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** After the upload: stored by the object store under the URL saved with members/update, shown on Home and in the row. */
    private fun assertAvatarUploaded(my: MyActivity, bytes: ByteArray) {
        // Waits up to 15 s for the saved avatar URL to start with the base set in the
        // zeniko.avatar_image_url system property.
        assertTrue(AppTestSupport.waitFor(15000) { prefs.getString("userimg").startsWith(System.getProperty("zeniko.avatar_image_url")!!) })
        val url = prefs.getString("userimg")
        // Downloads the stored image and requires the same bytes that were picked.
        assertTrue(bytes.contentEquals(URL(url).readBytes()))
        // Row 0 of the edit-info list must show the same URL.
        assertEquals(url, (page(my) as EditMyInfoFragment).let { (it.v<RecyclerView>(R.id.rv).adapter as MyFragmentAdapter).data[0].rightIconUrl })
        idle()
        // Home loads its avatar through Glide, whose target tag mentions the URL being loaded.
        assertTrue(home.findViewById<View>(R.id.iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains(url))
    }

    @Test
    fun avatarFromGalleryIsUploadedAndShownOnHome() {
        login(newPhone())
        // The gallery choice checks this permission; granting it lets the picker open without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val my = openMy()
        assertTrue(tap(my, 0) is EditMyInfoFragment)
        tap(my, 0)
        // Sheet row 0 is the gallery and row 1 the camera.
        tapSheet(0)
        val request = shadowOf(my).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val bytes = image()
        val file = File(app.cacheDir, "picked.png").apply { writeBytes(bytes) }
        // A content URI for the file, as a picker would return; the authority must match the app's
        // FileProvider.
        val uri = FileProvider.getUriForFile(app, "com.britezo.zeniko.fileprovider", file)
        // Robolectric delivers no result on its own; this hands the picked URI back to My as the
        // picker would.
        shadowOf(my).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        assertAvatarUploaded(my, bytes)
    }

    @Test
    fun avatarFromCameraIsUploadedAndShownOnHome() {
        login(newEmail())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val my = openMy()
        tap(my, 0)
        tap(my, 0)
        tapSheet(1)
        val request = shadowOf(my).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // The app names the file the camera must write to; the test writes the photo there itself.
        val out = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val bytes = image()
        // The photo is written under the external cache with the URI's last path segment as its
        // name.
        File(app.externalCacheDir, out.lastPathSegment!!).writeBytes(bytes)
        // No data intent: the photo is already at the output URI the app chose.
        shadowOf(my).receiveResult(request, Activity.RESULT_OK, null)
        assertAvatarUploaded(my, bytes)
    }

    // ---- nickname, gender ----

    @Test
    fun nicknameIsSavedAndAnEmptyOneRefused() {
        login(newPhone())
        val my = openMy()
        tap(my, 0)
        val input = tap(my, 1)
        assertTrue(input is InputNickNameFragment)
        // The page's title bar gets a right-hand action, which is the save used below.
        assertEquals(my.getString(R.string.activity_my_java_bc), my.mViewBinding.titleBar.rightTitle.toString())
        type(input, R.id.et, "   ")
        my.mViewBinding.titleBar.rightView.performClick()
        idle(500)
        // After 500 ms a blank nickname has been refused: the input page is still shown.
        assertTrue(page(my) is InputNickNameFragment)
        type(input, R.id.et, "  Lumi ")
        my.mViewBinding.titleBar.rightView.performClick()
        assertTrue(AppTestSupport.waitFor { page(my) is EditMyInfoFragment })
        // The leading and trailing spaces are trimmed before the name is saved.
        assertEquals("Lumi", prefs.getString("usernickname"))
        assertEquals("Lumi", rowText(page(my).v(R.id.rv), 1, R.id.tv_right_text))
    }

    @Test
    fun genderIsSaved() {
        login(newPhone())
        val my = openMy()
        val edit = tap(my, 0)
        tap(my, 2)
        tapSheet(0)
        // Sheet row 0 stores 1 under usersex, and row 1 stores 2.
        assertTrue(AppTestSupport.waitFor { prefs.getInt("usersex", 0) == 1 })
        // The same edit page's row 2 updates in place to the chosen gender.
        assertEquals(my.getString(R.string.gender_man), rowText(edit.v(R.id.rv), 2, R.id.tv_right_text))
        tap(my, 2)
        tapSheet(1)
        assertTrue(AppTestSupport.waitFor { prefs.getInt("usersex", 0) == 2 })
        assertEquals(my.getString(R.string.gender_woman), rowText(edit.v(R.id.rv), 2, R.id.tv_right_text))
    }

    // ---- password ----

    private fun openChangePwd(my: MyActivity): Fragment {
        assertTrue(tap(my, 1) is AccountAndSecurityFragment)
        // Row 0 of account and security opens the password change page.
        return tap(my, 0).also { assertTrue(it is ChangePwdFragment) }
    }

    private fun changePwd(pwd: Fragment, old: String, new1: String, new2: String = new1) {
        type(pwd, R.id.et_password, old)
        type(pwd, R.id.et_password1, new1)
        type(pwd, R.id.et_password2, new2)
        // The complete button is enabled as soon as all three fields have text, whatever their
        // format.
        assertTrue(pwd.v<View>(R.id.tv_complete).isEnabled)
        // Waits past the guard, since one test may call this several times in a row.
        idle(1000)
        click(pwd, R.id.tv_complete)
    }

    @Test
    fun passwordChangeLogsOutToTheLoginPage() {
        val phone = newPhone()
        login(phone, "abc123")
        val my = openMy()
        changePwd(openChangePwd(my), "abc123", "new456")
        assertTrue(AppTestSupport.waitFor { prefs.getString("token").isEmpty() })
        // A changed password logs the user out: the login screen is started and My finishes.
        assertEquals(LoginRegisterV2Activity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(my.isFinishing)
        assertTrue(canLogIn(phone, "new456"))
        // The check on the backend: only the new password logs in now.
        assertFalse(canLogIn(phone, "abc123"))
    }

    @Test
    fun passwordFormatRepeatAndOriginalAreChecked() {
        val phone = newPhone()
        login(phone, "abc123")
        val token = prefs.getString("token")
        val my = openMy()
        val pwd = openChangePwd(my)
        changePwd(pwd, "abc123", "short")
        // A too-short new password is refused on the screen before any request.
        waitToast(my.getString(R.string.pwd_format_error))
        changePwd(pwd, "abc123", "new456", "new789")
        waitToast(my.getString(R.string.login_the_passwords_entered_twice_do_not_match))
        changePwd(pwd, "wrong123", "new456")
        // A wrong original password reaches the server, and its message is shown as the toast.
        waitToast("The original password is wrong")
        // None of the three refusals logged out or left the page.
        assertEquals(token, prefs.getString("token"))
        assertTrue(page(my) is ChangePwdFragment)
        assertTrue(canLogIn(phone, "abc123"))
    }

    // ---- phone and email, bound then changed ----

    private fun requestCode(f: Fragment, receiver: String, codeField: Int = R.id.et_sms_code) {
        click(f, R.id.tv_sms_code_tip)
        // The backend's code is read back and typed as a user would type the code received.
        assertTrue(AppTestSupport.waitFor { server.smsCode(receiver) != null })
        type(f, codeField, server.smsCode(receiver)!!)
    }

    @Test
    fun phoneIsBoundThenChanged() {
        // Logged in by email, so the account starts with no phone and row 1 offers to bind one.
        login(newEmail())
        val my = openMy()
        tap(my, 1)
        val bind = tap(my, 1)
        assertTrue(bind is ChangePhoneStep1Fragment)
        assertEquals(my.getString(R.string.fragment_change_phone_step_1_bdsjhm), bind.v<TextView>(R.id.tv_title).text.toString())
        val first = newPhone()
        // Only the digits go into the field; the app stores the code and digits, as the assertion
        // below checks.
        type(bind, R.id.et_phone, first.substringAfter('-'))
        requestCode(bind, first)
        click(bind, R.id.tv_next)
        assertTrue(AppTestSupport.waitFor { page(my) is AccountAndSecurityFragment })
        assertEquals(first, prefs.getString("phone"))

        // With a phone bound, the same row opens the change page, titled for the current number.
        val step1 = tap(my, 1)
        assertEquals(my.getString(R.string.fragment_change_phone_step_1_ysjhm), step1.v<TextView>(R.id.tv_title).text.toString())
        type(step1, R.id.et_phone, first.substringAfter('-'))
        // Changing starts by verifying the current number with a code sent to it.
        requestCode(step1, first)
        idle(1000)
        click(step1, R.id.tv_next)
        // Step 2 follows once the server has accepted the first code.
        assertTrue(AppTestSupport.waitFor { page(my) is ChangePhoneStep2Fragment })
        val step2 = page(my)
        val second = newPhone()
        type(step2, R.id.et_phone, second.substringAfter('-'))
        requestCode(step2, second)
        click(step2, R.id.tv_next)
        assertTrue(AppTestSupport.waitFor { page(my) is AccountAndSecurityFragment })
        assertEquals(second, prefs.getString("phone"))
        assertTrue(canLogIn(second, "abc123"))
        // The old number no longer logs in; the new one does with the same password.
        assertFalse(canLogIn(first, "abc123"))
    }

    @Test
    fun emailIsBoundThenChanged() {
        login(newPhone())
        val my = openMy()
        tap(my, 1)
        // Row 2 of account and security is the email page.
        val bind = tap(my, 2)
        assertTrue(bind is ChangeEmailStep1Fragment)
        assertEquals(my.getString(R.string.fragment_change_email_step_1_bdyxzh), bind.v<TextView>(R.id.tv_title).text.toString())
        val first = newEmail()
        type(bind, R.id.et_email, first)
        requestCode(bind, first)
        click(bind, R.id.tv_next)
        assertTrue(AppTestSupport.waitFor { page(my) is AccountAndSecurityFragment })
        assertEquals(first, prefs.getString("email"))

        val step1 = tap(my, 2)
        type(step1, R.id.et_email, first)
        requestCode(step1, first)
        idle(1000)
        click(step1, R.id.tv_next)
        assertTrue(AppTestSupport.waitFor { page(my) is ChangeEmailStep2Fragment })
        val step2 = page(my)
        val second = newEmail()
        type(step2, R.id.et_email, second)
        requestCode(step2, second)
        click(step2, R.id.tv_next)
        assertTrue(AppTestSupport.waitFor { page(my) is AccountAndSecurityFragment })
        assertEquals(second, prefs.getString("email"))
        // The new email logs in with the password set at registration.
        assertTrue(canLogIn(second, "abc123"))
    }

    @Test
    fun badFormatsAndAWrongCodeAreRefused() {
        login(newPhone())
        val my = openMy()
        tap(my, 1)
        val phone = tap(my, 1)
        type(phone, R.id.et_phone, "12ab")
        click(phone, R.id.tv_sms_code_tip)
        waitToast(my.getString(R.string.please_enter_the_correct_phone_format))
        // Goes back from the phone page to account and security through the title bar's back
        // action.
        my.mViewBinding.titleBar.let { it.onTitleBarListener.onLeftClick(it) }
        idle()
        val bind = tap(my, 2)
        type(bind, R.id.et_email, "not-an-email")
        click(bind, R.id.tv_sms_code_tip)
        waitToast(my.getString(R.string.please_enter_the_correct_email_format))
        val email = newEmail()
        type(bind, R.id.et_email, email)
        // The code button was tapped moments ago, so the test waits past the guard before tapping
        // it again.
        idle(1000)
        requestCode(bind, email)
        // A code certain to differ from the one sent: "000000", or "111111" if the backend sent
        // "000000".
        type(bind, R.id.et_sms_code, "000000".takeIf { it != server.smsCode(email) } ?: "111111")
        click(bind, R.id.tv_next)
        waitToast("Wrong verification code")
        assertTrue(page(my) is ChangeEmailStep1Fragment)
        // A refused code binds nothing: the stored email stays empty.
        assertEquals("", prefs.getString("email"))
    }

    @Test
    fun theCountdownRunningOutOffersGetCodeAgain() {
        login(newEmail())
        val my = openMy()
        tap(my, 1)
        val bind = tap(my, 1)
        val phone = newPhone()
        type(bind, R.id.et_phone, phone.substringAfter('-'))
        requestCode(bind, phone)
        assertTrue(AppTestSupport.waitFor { !bind.v<View>(R.id.tv_sms_code_tip).isEnabled })
        // Moves the main looper's clock on 60 seconds, which is enough to run the countdown out
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(bind.v<View>(R.id.tv_sms_code_tip).isEnabled)
        assertEquals("Get code", bind.v<TextView>(R.id.tv_sms_code_tip).text.toString())
    }

    // ---- delete the account ----

    @Test
    fun accountIsDeletedAfterConfirming() {
        val phone = newPhone()
        login(phone)
        val my = openMy()
        tap(my, 1)
        tap(my, 3)
        // Cancelling the confirmation must leave the account usable.
        popupView().findViewById<View>(R.id.tv_cancle).performClick()
        idle(500)
        assertTrue(canLogIn(phone, "abc123"))
        tap(my, 3)
        // Confirming deletes the account, clears the token and starts the login screen.
        popupView().findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(AppTestSupport.waitFor { prefs.getString("token").isEmpty() })
        assertEquals(LoginRegisterV2Activity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The deleted account can no longer log in on the backend.
        assertFalse(canLogIn(phone, "abc123"))
    }

    // ---- authorisation settings ----

    @Test
    fun authSettingsShowEachPermissionAndOpenTheAppSettings() {
        // Sets each permission before the page is built, so the rows show a known mix.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val my = openMy()
        val auth = tap(my, 2)
        assertTrue(auth is AuthSettingFragment)
        assertEquals(my.getString(R.string.activity_my_java_sqsz), title(my))
        val rv = auth.v<RecyclerView>(R.id.rv)
        val on = my.getString(R.string.fragment_auth_setting_ykq)
        val off = my.getString(R.string.fragment_auth_setting_qsz)
        // Rows 0 to 3 in order read off, off, on, off for this mix.
        assertEquals(listOf(off, off, on, off), (0..3).map { rowText(rv, it, R.id.tv_right_text) })
        clickRow(rv, 1)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // Row 1 opens the app's own details page in the system settings, by a package: URI.
        assertEquals("package:" + app.packageName, settings.data.toString())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Pausing and resuming My makes the page read the permissions again.
        controllers.last().pause().resume()
        // Row 1 follows the camera permission.
        assertEquals(on, rowText(rv, 1, R.id.tv_right_text))
    }

    // ---- language ----

    @Test
    fun chineseIsChosenThenEnglishAgain() {
        var my = openMy()
        val english = title(my)
        tap(my, 3)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChooseLanguageActivity::class.java.name, intent.component?.className)
        // Kept now, because starting the language screen adds a controller after it and last()
        // would then return that one.
        val myController = controllers.last()
        var choose = start(ChooseLanguageActivity::class.java, intent)
        val rv = choose.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("English", "中文简体"), (0..1).map { rowText(rv, it, R.id.tv_left_text) })
        // The tick marks English, the language set in setUp.
        assertTrue(row(rv, 0).findViewById<View>(R.id.iv_tick).visibility == View.VISIBLE)
        clickRow(rv, 1)
        idle(200)
        assertEquals("chinese", prefs.getString(Key.SETLANGUAGE))
        assertTrue(choose.isFinishing)
        // Read again from its controller, since the language change affects My.
        my = myController.get() as MyActivity
        assertNotEquals(english, title(my))
        // Strings for Simplified Chinese, read from the app's resources, to compare the new title
        // and row text with.
        val zh = app.createConfigurationContext(Configuration().apply { setLocale(Locale.SIMPLIFIED_CHINESE) })
        assertEquals(zh.getString(R.string.activity_my_java_titlebar_title), title(my))
        assertEquals(zh.getString(R.string.activity_my_java_yyxz), rowText(page(my).v(R.id.rv), 3, R.id.tv_left_text))

        tap(my, 3)
        choose = start(ChooseLanguageActivity::class.java, shadowOf(app).nextStartedActivity)
        clickRow(choose.findViewById(R.id.rv), 0)
        idle(200)
        assertEquals("english", prefs.getString(Key.SETLANGUAGE))
        // Choosing English again brings back the title read at the start.
        assertEquals(english, title(myController.get() as MyActivity))
    }

    // ---- update check ----

    @Test
    fun aNewerVersionOffersTheDownloadPage() {
        val my = openMy()
        // Row 4 checks for an update; the backend's reply makes the popup show.
        tap(my, 4)
        val popup = popupView()
        assertEquals(my.getString(R.string.fxxbbqwxz), popup.findViewById<TextView>(R.id.tv_title).text.toString())
        popup.findViewById<View>(R.id.tv_ok).performClick()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Confirming opens a view intent for the Chinese download address in Key.
        assertEquals(Key.APKDOWNLOAD_ZH, view.dataString)
        // The page behind that address must name the version offered.
        assertTrue(AppTestSupport.fetchPage(view.dataString!!).contains("zeniko 1.1.0"))
    }

    @Test
    fun noNewerVersionIsToldSo() {
        val my = openMy()
        val vm = (page(my) as MyFragment).mViewModel
        // Sets the reply by hand on the page's view model, so the check sees version "1.0.0"
        // instead of asking the backend.
        vm.findLastAppVersionLiveData.value = FindLastAppVersionResponse("1.0.0", 1)
        idle()
        waitToast(my.getString(R.string.dqyszxbb))
        // With no newer version only the toast shows and no activity starts.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // ---- help & feedback, about ----

    @Test
    fun helpAndAboutPagesOpenInTheBrowserScreen() {
        val my = openMy()
        tap(my, 5)
        var page = startNext(WebBrowserActivity::class.java)
        // With English set, the browser screen loads the English help address.
        assertEquals(Key.HELPINFO_EN, shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView1)).lastLoadedUrl)
        assertTrue(AppTestSupport.fetchPage(Key.HELPINFO_EN).contains("<h1>Help &amp; feedback</h1>"))
        prefs.saveString(Key.SETLANGUAGE, "chinese")
        tap(my, 5)
        // After switching to Chinese the help row passes the Chinese address as the url extra.
        assertEquals(Key.HELPINFO_ZH, shadowOf(app).nextStartedActivity.getStringExtra("url"))
        assertTrue(AppTestSupport.fetchPage(Key.HELPINFO_ZH).contains("<h1>帮助与反馈</h1>"))
        prefs.saveString(Key.SETLANGUAGE, "english")
        // Row 6 opens the About page, where rows 0 and 1 are the user agreement and the privacy
        // policy.
        assertTrue(tap(my, 6) is AboutFragment)
        assertEquals(my.getString(R.string.activity_my_java_gy), title(my))
        tap(my, 0)
        page = startNext(WebBrowserActivity::class.java)
        assertEquals(Key.USERAGREEMENT_EN, shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView1)).lastLoadedUrl)
        tap(my, 1)
        page = startNext(WebBrowserActivity::class.java)
        assertEquals(Key.PRIVACYAGREEMENT_EN, shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView1)).lastLoadedUrl)
        prefs.saveString(Key.SETLANGUAGE, "chinese")
        tap(my, 0)
        // The agreement row, like help, follows the language setting at the time of the tap.
        assertEquals(Key.USERAGREEMENT_ZH, shadowOf(app).nextStartedActivity.getStringExtra("url"))
    }
}
