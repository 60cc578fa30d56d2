/*
 * Drives the add-device flow end to end under Robolectric: Home's add menu opens
 * AddDevicesActivity, the scan fills its list, the checked rows are configured, and the result is
 * checked in the database, the mesh info and Home's device list. The companion holds the shared
 * steps that DevicesJobsTest also reuses, and their order matters: start resets tables and
 * permissions, home waits for the products to be stored, and only then can openAdd and configure
 * run. The lights come from the JSON set as a system property before the class and cleared after
 * it. Time passes either by polling with AppTestSupport.waitFor or by idling the main looper.
 */
package com.britezo.zeniko.ui.devices

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.AppTestSupport.shownView
import com.britezo.zeniko.AppTestSupport.shownWindows
import com.britezo.zeniko.R
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.hjq.bar.TitleBar
import com.lorreto.sdk.MeshApp
import com.telink.ble.mesh.foundation.MeshService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Add lights from Home (scan, pick, provision and bind, publication, stored, listed). */
@RunWith(RobolectricTestRunner::class)
class AddDevicesJobsTest {
    companion object {
        /** Two lights of stored products (0101, 0102), one of no product (0201). */
        const val LIGHTS = """[{"mac":"A4:C1:38:20:00:01","type":"0101","firmware":"010001","battery":80},
            {"mac":"A4:C1:38:20:00:02","type":"0102","firmware":"010005","battery":55,"charging":true},
            {"mac":"A4:C1:38:20:00:03","type":"0201"}]"""

        @JvmStatic
        @BeforeClass
        fun lights() {
            // read by the SDK stand-in when the application starts each test
            System.setProperty(MeshService.LIGHTS_PROPERTY, LIGHTS)
        }

        @JvmStatic
        @AfterClass
        fun defaultLights() {
            // Clearing the property keeps these lights from reaching test classes that run later
            // in the same JVM.
            System.clearProperty(MeshService.LIGHTS_PROPERTY)
        }

        /**
         * The location permissions and the Android 12 Bluetooth permissions, granted or denied
         * together by start. The permission test grants this same set again so the scan can
         * succeed.
         */
        private val BLE = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)

        /**
         * Read anew on every access, because Robolectric builds a fresh application for each test.
         */
        val app: Application get() = ApplicationProvider.getApplicationContext()

        /** Licence passed, backend up, empty tables, BLE and location granted and on. */
        fun start(grant: Boolean = true) {
            AppTestSupport.setSdkVerified(true)
            AppTestSupport.useBackend()
            val db = DbManager.getInstance(app)
            // Every DAO of the session is emptied, so each test starts with no products, lights or
            // groups. home() relies on this when it waits for the product table to fill again.
            db.daoSession.allDaos.forEach { it.deleteAll() }
            db.updateSession()
            // grant=false is used only by the permission test, so its scan starts with none of the
            // five permissions.
            if (grant) shadowOf(app).grantPermissions(*BLE) else shadowOf(app).denyPermissions(*BLE)
            // Location is switched on in every case. The permission test turns it off itself later
            // to reach the location popup.
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        }

        /** Home, once the products are stored. */
        fun home(): ActivityController<HomeActivity> {
            // setup() takes Home through create, start and resume, so Home is already fetching.
            // The wait below is needed because the scan list shows only lights whose type is a
            // stored product.
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
            assertTrue(AppTestSupport.waitFor { DbManager.getInstance(app).lightTypeParamDataDao.count() > 0 })
            return home
        }

        /** Whether a popup now shown has this title. */
        fun popupTitled(res: Int): Boolean {
            // Walks the view tree depth-first. A TextView with id tv_title adds its text, a
            // ViewGroup adds the titles of all its children, and any other view adds nothing.
            fun titles(v: View): List<String> = listOfNotNull((v as? TextView)?.takeIf { v.id == R.id.tv_title }?.text?.toString()) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList())
            // Compares against the resolved string resource, so the check follows the current
            // locale. It is true if any shown window holds that title.
            return shownWindows().flatMap { titles(it) }.contains(app.getString(res))
        }

        /** Taps row [position] of the list popup shown last (BottomSheetPopup). */
        fun clickPopupItem(position: Int, settleMs: Long = 500) {
            // The result of this first wait is ignored. If the list never shows, the !! on the
            // next line fails the test.
            AppTestSupport.waitFor { shownView<RecyclerView>(R.id.rv_items) != null }
            val rv = shownView<RecyclerView>(R.id.rv_items)!!
            val adapter = rv.adapter as BaseQuickAdapter<*, *>
            // Calls the adapter's click listener directly instead of clicking a row view, so the
            // row does not need to be laid out. If no listener is set, the !! fails.
            adapter.getOnItemClickListener()!!.onItemClick(adapter, rv, position)
            // The condition is never true, so this simply lets settleMs pass. A value of 0 skips
            // the pause, which the firmware test uses to catch the progress popup early.
            if (settleMs > 0) AppTestSupport.waitFor(settleMs) { false }
        }

        /** Home -> add menu -> Add device: the scan screen. */
        fun openAdd(home: ActivityController<HomeActivity>): AddDevicesActivity {
            // fl_add opens the add menu, and row 0 of that menu is Add device (HomeJobsTest checks
            // both rows).
            home.get().findViewById<View>(R.id.fl_add).performClick()
            clickPopupItem(0)
            // Robolectric records the started intent but does not launch the activity, so the
            // screen is built by hand from that intent below.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(AddDevicesActivity::class.java.name, intent.component!!.className)
            // Home is paused and stopped, as it would be when the new screen covers it. configure
            // later restarts it with the intent that comes back.
            home.pause().stop()
            return Robolectric.buildActivity(AddDevicesActivity::class.java, intent).setup().get()
        }

        /** Configure: provision and bind the checked lights, then back on Home's device tab. */
        fun configure(add: AddDevicesActivity, home: ActivityController<HomeActivity>) {
            // Starts configuring. The popup with iv_gif must already be shown straight after the
            // click, before any waiting.
            add.findViewById<View>(R.id.shadow_layout).performClick()
            assertTrue(shownView<View>(R.id.iv_gif) != null) // ConfigureDevicesPopup while adding
            // Provisioning and binding finish asynchronously, so the screen is given up to 20 s to
            // finish itself.
            assertTrue(AppTestSupport.waitFor(20000) { add.isFinishing })
            val back = shadowOf(app).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, back.component!!.className)
            // The extra must be 0, Home's device tab. The default of -1 makes a missing extra fail
            // the check.
            assertEquals(0, back.getIntExtra(HomeActivity.FRAGINDEX, -1))
            // The returned intent is delivered through newIntent, then Home is restarted and
            // resumed so its device list reloads.
            home.newIntent(back).restart().resume()
            AppTestSupport.waitFor(1000) { false }
        }

        /** Set-up for the list's tests: scan, select all (title bar), Configure. */
        fun addAllLights(home: ActivityController<HomeActivity>) {
            val add = openAdd(home)
            // Two rows are expected because the 0201 light has no stored product.
            assertTrue(AppTestSupport.waitFor { rows(add).size == 2 })
            // With no row checked, the title bar's right view checks every row.
            add.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
            configure(add, home)
        }

        /**
         * A RecyclerView may have no child views until it is measured. A fixed 1080 x 4000 pass
         * lays out every row of these short lists, so getChildAt can find them.
         */
        fun layOut(v: View) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 4000)
        }

        fun rows(add: AddDevicesActivity): List<String> {
            val rv = add.findViewById<RecyclerView>(R.id.rv)
            layOut(rv)
            // Returns the title of each laid-out row in display order. Only children present after
            // layOut are read.
            return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        }
    }

    /**
     * Every test starts with permissions granted. The permission test calls start(false) again to
     * deny them.
     */
    @Before
    fun setUp() = start()

    @Test
    fun addLightsFromHome() {
        val home = home()
        val add = openAdd(home)
        // rows only for lights of a stored product type (not 0201), named after the product
        assertTrue(AppTestSupport.waitFor { rows(add).size == 2 })
        // The extra second lets any late scan result arrive, so a third row would break the exact
        // list check below.
        waitFor(1000)
        assertEquals(listOf("Bi-Colour Panel-0001", "RGB Tube-0002"), rows(add))
        add.findViewById<TitleBar>(R.id.title_bar).rightView.performClick() // select all
        configure(add, home)
        // Sorted by MAC so the order matches the expected names: …:01 is the panel and …:02 is the
        // tube.
        val stored = DbManager.getInstance(app).lightDataDao.loadAll().sortedBy { it.macAddress }
        assertEquals(listOf("Bi-Colour Panel-0001", "RGB Tube-0002"), stored.map { it.name })
        // Each stored light has a mesh address assigned and is recorded as switched on.
        assertTrue(stored.all { it.meshAddress > 0 && it.isOpenSwitch })
        val mesh = MeshApp.instance.meshInfo
        // The stored addresses must equal the mesh's node addresses as sets, which rules out any
        // extra or missing node.
        assertEquals(stored.map { it.meshAddress }.toSet(), mesh.fdsNodes.map { it.meshAddress }.toSet())
        // publication set on each light by the add run
        stored.forEach { assertTrue(mesh.getDeviceByMeshAddress(it.meshAddress)!!.publishModel != null) }
        // Home's device tab lists them
        val rv = home.get().findViewById<RecyclerView>(R.id.rv)
        layOut(rv)
        // mapNotNull skips children without tv_name, so only device rows count. The names are
        // compared as a set because the list order is not asserted.
        val names = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
        assertEquals(setOf("Bi-Colour Panel-0001", "RGB Tube-0002"), names.toSet())
    }

    @Test
    fun selectOneSeveralOrNoneAndConfigureOnlyTheChecked() {
        val home = home()
        val add = openAdd(home)
        assertTrue(AppTestSupport.waitFor { rows(add).size == 2 })
        val rv = add.findViewById<RecyclerView>(R.id.rv)
        // A lambda, so the button state is read anew after each click.
        val configureOn = { add.findViewById<View>(R.id.tv_configure).isEnabled }
        assertFalse(configureOn())
        // Checking the rows one by one enables Configure. Each waitFor(100) lets the click
        // handlers settle.
        rv.getChildAt(0).performClick(); rv.getChildAt(1).performClick(); waitFor(100)
        assertTrue(configureOn())
        // both checked counts as all: the title-bar toggle now clears every row
        add.findViewById<TitleBar>(R.id.title_bar).rightView.performClick(); waitFor(100)
        assertFalse(configureOn())
        // The list is laid out again because clearing the checks rebinds its rows. After this,
        // only the second row, the tube, is checked.
        layOut(rv); rv.getChildAt(1).performClick(); waitFor(100)
        assertTrue(configureOn())
        configure(add, home)
        // Only the checked light is stored.
        assertEquals(listOf("RGB Tube-0002"), DbManager.getInstance(app).lightDataDao.loadAll().map { it.name })
        // The unchecked panel was never provisioned, so MeshService reports its light as outside
        // the network.
        assertFalse(MeshService.getInstance().lightByMac("A4:C1:38:20:00:01")!!.inNetwork())
    }

    @Test
    fun scanRestartsAfterItsTimeout() {
        val home = home()
        // The tube is made unreachable before the screen opens, so the first scan finds only the
        // panel.
        val late = MeshService.getInstance().lightByMac("A4:C1:38:20:00:02")!!
        late.online = false
        val add = openAdd(home)
        // The main looper is idled by hand so the scan timers run on virtual time: 1 s, then 18 s,
        // then 5 s, 24 s in all.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("Bi-Colour Panel-0001"), rows(add))
        val inserted = mutableListOf<Int>()
        val adapter = add.findViewById<RecyclerView>(R.id.rv).adapter as AddDeviceAdapter
        // Records the start position of each insertion. A full reload would record nothing and
        // fail the check against listOf(1).
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        add.findViewById<TitleBar>(R.id.title_bar).rightView.performClick() // select all: the one row
        late.online = true
        // At 1 + 18 = 19 s the first scan has not yet ended, so the tube, now back in reach, is
        // not listed yet.
        looper.idleFor(Duration.ofSeconds(18)) // the 20 s scan still runs
        assertEquals(1, rows(add).size)
        // At 24 s the scan ended at 20 s and restarted at 23 s, so the restarted scan can find the
        // tube.
        looper.idleFor(Duration.ofSeconds(5)) // timed out, restarted 3 s later
        assertTrue(AppTestSupport.waitFor { rows(add).size == 2 })
        assertEquals(listOf(1), inserted) // the late light is reported as a row inserted after the first
        // the new row is unchecked, so select-all checks every row again rather than clearing them
        add.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        assertTrue(add.findViewById<View>(R.id.tv_configure).isEnabled)
        // Both rows are counted as checked by the adapter itself, not only shown as checked.
        assertEquals(2, adapter.getCheckedAdvertisingDevices().size)
    }

    @Test
    fun withoutPermissionTheScanWaitsAndLocationOffAsksToOpenIt() {
        start(grant = false)
        val home = home()
        var add = openAdd(home)
        // The permission request may be recorded either as a requestPermissions call or as a
        // started activity carrying the permission names. Either source is accepted.
        val asked = (shadowOf(add).lastRequestedPermission?.requestedPermissions
            ?: shadowOf(add).nextStartedActivityForResult?.intent?.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))!!.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)))
        waitFor(4000) // the scan fails and retries every 3 s
        // No rows appear while the permissions are still denied.
        assertEquals(0, rows(add).size)
        shadowOf(app).grantPermissions(*BLE) // granted: the next retry finds the lights
        // Four seconds of virtual time cover at least one more 3 s retry, now with the permissions
        // granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(AppTestSupport.waitFor { rows(add).size == 2 })
        add.finish()
        // location service off: a popup asks to open it, its OK opens the location settings
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        // Built again without an intent, with location now off.
        add = Robolectric.buildActivity(AddDevicesActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor { popupTitled(R.string.popup_tip_dksjdw_title) })
        shownView<View>(R.id.tv_ok)!!.performClick()
        // The location settings screen is started for a result, so it is read from the for-result
        // queue.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(add).nextStartedActivityForResult.intent.action)
    }

    /**
     * The condition is never true, so this always waits the full ms.
     */
    private fun waitFor(ms: Long) = AppTestSupport.waitFor(ms) { false }
}
