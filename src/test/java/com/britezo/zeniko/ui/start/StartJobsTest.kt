/*
 * Drives the start-up flow end to end under Robolectric: the splash screen's privacy popup, the
 * consent preference it writes, and the HomeActivity it opens. setUp clears the consent flag, the
 * chosen language and both stored light tables before each test, so every test sees a first run
 * with nothing added. The first two tests answer the popup and check what was saved and started.
 * The next two use a stored consent to test the one-second delayed start of Home. The last two
 * follow each popup link into WebBrowserActivity and check the page it loads.
 */
package com.britezo.zeniko.ui.start

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.AppTestSupport.shownView
import com.britezo.zeniko.R
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.ui.user.WebBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * A getter, so each use takes a fresh shadow of the current application and reads the
     * activities started so far in this test.
     */
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @Before
    fun setUp() {
        AppTestSupport.useBackend()
        // Cleared before every test, so the popup appears unless a test sets this flag to true
        // itself.
        Prefs.getInstance().saveBoolean("AGREE_PRIVACY_POLICY", false)
        Prefs.getInstance().saveString(com.britezo.common.constant.Key.SETLANGUAGE, "")
        // Empty light and group tables make the two Home tabs show their empty-list texts, which
        // the first test matches exactly.
        DbManager.getInstance(ApplicationProvider.getApplicationContext()).let { it.lightDataDao.deleteAll(); it.lightGroupDataDao.deleteAll() }
    }

    /**
     * Waits until the popup's view is on screen; if waitFor gives up, the !! throws, so the test
     * fails on the missing view.
     */
    private fun popupView(id: Int): View {
        AppTestSupport.waitFor { shownView<View>(id) != null }
        return shownView(id)!!
    }

    @Test
    fun firstRunAgreeSavesConsentAndOpensHomeWithBothTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Until the user answers the popup, the splash screen must not start any activity.
        assertNull(app.peekNextStartedActivity())
        popupView(R.id.tv_ok).performClick()

        assertTrue(Prefs.getInstance().getBoolean("AGREE_PRIVACY_POLICY", false))
        assertTrue(splash.isFinishing)
        // nextStartedActivity consumes the intent, unlike peekNextStartedActivity above; it is
        // then passed to buildActivity so Home starts with the same intent.
        val next = app.nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val pager = home.findViewById<ViewPager2>(R.id.view_pager)
        // The page shown holds the tab's (empty) list.
        fun shows(text: String) = AppTestSupport.waitFor {
            // isResumed narrows the search to the fragment of the page being shown, so a text on a
            // page that is not current does not count.
            home.supportFragmentManager.fragments.any { f -> f.isResumed && f.view?.let { hasText(it, text) } == true }
        }
        assertTrue(shows("You have not added any lights yet"))
        assertEquals(0, pager.currentItem)

        // Clicking the tab header both moves the pager to page 1 and brings that page's
        // empty-group text on screen.
        home.findViewById<View>(R.id.tv_tab_device_groups).performClick()
        assertTrue(shows("You have not created any groups yet"))
        assertEquals(1, pager.currentItem)
        home.findViewById<View>(R.id.tv_tab_devices).performClick()
        // The switch back to page 0 may not be immediate, so the test waits for currentItem before
        // asserting it.
        AppTestSupport.waitFor { pager.currentItem == 0 }
        assertEquals(0, pager.currentItem)
    }

    /**
     * Depth-first search: a view counts only if it and all its ancestors are shown, and the whole
     * text must match, not just part of it.
     */
    private fun hasText(v: View, text: String): Boolean = v.isShown &&
        ((v as? TextView)?.text?.toString() == text || (v as? ViewGroup)?.children?.any { hasText(it, text) } == true)

    @Test
    fun disagreeClosesWithoutConsent() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        popupView(R.id.tv_cancel).performClick()

        assertTrue(splash.isFinishing)
        // Declining finishes the splash without starting anything and leaves the consent flag
        // false.
        assertNull(app.nextStartedActivity)
        assertFalse(Prefs.getInstance().getBoolean("AGREE_PRIVACY_POLICY", false))
    }

    @Test
    fun returningUserReachesHomeAfterOneSecond() {
        Prefs.getInstance().saveBoolean("AGREE_PRIVACY_POLICY", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idles the main looper to 900 ms: the popup must stay hidden for a returning user and
        // Home must not have started yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shownView(R.id.tv_ok))
        assertNull(app.peekNextStartedActivity())
        // Another 100 ms brings the total to 1000 ms, when Home is expected to start and the
        // splash to finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(HomeActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun leavingTheSplashBeforeTheSecondOpensNoHome() {
        Prefs.getInstance().saveBoolean("AGREE_PRIVACY_POLICY", true)
        // The splash goes through pause, stop and destroy before any delay has run; idling a full
        // second afterwards must still start nothing.
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertNull(app.peekNextStartedActivity())
    }

    /**
     * Checks one popup link: the link text, the page title in WebBrowserActivity, the URL the
     * WebView loaded, and that the page fetched from that URL has an h1 equal to the title.
     */
    private fun linkOpensPage(index: Int, linkText: String, url: String, title: String) {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val tv = popupView(R.id.tv_content) as TextView
        val text = tv.text as Spanned
        // Takes the span at [index] from the array getSpans returns for the whole text;
        // getSpanStart and getSpanEnd then give the range of text it covers.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)[index]
        assertEquals(linkText, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        span.onClick(tv)

        // The intent the span click started is used to build the browser activity, so its title
        // and URL come from what the click passed.
        val web = Robolectric.buildActivity(WebBrowserActivity::class.java, app.nextStartedActivity).setup().get()
        assertEquals(title, web.findViewById<com.hjq.bar.TitleBar>(R.id.title_bar).title.toString())
        assertEquals(url, shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView1)).lastLoadedUrl)
        assertTrue(AppTestSupport.fetchPage(url).contains("<h1>$title</h1>"))
    }

    @Test
    fun popupLinksOpenTheEnglishPages() {
        linkOpensPage(0, "User Agreement", com.britezo.common.constant.Key.USERAGREEMENT_EN, "User Agreement")
        // The link text and the page title differ here ("Privacy Charter" against "Privacy
        // Policy"), so both are passed separately.
        linkOpensPage(1, "Privacy Charter", com.britezo.common.constant.Key.PRIVACYAGREEMENT_EN, "Privacy Policy")
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun popupLinksOpenTheChinesePages() {
        linkOpensPage(0, "用户协议书", com.britezo.common.constant.Key.USERAGREEMENT_ZH, "用户协议")
        linkOpensPage(1, "隐私保护政策", com.britezo.common.constant.Key.PRIVACYAGREEMENT_ZH, "隐私政策")
    }
}
