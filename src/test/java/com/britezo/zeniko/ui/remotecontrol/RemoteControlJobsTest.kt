/*
 * Drives the remote control screen end to end. Simulated lights are described through a system
 * property, registered as mesh and FDS nodes, stored as rows and split into two groups. startHome
 * logs Home into the mesh and subscribes each group's two nodes. openFromHome clicks a light's or
 * group's row and builds RemoteControlActivity from the intent Home started. Tests then open a
 * mode tab, act on its views and check the frame each target light received (read back through
 * SimLightProbe) and the stored last-mode record. rcController holds the one live remote control
 * activity, and each new opening tears down the previous one.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.Manifest
import android.view.MotionEvent
import android.view.View
import androidx.camera.lifecycle.ShadowProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import androidx.viewpager2.widget.ViewPager2
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.model.NodeInfo
import com.hjq.bar.TitleBar
import com.britezo.zeniko.AppTestSupport
import com.britezo.common.constant.Key
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentCct2Binding
import com.britezo.zeniko.databinding.FragmentColorChips2Binding
import com.britezo.zeniko.databinding.FragmentColorPickerCameraBinding
import com.britezo.zeniko.databinding.FragmentHis2Binding
import com.britezo.zeniko.databinding.FragmentSpecialEffectsBinding
import com.britezo.zeniko.greendao.LightOptRecordDataDao
import com.britezo.zeniko.greendao.LightTypeParamDataDao
import com.britezo.zeniko.view.DragProgressView
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.homepage.DeviceGroupsAdapter
import com.britezo.zeniko.ui.homepage.DeviceGroupsFragment
import com.britezo.zeniko.ui.homepage.DevicesAdapter
import com.britezo.zeniko.ui.homepage.DevicesFragment
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.lorreto.sdk.MeshApp
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.model.FDSNodeInfo
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.SimLightProbe
import org.junit.After
import org.junit.AfterClass
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The remote control of a light or a group, reached from Home; the lights are the SDK stand-in's. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessCameraProvider::class])
class RemoteControlJobsTest {
    /**
     * LIGHTS pairs each MAC with a type symbol. A light's index here is also its index in
     * lightRows, in fdsNodes and in the probe lookups used by frame().
     */
    companion object {
        // RGB Tube (modes 1,2,7,8,9), RGB Pocket Light (1,2,7,8), RGB Tube, Bi-Colour Panel (1,9)
        val LIGHTS = listOf("A4:C1:38:30:00:01" to "0102", "A4:C1:38:30:00:02" to "0103",
            "A4:C1:38:30:00:03" to "0102", "A4:C1:38:30:00:04" to "0101")

        /**
         * Builds a JSON array with one object per light, whose address is its index plus 2. The
         * first entry is {"mac":"A4:C1:38:30:00:01","type":"0102","address":2}. The property is
         * set once, before any test in the class.
         */
        @BeforeClass @JvmStatic fun simulatedLights() {
            System.setProperty(MeshService.LIGHTS_PROPERTY, LIGHTS.withIndex().joinToString(",", "[", "]") { (i, l) ->
                """{"mac":"${l.first}","type":"${l.second}","address":${i + 2}}"""
            })
        }

        @AfterClass @JvmStatic fun defaultLights() {
            // Cleared after the class, so other test classes get the default lights.
            System.clearProperty(MeshService.LIGHTS_PROPERTY)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db get() = DbManager.getInstance(app)
    /**
     * Filled in setUp, in LIGHTS order, with the inserted rows. Their generated ids are what
     * record() uses for type 0.
     */
    private val lightRows = mutableListOf<LightData>()
    /**
     * Row ids of Group01 and Group02 in creation order. record() uses them for type 1.
     */
    private val groupIds = mutableListOf<Long>()

    /** The lights in the network (mesh nodes and FDS nodes) and stored; groups 1 = lights 0,1 and 2 = lights 2,3. */
    @Before
    fun setUp() {
        AppTestSupport.useBackend()
        AppTestSupport.setSdkVerified(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        Prefs.getInstance().saveString(Key.SETLANGUAGE, "english")
        // The light, group and last-mode tables are wiped, so each test starts with no saved mode
        // and only the rows inserted below.
        db.lightDataDao.deleteAll()
        db.lightGroupDataDao.deleteAll()
        db.daoSession.lightOptRecordDataDao.deleteAll()
        val mesh = MeshApp.instance.meshInfo
        LIGHTS.forEachIndexed { i, (mac, type) ->
            val node = NodeInfo().apply {
                // The mesh address i + 2 matches the address given in the system property. The key
                // and UUID bytes are filled with i and i + 1, so every light gets distinct values.
                meshAddress = i + 2; macAddress = mac; deviceKey = ByteArray(16) { i.toByte() }; deviceUUID = ByteArray(16) { (i + 1).toByte() }; state = 2
                elementCnt = 1; compositionData = CompositionData.from(SimLightProbe.composition(mac))
            }
            mesh.insertDevice(node)
            // Each light is added both as a mesh device and as an FDS node with its type symbol.
            // The stored row uses the same name, MAC, type and address.
            mesh.fdsNodes.add(FDSNodeInfo(node).apply { this.type = type; name = "Light$i" })
            lightRows += LightData().apply {
                name = "Light$i"; macAddress = mac; lightType = type; meshAddress = i + 2; isOpenSwitch = true
            }.also { db.lightDataDao.insert(it) }
        }
        MeshApp.instance.setupMesh(mesh)
        // Creates Group01 from lights 0 and 1 and Group02 from lights 2 and 3. Each pair's rows
        // are updated to point at the new group row's id.
        listOf(0, 2).forEachIndexed { g, first ->
            val group = FDSMeshApi.getInstance().createGroup("Group0${g + 1}")!!
            val row = LightGroupData().apply { groupName = group.name; meshAddress = group.address; isOpenSwitch = true; groupLabelColor = "#FFE3E3,#FF4D4D" }
            val id = db.lightGroupDataDao.insert(row).also { groupIds += it }
            for (light in lightRows.subList(first, first + 2)) db.lightDataDao.update(light.apply { lightDeviceGroupId = id })
        }
        // Called after all of setUp's inserts and updates.
        db.updateSession()
    }

    @After
    fun defaultLanguage() {
        // Clears the language set in setUp or by the colour chip test, so it does not carry into
        // the next test.
        Prefs.getInstance().saveString(Key.SETLANGUAGE, "")
    }

    private lateinit var home: HomeActivity

    /** Home logged in to the mesh, its groups subscribed the way group creation does it. */
    private fun startHome() {
        // Builds Home through setup(). It then waits up to 8000 ms for the mesh login and for the
        // light type parameters to be stored, since the tab lists depend on those.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(8000) { MeshLogin.getInstance().isLogin && db.lightTypeParamDataDao.count() > 0 })
        // Group g covers FDS nodes 2g and 2g + 1, the same pairs setUp stored: group 0 gets nodes
        // 0 and 1, group 1 gets nodes 2 and 3. Each subscription's callback must report success
        // before the next one starts.
        FDSMeshApi.getInstance().getGroups().forEachIndexed { g, group ->
            for (i in g * 2..g * 2 + 1) {
                var done = false
                FDSMeshApi.getInstance().configSubscribe(MeshApp.instance.meshInfo.fdsNodes[i], group, true) { done = it }
                assertTrue(AppTestSupport.waitFor { done })
            }
        }
        // Home is treated as ready only once light 0's FDS node state reads 1.
        assertTrue(AppTestSupport.waitFor { FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress(LIGHTS[0].first)!!.getFDSNodeState() == 1 })
    }

    /**
     * Returns the first fragment of the given type and throws if there is none.
     */
    private inline fun <reified F : Fragment> FragmentActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().first()

    private fun RecyclerView.clickRow(position: Int) {
        // Waits until the row is bound, then clicks it. If it never binds, the !! on the next line
        // throws.
        AppTestSupport.waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens the remote control from Home: a light's row (light index) or a group's row (group index). */
    private fun openFromHome(light: Int = -1, group: Int = -1): RemoteControlActivity {
        // A light index takes priority. The group branch runs only when light is negative.
        if (light >= 0) {
            val rv = home.fragment<DevicesFragment>().requireView().findViewById<RecyclerView>(R.id.rv)
            AppTestSupport.waitFor { rv.adapter!!.itemCount == LIGHTS.size }
            // Rows are matched by MAC rather than by position, so the order the adapter shows does
            // not matter.
            rv.clickRow((rv.adapter as DevicesAdapter).data.indexOfFirst { it.macAddress == LIGHTS[light].first })
        } else {
            // Switches Home to the groups tab and waits until that fragment has a view before its
            // list is read.
            home.findViewById<View>(R.id.tv_tab_device_groups).performClick()
            AppTestSupport.waitFor { home.supportFragmentManager.fragments.any { it is DeviceGroupsFragment && it.view != null } }
            val rv = home.fragment<DeviceGroupsFragment>().requireView().findViewById<RecyclerView>(R.id.rv)
            AppTestSupport.waitFor { rv.adapter!!.itemCount == 2 }
            rv.clickRow((rv.adapter as DeviceGroupsAdapter).data.indexOfFirst { it.groupName == "Group0${group + 1}" })
        }
        // Home does not start the activity under Robolectric. The recorded intent is used to build
        // RemoteControlActivity by hand.
        val intent = shadowOf(home).nextStartedActivity
        // Any previous remote control is paused, stopped and destroyed first, so only one instance
        // is live and rcController always refers to the latest.
        rcController?.let { it.pause().stop().destroy() }
        rcController = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().visible()
        // The condition never holds, so this only lets up to 1000 ms pass before the activity is
        // used.
        AppTestSupport.waitFor(1000) { false }
        return rcController!!.get()
    }

    private var rcController: org.robolectric.android.controller.ActivityController<RemoteControlActivity>? = null


    /**
     * The scene mode string of every tab, in shown order, for example ["1","2","7","8","9"] for
     * the RGB Tube.
     */
    private fun RemoteControlActivity.tabs() =
        (findViewById<RecyclerView>(R.id.rv_tab).adapter as TabRemoteControlAdapter).data.map { it.sceneMode }

    private fun RemoteControlActivity.pager() = findViewById<ViewPager2>(R.id.view_pager)

    /** Taps the tab of a mode and returns the page's fragment once its view is up. */
    private inline fun <reified F : Fragment> RemoteControlActivity.openTab(mode: String): F {
        // The tab is found by its mode string. The wait then requires a fragment of type F to be
        // resumed.
        findViewById<RecyclerView>(R.id.rv_tab).clickRow(tabs().indexOf(mode))
        assertTrue(AppTestSupport.waitFor { supportFragmentManager.fragments.any { it is F && it.isResumed } })
        AppTestSupport.waitFor(300) { false }
        // Several fragments of type F can exist across pages or earlier openings. Only the resumed
        // one is returned.
        return supportFragmentManager.fragments.filterIsInstance<F>().first { it.isResumed }
    }

    /** A user's drag ending at fraction of the slider's width (beyond the ends clamps). */
    private fun DragProgressView.dragTo(fraction: Float) {
        // Both events sit at the vertical middle. A fraction of 2f or -1f lands beyond the right
        // or left end.
        val y = height / 2f
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * fraction, y, 0))
        // An up event at the same point 10 ms after the down event, followed by a short wait for
        // the value to be sent.
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, width * fraction, y, 0))
        AppTestSupport.waitFor(300) { false }
    }

    /**
     * Converts the signed bytes of the last frame the light got for cmd to values from 0 to 255.
     */
    private fun frame(light: Int, cmd: Int) = SimLightProbe.frame(LIGHTS[light].first, cmd)!!.map { it.toInt() and 0xFF }

    /** Every light of the target took the frame: [cmd, d1..d5, type, crc]. */
    private fun assertFrame(lights: List<Int>, cmd: Int, vararg data: Int) = lights.forEach { i ->
        assertTrue(AppTestSupport.waitFor { SimLightProbe.frame(LIGHTS[i].first, cmd) != null })
        // Index 0 holds the command, so the data is compared from index 1 onward, over only as
        // many fields as were given.
        assertEquals("light $i", data.toList(), frame(i, cmd).subList(1, 1 + data.size))
    }

    /** The stored last mode and values of a light (type 0, light index) or a group (type 1, group index). */
    private fun record(type: Int, index: Int) = db.daoSession.lightOptRecordDataDao.queryBuilder()
        .where(LightOptRecordDataDao.Properties.OptUserType.eq(type), LightOptRecordDataDao.Properties.OptUserId
            .eq(if (type == 0) lightRows[index].id else groupIds[index])).unique()

    @Test
    fun onOffTabsAndLastModeOfALight() {
        startHome()
        var rc = openFromHome(light = 0)
        // Light 0, the RGB Tube, shows all five of its modes, and the pager starts on the first.
        assertEquals(listOf("1", "2", "7", "8", "9"), rc.tabs())
        assertEquals(0, rc.pager().currentItem)
        // The title bar's right view switches only this light off. Its stored switch flag turns
        // false, and light 1 stays on.
        rc.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        assertTrue(AppTestSupport.waitFor { !SimLightProbe.isOn(LIGHTS[0].first) })
        assertFalse(db.lightDataDao.load(lightRows[0].id).isOpenSwitch)
        assertTrue(SimLightProbe.isOn(LIGHTS[1].first))

        rc.openTab<HSI2Fragment>("2")
        // Opening the HSI tab alone stores "2" as light 0's last mode.
        assertEquals("2", record(0, 0).model)
        rc = openFromHome(light = 0)
        // Reopened, the pager lands on index 1, the position of "2" in the tabs, and that tab is
        // marked selected.
        assertEquals(1, rc.pager().currentItem)
        assertTrue(rc.tabs().size == 5 && (rc.findViewById<RecyclerView>(R.id.rv_tab).adapter as TabRemoteControlAdapter).data[1].isSelect)
    }

    @Test
    fun groupTabsAreTheModesItsLightsShareAndItsLastModeIsKept() {
        startHome()
        var rc = openFromHome(group = 0)
        // Group01 is an RGB Tube (1,2,7,8,9) plus an RGB Pocket Light (1,2,7,8). Only modes both
        // lights have are shown, so 9 drops out.
        assertEquals(listOf("1", "2", "7", "8"), rc.tabs())
        rc.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        // Switching the group off turns off lights 0 and 1 only. Light 2, in Group02, stays on.
        assertTrue(AppTestSupport.waitFor { !SimLightProbe.isOn(LIGHTS[0].first) && !SimLightProbe.isOn(LIGHTS[1].first) })
        assertTrue(SimLightProbe.isOn(LIGHTS[2].first))

        rc = openFromHome(group = 1)
        // Group02 (Tube and Bi-Colour Panel with 1,9) shares 1 and 9. After "9" is opened, the
        // reopened pager sits on index 1 and the record holds "9".
        assertEquals(listOf("1", "9"), rc.tabs())
        rc.openTab<SpecialEffectsFragment>("9")
        rc = openFromHome(group = 1)
        assertEquals(1, rc.pager().currentItem)
        assertEquals("9", record(1, 1).model)
    }

    @Test
    fun cctTab() {
        startHome()
        // RGB Tube: 2500-10000 K, GM -100..100
        var b = FragmentCct2Binding.bind(openFromHome(light = 0).openTab<CCT2Fragment>("1").requireView())
        b.dragProgressView1.dragTo(2f)
        b.dragProgressView2.dragTo(2f)
        b.dragProgressView3.dragTo(2f)
        // Temperature is sent in hundreds of kelvin. 10000K goes out as 100, and after one step
        // down on ivReduce2 the frame holds 99, which reopens as 9900K.
        assertEquals("10000K", b.tvTemp.text.toString())
        assertFrame(listOf(0), 0xF0, 100, 100, 150)
        b.ivReduce2.performClick()
        assertFrame(listOf(0), 0xF0, 100, 99, 150)
        // reopened, the light's CCT values come back from its record
        b = FragmentCct2Binding.bind(openFromHome(light = 0).openTab<CCT2Fragment>("1").requireView())
        assertEquals("9900K", b.tvTemp.text.toString())
        assertEquals("+100", b.tvGm.text.toString())
        // RGB Pocket Light: a temperature range but a G/M range of 0..0, so no G/M row
        b = FragmentCct2Binding.bind(openFromHome(light = 1).openTab<CCT2Fragment>("1").requireView())
        // The Pocket Light keeps its temperature row but hides the G/M row.
        assertEquals(View.VISIBLE, b.llTemperature.visibility)
        assertEquals(View.GONE, b.llGm.visibility)
        // group of an RGB Tube and a Bi-Colour Panel: the range both take, 2700-6500 K and GM -50..50
        b = FragmentCct2Binding.bind(openFromHome(group = 1).openTab<CCT2Fragment>("1").requireView())
        b.dragProgressView1.dragTo(0.5f)
        b.dragProgressView2.dragTo(2f)
        b.dragProgressView3.dragTo(-1f)
        // The group's top temperature is the shared 6500K, which is sent as 65. Dragging the third
        // slider to the far left gives 0 in the last field.
        assertEquals("6500K", b.tvTemp.text.toString())
        // The first field is whatever the first slider reads after its half-way drag, so it is
        // taken from the view, not a fixed number.
        assertFrame(listOf(2, 3), 0xF0, b.dragProgressView1.progress, 65, 0)
    }

    @Test
    fun hsiTab() {
        startHome()
        // Pairs each target with the lights that must get the frame. Target 0 is light 0 alone,
        // and target 1 is Group01, meaning lights 0 and 1.
        for ((target, lights) in listOf(0 to listOf(0), 1 to listOf(0, 1))) {
            val rc = if (target == 0) openFromHome(light = 0) else openFromHome(group = 0)
            val b = FragmentHis2Binding.bind(rc.openTab<HSI2Fragment>("2").requireView())
            // straight above the wheel's centre: hue 90
            val pie = b.pieView
            val x = pie.width / 2f
            // The touch point is a fifth of the wheel's smaller side above its centre, which the
            // code treats as hue 90.
            val y = pie.height / 2f - minOf(pie.width, pie.height) / 5f
            pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            pie.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
            // Saturation comes from where the touch falls on the wheel, so only a range from 1 to
            // 99 is checked.
            val sat = b.dragProgressView2.progress
            assertTrue(sat in 1..99)
            assertFrame(lights, 0xF1, 50, 90, 0, sat)
            b.dragProgressView1.dragTo(2f)
            b.dragProgressView3.dragTo(-1f)
            // Hue is sent as two bytes, low byte first. 90 goes out as 90, 0, and 360 (0x168) goes
            // out as 104, 1. The first field is 0 after both drags.
            assertFrame(lights, 0xF1, 0, 360 and 0xFF, 360 shr 8, sat)
            // record(target, 0) is light 0 when target is 0 and Group01 when target is 1, and both
            // store mode "2".
            assertEquals("2", record(target, 0).model)
        }
    }

    @Test
    fun colourChipsInTheCurrentLanguage() {
        startHome()
        // The colour cards must be loaded into the database before the chips tab can list them.
        assertTrue(AppTestSupport.waitFor { db.colorCardDataDao.count() > 0 })
        var b = FragmentColorChips2Binding.bind(openFromHome(light = 0).openTab<ColorChipsFragment2>("7").requireView())
        var chips = (b.rv.adapter as ColorChips2Adapter).data
        assertEquals("Red", chips[0].colorName)
        // The first chip starts selected. Clicking row 3 sends its hue of 60 and saturation of
        // 100, and ivAdd1 raises the first field from 50 to 51.
        assertTrue(chips[0].isSelected)
        b.rv.clickRow(3)                                      // Yellow 60,100
        assertEquals("Yellow", chips[3].colorName)
        assertFrame(listOf(0), 0xF1, 50, 60, 0, 100)
        b.ivAdd1.performClick()
        assertFrame(listOf(0), 0xF1, 51, 60, 0, 100)

        // With the language set to Chinese, a newly opened tab lists the chip names in Chinese.
        // Choosing row 1 sends hue 30 to both of Group01's lights and stores 30 in the group's
        // record.
        Prefs.getInstance().saveString(Key.SETLANGUAGE, "chinese")
        b = FragmentColorChips2Binding.bind(openFromHome(group = 0).openTab<ColorChipsFragment2>("7").requireView())
        chips = (b.rv.adapter as ColorChips2Adapter).data
        assertEquals("红色", chips[0].colorName)
        b.rv.clickRow(1)                                      // 橙色 30,100
        assertFrame(listOf(0, 1), 0xF1, 50, 30, 0, 100)
        assertEquals(30, record(1, 0).cardHue)
    }

    @Test
    fun cameraColourPicker() {
        startHome()
        for ((target, lights) in listOf(0 to listOf(0), 1 to listOf(0, 1))) {
            // The simulated camera sees blue for the light and pure red for the group. The
            // expected hue is therefore 240 or 0, at full saturation.
            ShadowProcessCameraProvider.setSceneColor(if (target == 0) Color.BLUE else Color.rgb(255, 0, 0))
            val rc = if (target == 0) openFromHome(light = 0) else openFromHome(group = 0)
            val b = FragmentColorPickerCameraBinding.bind(rc.openTab<CameraColorPickerFragment>("8").requireView())
            val hue = if (target == 0) 240 else 0
            assertTrue(AppTestSupport.waitFor { b.tvH.text.toString() == "H: $hue°" && b.tvS.text.toString() == "S: 100%" })
            b.tvCapture.performClick()                         // freezes the sampled colour and sends it
            assertEquals("H: $hue°", b.tvResultH.text.toString())
            assertFrame(lights, 0xF1, 50, hue, 0, 100)
            b.dragProgressView2.dragTo(2f)                     // fine-tune: hue +10
            b.dragProgressView3.dragTo(-1f)                    // saturation -20 (100% sits at the top)
            // After the drags the hue is 10 above the captured one and the saturation is 80. For
            // the blue light that is 250 and 80.
            assertFrame(lights, 0xF1, 50, hue + 10, 0, 80)
        }
    }

    @Test
    fun specialEffects() {
        startHome()
        var b = FragmentSpecialEffectsBinding.bind(openFromHome(light = 0).openTab<SpecialEffectsFragment>("9").requireView())
        // Light 0 lists 13 effects, and opening the tab already sends the first one at slow speed:
        // 50, 0, 0.
        assertEquals(13, b.rv.adapter!!.itemCount)
        assertFrame(listOf(0), 0xF3, 50, 0, 0)                // first effect, slow
        b.rv.clickRow(2)
        b.tvFast.performClick()
        b.ivAdd1.performClick()
        // Row 2 at fast speed with one step up on ivAdd1 gives 51, effect 2, speed 2.
        assertFrame(listOf(0), 0xF3, 51, 2, 2)
        // group of an RGB Tube and a Bi-Colour Panel: effects 1-5, each at the fewer gears
        b = FragmentSpecialEffectsBinding.bind(openFromHome(group = 1).openTab<SpecialEffectsFragment>("9").requireView())
        // Group02 lists only the 5 effects both lights share. Row 4 has a single gear, so the
        // speed tabs are hidden, and dragging the first slider to the end sends 100, 4, 0.
        assertEquals(5, b.rv.adapter!!.itemCount)
        b.rv.clickRow(4)                                      // effect 5: one gear, no speed tabs
        assertEquals(View.GONE, b.tvFast.visibility)
        b.dragProgressView1.dragTo(2f)
        assertFrame(listOf(2, 3), 0xF3, 100, 4, 0)
    }

    @Test
    fun cameraRefusedForGoodPointsToTheAppSettings() {
        // The camera permission is denied before Home starts. Tapping capture then asks for it,
        // and the reply is a denial (-1).
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        startHome()
        val rc = openFromHome(light = 0)
        val b = FragmentColorPickerCameraBinding.bind(rc.openTab<CameraColorPickerFragment>("8").requireView())
        b.tvCapture.performClick()
        val request = shadowOf(rc).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        rc.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        AppTestSupport.waitFor(300) { false }
        // After the denial a popup appears. Its OK button must start the system app details screen
        // for this package.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_ok).performClick()
        val settings = shadowOf(rc).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
    @Test
    fun aGroupWithALightOfNoEffectsGetsNoEffectTab() {
        startHome()
        // the Bi-Colour Panel's product lists no effect, so Group02 (RGB Tube + Panel) shares none
        db.lightTypeParamDataDao.queryBuilder().where(LightTypeParamDataDao.Properties.Symbol.eq("0101")).unique()
            .also { it.fx = "[]"; db.lightTypeParamDataDao.update(it) }
        assertEquals(listOf("1"), openFromHome(group = 1).tabs())
    }

    @Test
    fun aFrozenColourComesBackFineTunedAfterOtherTabsAndARotation() {
        ShadowProcessCameraProvider.setSceneColor(Color.BLUE)
        startHome()
        val rc = openFromHome(light = 0)
        var b = FragmentColorPickerCameraBinding.bind(rc.openTab<CameraColorPickerFragment>("8").requireView())
        assertTrue(AppTestSupport.waitFor { b.tvH.text.toString() == "H: 240°" })
        b.tvCapture.performClick()
        b.dragProgressView2.dragTo(2f)                         // hue 250
        b.dragProgressView3.dragTo(-1f)                        // saturation 80%
        // The expected swatch is hue 250, saturation 0.8 and full value, meaning the captured blue
        // after fine-tuning.
        val swatch = Color.HSVToColor(floatArrayOf(250f, 0.8f, 1f))
        // Visiting the other tabs must not reset the frozen colour when tab "8" is shown again.
        for (mode in listOf("1", "2", "7", "9")) rc.openTab<Fragment>(mode)
        b = FragmentColorPickerCameraBinding.bind(rc.openTab<CameraColorPickerFragment>("8").requireView())
        assertEquals(swatch, (b.vCaptureColor.background as ColorDrawable).color)
        // Recreating the activity must also keep the colour. The fragment is looked up on the new
        // instance that the controller returns.
        rcController!!.recreate()
        AppTestSupport.waitFor(1000) { false }
        b = FragmentColorPickerCameraBinding.bind(rcController!!.get().fragment<CameraColorPickerFragment>().requireView())
        assertEquals(swatch, (b.vCaptureColor.background as ColorDrawable).color)
    }

    @Test
    fun aSavedEffectTheGroupLacksFallsBackToTheFirstShownSelected() {
        startHome()
        openFromHome(group = 1).openTab<SpecialEffectsFragment>("9")
        // the last effect, 14 (symbol 12), is not among the effects 1-5 Group02's lights share
        record(1, 1).also { it.fxType = 12; db.daoSession.lightOptRecordDataDao.update(it) }
        val f = openFromHome(group = 1).openTab<SpecialEffectsFragment>("9")
        assertTrue(f.data[0].isSelect)
        assertFrame(listOf(2, 3), 0xF3, 50, 0, 0)
    }
}
