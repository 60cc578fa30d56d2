/*
 * Checks what Home's device tab does with lights that are already added: live online and offline
 * state, battery, switching, renaming, removing and firmware updates. Each test first runs
 * AddDevicesJobsTest's start, home and addAllLights, so both lights are provisioned and listed,
 * then waits until the first row is unmasked. Rows are found by MAC through DevicesFragment.mData,
 * and each light's reachability and switch state are set and read through MeshService.lightByMac.
 * Bluetooth broadcasts, reloads and popup taps are driven from here, and AppTestSupport.waitFor
 * polls for the asynchronous results.
 */
package com.britezo.zeniko.ui.homepage

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.mesh.api.main.MeshLogin
import com.britezo.common.data.Firmware
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.AppTestSupport.shownView
import com.britezo.zeniko.AppTestSupport.waitFor
import com.britezo.zeniko.R
import com.britezo.zeniko.data.UpdateBTFFirmware
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.devices.AddDevicesJobsTest
import com.britezo.zeniko.ui.devices.AddDevicesJobsTest.Companion.app
import com.britezo.zeniko.ui.devices.AddDevicesJobsTest.Companion.clickPopupItem
import com.britezo.zeniko.ui.devices.AddDevicesJobsTest.Companion.layOut
import com.britezo.zeniko.ui.devices.AddDevicesJobsTest.Companion.popupTitled
import com.lorreto.sdk.api.FDSCommandApi
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.callbacks.FDSFirmwareCallBack
import com.lorreto.sdk.model.FDSNodeInfo
import com.telink.ble.mesh.foundation.MeshService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/** On Home's device tab, with the two lights added through AddDevicesActivity first. */
@RunWith(RobolectricTestRunner::class)
class DevicesJobsTest {
    companion object {
        /**
         * Reuses AddDevicesJobsTest's hooks, so this class sees the same three lights and clears
         * the property afterwards.
         */
        @JvmStatic
        @BeforeClass
        fun lights() = AddDevicesJobsTest.lights()

        @JvmStatic
        @AfterClass
        fun defaultLights() = AddDevicesJobsTest.defaultLights()
    }

    /**
     * Set in setUp. The same controller is used by reload and by every row lookup.
     */
    private lateinit var home: ActivityController<HomeActivity>
    private val dao get() = DbManager.getInstance(app).lightDataDao

    @Before
    fun setUp() {
        AddDevicesJobsTest.start()
        home = AddDevicesJobsTest.home()
        AddDevicesJobsTest.addAllLights(home)
        // Tests start only once row 0 has its v_mask hidden, so no test begins from the offline
        // state.
        assertTrue(waitFor { rowCount() == 2 && row(0).findViewById<View>(R.id.v_mask).visibility != View.VISIBLE })
    }

    /**
     * The list is laid out again on every lookup, so rows exist after the data has changed.
     */
    private fun list(): RecyclerView = home.get().findViewById<RecyclerView>(R.id.rv).also { layOut(it) }
    private fun rowCount() = list().adapter!!.itemCount
    /**
     * Maps an adapter position to its row view. The !! fails if that row is not laid out.
     */
    private fun row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Finds the position whose data carries this MAC. first throws if no listed light has that
     * MAC.
     */
    private fun rowOf(mac: String): Int = (0 until rowCount()).first { data()[it].macAddress == mac }
    /**
     * rowOf relies on the positions of mData matching the adapter's positions.
     */
    private fun data(): List<LightData> = (home.get().supportFragmentManager.fragments.first { it is DevicesFragment } as DevicesFragment).mData
    private fun shown(v: View, id: Int) = v.findViewById<View>(id).visibility == View.VISIBLE
    private fun sim(mac: String) = MeshService.getInstance().lightByMac(mac)!!
    /**
     * Sends the system's Bluetooth state broadcast directly; the Bluetooth adapter itself is left
     * as it is.
     */
    private fun bluetooth(state: Int) {
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        waitFor(500) { false }
    }
    /**
     * Pausing then resuming makes Home load again. The 500 ms lets it settle.
     */
    private fun reload() { home.pause(); home.resume(); waitFor(500) { false } }

    /**
     * item is the row in the more menu; the tests use 0 to rename, 1 to update firmware and 2 to
     * remove.
     */
    private fun openMore(mac: String, item: Int, settleMs: Long = 500) {
        row(rowOf(mac)).findViewById<View>(R.id.iv_black_more).performClick()
        clickPopupItem(item, settleMs)
    }

    @Test
    fun listShowsLiveStateGroupTagAndBattery() {
        val first = dao.loadAll().first { it.macAddress == "A4:C1:38:20:00:01" }
        // The group is stored, and its row id is linked to the first light, so that light's row
        // shows the group name as a tag.
        val group = LightGroupData().apply { groupName = "Group01"; meshAddress = 0xC001; groupLabelColor = "#FFE8E8,#EB1E26" }
        first.lightDeviceGroupId = DbManager.getInstance(app).lightGroupDataDao.insert(group)
        dao.update(first)
        // the light that is not the proxy becomes unreachable
        val proxy = MeshService.getInstance().directConnectedNodeAddress
        val far = dao.loadAll().first { it.meshAddress != proxy }
        sim(far.macAddress).online = false
        bluetooth(BluetoothAdapter.STATE_OFF) // the link drops: every node unknown
        bluetooth(BluetoothAdapter.STATE_ON)
        reload() // logs in again: only the reachable light answers
        val tag = row(rowOf(first.macAddress)).findViewById<TextView>(R.id.tv_group_name)
        assertEquals("Group01", tag.text.toString())
        assertTrue(shown(row(rowOf(first.macAddress)), R.id.tv_group_name))
        // the unreachable light is masked as offline; the other is online again
        assertTrue(waitFor { shown(row(rowOf(far.macAddress)), R.id.tv_device_off) })
        val near = dao.loadAll().first { it.meshAddress == proxy }
        assertFalse(shown(row(rowOf(near.macAddress)), R.id.v_mask))
        // battery polled 5 s after the list loads: light 1 reports level 3 (80 %), light 2 charging (-1)
        sim(far.macAddress).online = true
        reload()
        // Allows 15 s for the poll that runs 5 s after the list loads. The wait ends once every
        // light has powerValue 3 or -1.
        assertTrue(waitFor(15000) { dao.loadAll().all { it.powerValue == 3 || it.powerValue == -1 } })
        val charging = row(rowOf("A4:C1:38:20:00:02"))
        // The charging light's tip shows the charging text resource.
        assertEquals(app.getString(R.string.light_power_state_cdz), charging.findViewById<TextView>(R.id.tv_power_tip).text.toString())
        assertTrue(shown(row(rowOf("A4:C1:38:20:00:01")), R.id.iv_power))
    }

    @Test
    fun switchLightFromItsRow() {
        val mac = "A4:C1:38:20:00:01"
        // The first tap turns the panel off, and waitFor polls the light's state in MeshService.
        row(rowOf(mac)).findViewById<View>(R.id.iv_switch).performClick()
        assertTrue(waitFor { !sim(mac).lightOn })
        assertFalse(dao.loadAll().first { it.macAddress == mac }.isOpenSwitch)
        assertTrue(shown(row(rowOf(mac)), R.id.tv_device_close)) // "off" label, still online
        // A second tap turns it back on, and the stored switch state follows.
        row(rowOf(mac)).findViewById<View>(R.id.iv_switch).performClick()
        assertTrue(waitFor { sim(mac).lightOn })
        assertTrue(dao.loadAll().first { it.macAddress == mac }.isOpenSwitch)
    }

    @Test
    fun renameLightRefusingAnEmptyName() {
        val mac = "A4:C1:38:20:00:02"
        // a name longer than the field's 20 characters, as the app names a new "RGB Pocket Light"
        dao.update(dao.loadAll().first { it.macAddress == mac }.apply { name = "RGB Pocket Light-2111" })
        reload()
        openMore(mac, 0)
        val et = shownView<EditText>(R.id.et)!!
        // "RGB Pocket Light-2111" has 21 characters. The 20-character field cuts the last "1",
        // leaving "RGB Pocket Light-211".
        assertEquals("RGB Pocket Light-211", et.text.toString())
        // A name made only of spaces counts as empty.
        et.setText("  ")
        shownView<View>(R.id.tv_ok)!!.performClick()
        waitFor(500) { false }
        assertTrue(shownView<EditText>(R.id.et) != null) // refused: the popup stays
        // The popup is still open, so the same EditText is reused.
        et.setText("Desk lamp")
        shownView<View>(R.id.tv_ok)!!.performClick()
        assertTrue(waitFor { dao.loadAll().first { it.macAddress == mac }.name == "Desk lamp" })
        assertEquals("Desk lamp", row(rowOf(mac)).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun removeLight() {
        // the light the phone is connected through; the other is out of reach for now
        val proxy = MeshService.getInstance().directConnectedNodeAddress
        val mac = dao.loadAll().first { it.meshAddress == proxy }.macAddress
        val other = dao.loadAll().first { it.meshAddress != proxy }.macAddress
        sim(other).online = false
        // Item 2 of the more menu removes the light, and the OK button confirms.
        openMore(mac, 2)
        shownView<View>(R.id.tv_ok)!!.performClick()
        // Allows up to 10 s for the node reset and the list to drop to one row.
        assertTrue(waitFor(10000) { rowCount() == 1 })
        assertEquals(other, data()[0].macAddress)
        assertEquals(listOf(other), dao.loadAll().map { it.macAddress })
        assertFalse(sim(mac).inNetwork()) // node reset
        // no light in reach: offline until the other comes in reach, then logged in through it, still on Home
        assertFalse(waitFor(1500) { MeshLogin.getInstance().isLogin })
        assertTrue(shown(row(0), R.id.v_mask))
        sim(other).online = true
        // Once the other light is back online, the test waits for both the login and the unmasked
        // row together.
        assertTrue(waitFor(10000) { MeshLogin.getInstance().isLogin && !shown(row(0), R.id.v_mask) })
    }

    @Test
    fun updateFirmwareWithProgressThenAlreadyLatest() {
        // light 1 runs 1.0.1 (0x010001), older than the backend's 65538: download, OTA, result
        openMore("A4:C1:38:20:00:01", 1, 0)
        var progress: TextView? = null // FirmwareUpdatePopup's percentage, caught while it shows
        // progress keeps the first tv_progress seen. The wait ends when the success popup shows,
        // and by then the progress popup may have closed.
        assertTrue(waitFor(10000) {
            progress = progress ?: shownView(R.id.tv_progress)
            popupTitled(R.string.popup_tip_gjsjcg_title)
        })
        // The TextView caught earlier still holds its last text.
        assertEquals("100%", progress!!.text.toString())
        // The downloaded image is saved as btf.bin in the external cache and is 4096 bytes long.
        assertEquals(4096L, File(app.externalCacheDir, "btf.bin").length())
        // The backend's version code is kept in Prefs under FIRMWARE_VERSION_CODE after the
        // update.
        assertEquals(65538, Prefs.getInstance().getInt("FIRMWARE_VERSION_CODE", 0))
        shownView<View>(R.id.tv_ok)!!.performClick()
        waitFor(500) { false }
        // light 1 now runs the image's 1.0.2, light 2 runs 1.0.5: not newer on the backend, so no download
        for (mac in listOf("A4:C1:38:20:00:01", "A4:C1:38:20:00:02")) {
            // Each row is awaited back and unmasked before its menu is opened.
            assertTrue(waitFor { rowCount() == 2 && !shown(row(rowOf(mac)), R.id.v_mask) })
            openMore(mac, 1)
            assertTrue(waitFor(10000) { popupTitled(R.string.home_tab_frag_devices_java_dqgjyszjxbb) })
            // No progress popup appears because nothing is downloaded.
            assertNull(shownView<TextView>(R.id.tv_progress))
            shownView<View>(R.id.tv_ok)!!.performClick()
            assertTrue(waitFor { !popupTitled(R.string.home_tab_frag_devices_java_dqgjyszjxbb) })
        }
        var reported = 0
        // Asks light 1 for its version over the mesh. The callback sets reported, which the next
        // line polls.
        FDSCommandApi.getInstance().getFirmwareVersion(data()[rowOf("A4:C1:38:20:00:01")].meshAddress, object : FDSFirmwareCallBack {
            override fun onSuccess(fdsNodeInfo: FDSNodeInfo, version: Int) { reported = version }
        })
        assertTrue(waitFor { reported == 65538 })
    }

    @Test
    fun updateFirmwareReportsAFailedDownload() {
        // the backend has no such binary: its 404 reaches the user and no update popup opens
        val node = FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress("A4:C1:38:20:00:01")!!
        // The URL points to a path the backend does not serve. The version 65545 is above light
        // 1's 0x010001 = 65537, so only the download can fail.
        val firmware = Firmware("4096", AppTestSupport.useBackend().baseUrl() + "missing.bin", "1.0.9", 65545)
        // Calls the view model directly and skips the menu.
        ViewModelProvider(home.get()).get(HomeViewModel::class.java).downloadBTF(UpdateBTFFirmware(firmware, node))
        // The HTTP error text reaches the user as a toast.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "HTTP 404 Not Found" })
        assertNull(shownView<TextView>(R.id.tv_progress))
    }
}
