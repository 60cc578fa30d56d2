/*
 * Runs the group jobs end to end through the real screens. Each test starts HomeActivity and adds
 * three simulated mesh lights through AddDevicesActivity. It then creates, switches, renames,
 * edits and deletes groups through Home's add menu and each row's more menu. Results are checked
 * in three places that must agree: the mesh API's groups and members, the local database rows, and
 * the name and colour lists kept in Prefs. open passes Home's started intent to a newly built
 * screen, and backHome passes the screen's intent back to the paused Home.
 */
package com.britezo.zeniko.ui.devicegroups

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.AppTestSupport.waitFor
import com.britezo.zeniko.R
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.devices.AddDevicesActivity
import com.britezo.zeniko.ui.homepage.DeviceGroupsAdapter
import com.britezo.zeniko.ui.homepage.DeviceGroupsFragment
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.hjq.bar.TitleBar
import com.lorreto.sdk.api.FDSMeshApi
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Groups, run from Home with three simulated lights added through the add-devices screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceGroupsJobsTest {
    companion object {
        /**
         * Three MAC addresses ending in 01 to 03. lightsOn and groupOf return their results in
         * this order.
         */
        private val MACS = (1..3).map { "A4:C1:38:20:00:0$it" }
        /**
         * Label colours in the order they are given out: a new group takes the first one not
         * already in the stored GROUP_LABEL_COLOR string, as the allocation tests show.
         */
        private val COLORS = listOf("#FFFFD9F9,#FFFF00D8", "#FFDEDEFF,#FF0000FF", "#FFF6ECFF,#FFC180FF", "#FFDEF5F2,#FF1BB19E",
            "#FFFFF4F4,#FFFF9696", "#FFFDE2DD,#FFF03712", "#FFFEF0DE,#FFF59A23", "#FFE9E9E9,#FF555555",
            "#FFF1E3D1,#FFB8741A", "#FFFAF3EC,#FFF2B170", "#FFEBF5DB,#FF70B603", "#FFF0F0E7,#FF8C8E48",
            "#FFE5DFEF,#FF3C36E2", "#FFE0ECFB,#FF116FDB", "#FFDEF0F7,#FF008DC1")

        /** Three lights of the backend's three products (types 0101..0103). */
        @JvmStatic @BeforeClass
        fun lights() {
            // Builds a JSON array with one entry per MAC, taking the type from the index; for
            // example, index 0 gives 0101.
            System.setProperty("mesh.sim.lights", MACS.withIndex().joinToString(",", "[", "]") { (i, mac) ->
                "{\"name\":\"GD_LED\",\"mac\":\"$mac\",\"type\":\"010${i + 1}\",\"firmware\":\"010005\"}"
            })
        }

        /**
         * Clears the property so it does not carry into other test classes in the same JVM.
         */
        @JvmStatic @AfterClass
        fun noLights() { System.clearProperty("mesh.sim.lights") }
    }

    /**
     * These are getters, not fields: each test runs in a new Application, so the context and
     * everything taken from it are looked up on every use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val db get() = DbManager.getInstance(app)
    private val api get() = FDSMeshApi.getInstance()
    /**
     * Set by addThreeLights and used by every helper after it. open pauses it and backHome brings
     * it back.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        AppTestSupport.useBackend()
        // Tests begin behind the SDK's app-id check; this marks it verified for the mesh calls
        // that follow.
        AppTestSupport.setSdkVerified(true)
        // Granted up front, so the screens find the Bluetooth and location permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Only lights, groups and product types are cleared, and updateSession follows the bulk
        // deletes.
        db.lightDataDao.deleteAll()
        db.lightGroupDataDao.deleteAll()
        db.lightTypeParamDataDao.deleteAll()
        db.updateSession()
        // Empty lists make name and colour allocation start again at Group01 and the first colour.
        Prefs.getInstance().saveString("DEVICE_GROUP_NAMES", "")
        Prefs.getInstance().saveString("GROUP_LABEL_COLOR", "")
    }

    // ---- the screens ----

    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    /** Clicks row [i] of [rv] (or its child [id]). */
    private fun click(rv: RecyclerView, i: Int, id: Int = View.NO_ID) {
        // The row is laid out first so that its view holder exists. After the click the main
        // looper runs so that work posted by the click completes.
        val item = row(rv, i)
        (if (id == View.NO_ID) item else item.findViewById(id)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(rv: RecyclerView, i: Int): View {
        // RecyclerView creates no view holders until it is measured and laid out. A width of 1080
        // and up to 4000 px of height leave room for the few rows these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        // The !! fails the test if row i has no view holder.
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Opens Home's add menu and returns how many entries it offers: 3 while Create group is
     * available, 2 without it. Entry 0 is Add device and entry 1 is Create group.
     */
    private fun menuItems(): Int {
        home.get().findViewById<View>(R.id.fl_add).performClick()
        return popup().findViewById<RecyclerView>(R.id.rv_items).adapter!!.itemCount
    }

    /** Opens the activity Home has started, Home going to the background. */
    private fun <T : Activity> open(cls: Class<T>): ActivityController<T> {
        // Takes the intent Home started and checks its target class before building that activity
        // from it.
        val intent = shadowOf(home.get()).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Home is paused and stopped as it would be in the background, so backHome can restart it
        // later.
        home.pause().stop()
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Waits for [screen] to start Home (HomeActivity.start) and brings Home back with it; returns the tab asked for. */
    private fun backHome(screen: ActivityController<out Activity>, timeoutMs: Long = 20000): Int {
        // Polls with peek, which leaves the intent queued so the next line can take it.
        assertTrue(waitFor(timeoutMs) {
            shadowOf(screen.get()).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name
        })
        val intent = shadowOf(screen.get()).nextStartedActivity
        // CLEAR_TOP onto a single-top Home: the running Home gets the intent (onNewIntent) and shows the tab asked for
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.getActivityInfo(intent.component!!, 0).launchMode)
        // The screen is destroyed before Home is restarted with the intent, so only Home is left
        // running.
        screen.pause().stop().destroy()
        home.restart().newIntent(intent).resume()
        shadowOf(Looper.getMainLooper()).idle()
        // FRAGINDEX defaults to 0 when the extra is missing, and the view pager must show that
        // tab; it is 1 after creating or editing a group.
        val tab = intent.getIntExtra(HomeActivity.FRAGINDEX, 0)
        assertEquals(tab, home.get().findViewById<ViewPager2>(R.id.view_pager).currentItem)
        return tab
    }

    /** Home, then the add menu's "Add device": all three lights scanned, configured and stored. */
    private fun addThreeLights() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Waits until all three product types, 0101 to 0103, are stored after Home starts.
        assertTrue(waitFor { db.lightTypeParamDataDao.loadAll().map { it.symbol }.containsAll(listOf("0101", "0102", "0103")) })
        menuItems()
        click(popup().findViewById(R.id.rv_items), 0)
        val add = open(AddDevicesActivity::class.java)
        // Waits for the scan list to show all three lights, then presses the title bar's right
        // view and then shadow_layout.
        assertTrue(waitFor { add.get().findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount == 3 })
        add.get().findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        add.get().findViewById<View>(R.id.shadow_layout).performClick()
        // Allows 30 s, more than the default, before the add screen must start Home again.
        backHome(add, 30000)
        // Then waits until the mesh API reports fdsNodeState 1 for each MAC.
        assertTrue(waitFor(10000) { MACS.all { api.getFDSNodeInfoByMacAddress(it)?.fdsNodeState == 1 } })
    }

    /** Home's add menu -> "Create group" with the lights at [macs] checked; returns the new group's row. */
    private fun createGroup(vararg macs: String): LightGroupData {
        // Ids from before the creation, so the new row is the only id not in this list; single
        // fails unless there is exactly one such row.
        val before = db.lightGroupDataDao.loadAll().map { it.id }
        // 3 entries means Create group is offered; entry 1 is clicked next.
        assertEquals(3, menuItems())
        click(popup().findViewById(R.id.rv_items), 1)
        val screen = open(AddGroupDevicesActivity::class.java)
        val rv = screen.get().findViewById<RecyclerView>(R.id.rv)
        val rows = (rv.adapter as AddGroupDeviceAdapter).data
        // Every light the add-group screen lists must be ungrouped.
        assertTrue(rows.all { it.lightDeviceGroupId == null })
        // Each MAC is looked up in the adapter's data, so the clicks do not depend on row order.
        macs.forEach { mac -> click(rv, rows.indexOfFirst { it.macAddress == mac }) }
        screen.get().findViewById<View>(R.id.shadow_layout).performClick()
        // Home must come back on tab 1.
        assertEquals(1, backHome(screen))
        db.updateSession()
        return db.lightGroupDataDao.loadAll().single { it.id !in before }
    }

    private fun groupsList(): RecyclerView {
        // Exactly one DeviceGroupsFragment must be attached to Home; its rv is the group list.
        val fragment = home.get().supportFragmentManager.fragments.single { it is DeviceGroupsFragment }
        return fragment.requireView().findViewById(R.id.rv)
    }

    private fun rowText(i: Int, id: Int): String = row(groupsList(), i).findViewById<TextView>(id).text.toString()

    /** The group row's "more" menu, entry [entry] (0 rename, 1 edit, 2 delete). */
    private fun more(row: Int, entry: Int) {
        // Taps the row's iv_more, then the chosen entry in the popup that opens.
        click(groupsList(), row, R.id.iv_more)
        click(popup().findViewById(R.id.rv_items), entry)
    }

    /**
     * Refreshes the session first so the loaded group id reflects what the screens just saved;
     * null means ungrouped.
     */
    private fun groupOf(mac: String) = db.also { it.updateSession() }.lightDataDao.loadAll().single { it.macAddress == mac }.lightDeviceGroupId

    /**
     * On/off state as the mesh service reports it, in MACS order.
     */
    private fun lightsOn() = MACS.map { MeshService.getInstance().lightByMac(it).lightOn }

    /**
     * MACs of the lights the mesh API lists under the group's mesh address.
     */
    private fun meshMembers(group: LightGroupData) = api.getGroupFDSNodes(group.meshAddress)!!.map { it.macAddress }.toSet()

    // ---- jobs ----

    @Test
    fun createGroupFromUngroupedLights() {
        addThreeLights()
        val group = createGroup(*MACS.toTypedArray())
        // With empty lists the first group gets Group01 and the first colour, recorded in the
        // mesh, the database, each light and Prefs.
        assertEquals("Group01", group.groupName)
        assertEquals(COLORS[0], group.groupLabelColor)
        assertEquals("Group01", api.getGroupByAddress(group.meshAddress)!!.name)
        assertEquals(MACS.toSet(), meshMembers(group))
        MACS.forEach { assertEquals(group.id, groupOf(it)) }
        // DEVICE_GROUP_NAMES is comma-separated, so it is split before whole names are matched.
        assertTrue(Prefs.getInstance().getString("DEVICE_GROUP_NAMES").split(",").contains("Group01"))
        assertEquals(COLORS[0], Prefs.getInstance().getString("GROUP_LABEL_COLOR"))
        assertEquals("Group01", rowText(0, R.id.tv_group_name))
        // no ungrouped light left: the add menu no longer offers "Create group"
        assertEquals(2, menuItems())
    }

    @Test
    fun groupListAndGroupSwitch() {
        addThreeLights()
        val group = createGroup(MACS[0], MACS[1])
        assertEquals(1, groupsList().adapter!!.itemCount)
        // The row's description must mention the member count, 2.
        assertTrue(rowText(0, R.id.tv_desc).contains("2"))
        // iv_switch toggles the whole group; since the group starts switched on, the first tap
        // turns its members off.
        click(groupsList(), 0, R.id.iv_switch)
        // the two members switch off, the third light stays on
        assertTrue(waitFor { lightsOn() == listOf(false, false, true) })
        db.updateSession()
        assertFalse(db.lightGroupDataDao.load(group.id).isOpenSwitch)
        // The database follows the mesh: the group and both members are stored as off, while the
        // third light stays on.
        assertEquals(listOf(false, false, true), MACS.map { mac -> db.lightDataDao.loadAll().single { it.macAddress == mac }.isOpenSwitch })
        click(groupsList(), 0, R.id.iv_switch)
        assertTrue(waitFor { lightsOn() == listOf(true, true, true) })
    }

    @Test
    fun renameGroupRefusesAUsedName() {
        addThreeLights()
        createGroup(MACS[0])
        val second = createGroup(MACS[1])
        // Group01 is taken, so the second group gets Group02.
        assertEquals("Group02", second.groupName)
        more(1, 0)
        // Renaming row 1 to the other group's name must be refused with the mcybsy toast and must
        // leave the mesh name unchanged.
        popup().findViewById<EditText>(R.id.et).setText("Group01")
        popup().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals(app.getString(R.string.mcybsy), ShadowToast.getTextOfLatestToast())
        assertEquals("Group02", api.getGroupByAddress(second.meshAddress)!!.name)
        more(1, 0)
        // The 15-character input is cut to its first 10 characters, giving Desk lamps.
        popup().findViewById<EditText>(R.id.et).setText("Desk lamps left") // 10 characters kept
        popup().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("Desk lamps", api.getGroupByAddress(second.meshAddress)!!.name)
        db.updateSession()
        assertEquals("Desk lamps", db.lightGroupDataDao.load(second.id).groupName)
        // After the rename the stored list holds the new name in place of Group02.
        val names = Prefs.getInstance().getString("DEVICE_GROUP_NAMES").split(",")
        assertTrue("Desk lamps" in names && "Group01" in names && "Group02" !in names)
        assertEquals("Desk lamps", rowText(1, R.id.tv_group_name))
    }

    /** Names held in the stored list are matched whole: renaming or deleting Group01 leaves "Group01 A" taken. */
    @Test
    fun renameAndDeleteGroupWhoseNameIsInAnother() {
        addThreeLights()
        val first = createGroup(MACS[0])
        createGroup(MACS[1])
        fun rename(row: Int, name: String) {
            more(row, 0)
            popup().findViewById<EditText>(R.id.et).setText(name)
            popup().findViewById<View>(R.id.tv_ok).performClick()
        }
        // Row 1 becomes Group01 A, a name that starts with Group01.
        rename(1, "Group01 A")
        rename(0, "Hall")
        // Renaming row 0 away from Group01 did not free Group01 A, so this attempt to reuse it is
        // refused.
        rename(0, "Group01 A")
        assertEquals(app.getString(R.string.mcybsy), ShadowToast.getTextOfLatestToast())
        assertEquals("Hall", api.getGroupByAddress(first.meshAddress)!!.name)
        // Group0 is a prefix of Group01 A, yet deleting this group must still leave Group01 A in
        // the list.
        rename(0, "Group0")
        more(0, 2)
        popup().findViewById<View>(R.id.tv_ok).performClick()
        // Empty pieces from leading or trailing commas are dropped before comparing.
        assertEquals(listOf("Group01 A"), Prefs.getInstance().getString("DEVICE_GROUP_NAMES").split(",").filter { it.isNotEmpty() })
    }

    @Test
    fun editGroupMembers() {
        addThreeLights()
        val group = createGroup(MACS[0], MACS[1])
        // Entry 1 of the more menu opens EditGroupDevicesActivity.
        more(0, 1)
        val screen = open(EditGroupDevicesActivity::class.java)
        val rv = screen.get().findViewById<RecyclerView>(R.id.rv)
        val rows = (rv.adapter as EditGroupDeviceAdapter).data
        // Members start checked and the ungrouped third light starts unchecked.
        assertEquals(listOf(true, true, false), MACS.map { mac -> rows.single { it.macAddress == mac }.isChecked })
        click(rv, rows.indexOfFirst { it.macAddress == MACS[1] }) // uncheck a member
        click(rv, rows.indexOfFirst { it.macAddress == MACS[2] }) // check an ungrouped light
        screen.get().findViewById<View>(R.id.shadow_layout).performClick()
        assertEquals(1, backHome(screen))
        // The edit moves the second MAC out and the third in, both in the mesh and in the
        // database.
        assertEquals(setOf(MACS[0], MACS[2]), meshMembers(group))
        assertEquals(listOf(group.id, null, group.id), MACS.map { groupOf(it) })
        assertTrue(rowText(0, R.id.tv_desc).contains("2"))
    }

    @Test
    fun deleteGroupFreesNameAndColour() {
        addThreeLights()
        val group = createGroup(*MACS.toTypedArray())
        more(0, 2)
        // tv_ok confirms the deletion popup.
        popup().findViewById<View>(R.id.tv_ok).performClick()
        assertNull(api.getGroupByAddress(group.meshAddress))
        assertEquals(0L, db.lightGroupDataDao.count())
        MACS.forEach { assertNull(groupOf(it)) }
        assertFalse(Prefs.getInstance().getString("DEVICE_GROUP_NAMES").split(",").contains("Group01"))
        assertFalse(Prefs.getInstance().getString("GROUP_LABEL_COLOR").contains(COLORS[0]))
        // With no groups the adapter reports one item, the empty view, while its data list is
        // empty.
        assertEquals(1, groupsList().adapter!!.itemCount) // the empty view
        assertEquals(0, (groupsList().adapter as DeviceGroupsAdapter).data.size)
        // the name and the colour are given out again
        val again = createGroup(MACS[0])
        assertEquals("Group01", again.groupName)
        assertEquals(COLORS[0], again.groupLabelColor)
    }

    // ---- rules ----

    /** The first free name and colour are taken; with 15 groups Home offers no "Create group" and the screen creates none. */
    @Test
    fun nameAndColourAllocationAndTheFifteenGroupLimit() {
        addThreeLights()
        // 14 groups made before: Group07 and the fifth colour are free
        val names = (1..15).map { "Group%02d".format(it) }.filterIndexed { i, _ -> i != 6 }
        val colors = COLORS.filterIndexed { i, _ -> i != 4 }
        names.zip(colors).forEach { (name, color) ->
            val address = api.createGroup(name)!!.address
            db.lightGroupDataDao.insert(LightGroupData().apply { groupName = name; meshAddress = address; groupLabelColor = color })
        }
        // The prefix argument makes the names list ",Group01,Group02,..."; the colours are joined
        // with no separator.
        Prefs.getInstance().saveString("DEVICE_GROUP_NAMES", names.joinToString(",", ","))
        Prefs.getInstance().saveString("GROUP_LABEL_COLOR", colors.joinToString(""))
        // This takes Group07 and COLORS[4] and brings the count to 15.
        val group = createGroup(MACS[0])
        assertEquals("Group07", group.groupName)
        assertEquals(COLORS[4], group.groupLabelColor)
        assertEquals(15, api.getGroups().size)
        // two lights are still ungrouped, but there are 15 groups
        assertEquals(2, menuItems())
        // Built directly, because the menu no longer offers the screen.
        val screen = Robolectric.buildActivity(AddGroupDevicesActivity::class.java).setup()
        val rv = screen.get().findViewById<RecyclerView>(R.id.rv)
        click(rv, 0)
        screen.get().findViewById<View>(R.id.shadow_layout).performClick()
        // At the limit, confirming starts no Home within 2 s, and neither the mesh nor the
        // database gains a group.
        assertFalse(waitFor(2000) { shadowOf(screen.get()).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name })
        assertEquals(15, api.getGroups().size)
        assertEquals(15L, db.lightGroupDataDao.count())
    }
}
