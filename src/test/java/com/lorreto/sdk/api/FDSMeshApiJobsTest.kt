/*
 * Runs FDSMeshApi calls against lights that are found by a scan and added through provisioning, as
 * the app adds them. addLights gives each test its lights; mcuVersion and frame are what most
 * checks use to see whether a light still answers. The tests cover exporting and importing the
 * mesh JSON, MCU over-the-air upgrades, lights reset outside the app being added again, and raw
 * FDS frames with their replies. They also check that all these calls are refused while the SDK is
 * unverified. setUp grants the Bluetooth permissions and marks the SDK verified, and tearDown
 * clears that flag again.
 */
package com.lorreto.sdk.api

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.main.MeshLogin
import com.britezo.zeniko.AppTestSupport.setSdkVerified
import com.britezo.zeniko.AppTestSupport.waitFor
import com.galnoria.mesh.NodeResetMessage
import com.lorreto.CrcTable
import com.lorreto.FDSCommandSender
import com.lorreto.sdk.callbacks.FDSAddNetWorkCallBack
import com.lorreto.sdk.callbacks.FDSBleDevCallBack
import com.lorreto.sdk.callbacks.FDSMCUCallBack
import com.lorreto.sdk.callbacks.FDSResponseCallBack
import com.lorreto.sdk.model.FDSNodeInfo
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.foundation.MeshService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK's own calls through FDSMeshApi, against the simulated lights. */
@RunWith(RobolectricTestRunner::class)
class FDSMeshApiJobsTest {
    /**
     * Both are singletons shared by every test, so state a test leaves on them carries into the
     * next.
     */
    private val api = FDSMeshApi.getInstance()
    private val sender = FDSCommandSender.instance

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        setSdkVerified(true)
        // Clears a response callback left by an earlier test, so replies are recorded only by a
        // test that sets its own.
        sender.responseHandler.responseCallBack = null
    }

    @After
    fun tearDown() = setSdkVerified(false)

    /** Adds [count] lights the way the app does: a scan for "GD_LED", then provisioning and binding. */
    private fun addLights(count: Int): List<FDSNodeInfo> {
        val found = ArrayList<AdvertisingDevice>()
        var scanDone = false
        val search = FDSSearchDevicesApi()
        // The scan ends by timeout after 2000 ms or by failure; either sets scanDone, and every
        // device found before that is kept.
        search.startScanDevice(RuntimeEnvironment.getApplication(), "GD_LED", 2000, object : FDSBleDevCallBack {
            override fun onDeviceSearch(advertisingDevice: AdvertisingDevice, type: String) { found.add(advertisingDevice) }
            override fun onScanTimeOut() { scanDone = true }
            override fun onScanFail() { scanDone = true }
        })
        // waitFor returns false if scanDone is still unset after 10 s, which fails the assertion.
        assertTrue(waitFor(10000) { scanDone })
        search.destroy()
        var added: List<FDSNodeInfo>? = null
        // Adding devices takes an Activity, so a bare one is built just for this call.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        FDSAddOrRemoveDeviceApi(activity).deviceAddNetWork(found.take(count), object : FDSAddNetWorkCallBack {
            override fun onComplete(isAllSuccess: Boolean, fdsNodes: List<FDSNodeInfo>) { added = fdsNodes }
        })
        assertTrue(waitFor(20000) { added != null })
        // Fails unless every requested light was added; the scan must have found at least count
        // devices.
        assertEquals(count, added!!.size)
        return added!!
    }

    /**
     * Returns the MCU version the node reports, or null if none arrives within 2 s.
     */
    private fun mcuVersion(node: FDSNodeInfo): String? {
        var version: String? = null
        FDSCommandApi.instance.getMcuVersion(node.meshAddress, object : FDSMCUCallBack {
            override fun onSuccess(fdsNodeInfo: FDSNodeInfo, productVersion: String, mcuVersion: String) {
                // The callback can be called for other nodes, so only a reply from this node's
                // mesh address is kept.
                if (fdsNodeInfo.meshAddress == node.meshAddress) version = mcuVersion
            }
        })
        waitFor(2000) { version != null }
        return version
    }

    /** An 8-byte FDS frame with its CRC-8, as FDSCommandApi builds them. */
    private fun frame(vararg b: Int): ByteArray {
        var crc = 0
        b.forEach { crc = CrcTable.table[crc xor (it and 0xFF)] }
        return (b.toList() + crc).map { it.toByte() }.toByteArray()
    }

    @Test
    fun meshJsonExportsAndImportsBackWithNodesAndGroups() {
        val (lamp, other) = addLights(2)
        api.renameFDSNodeInfo(lamp, "Lamp", "")
        // The group is created empty; the lamp joins it only once configSubscribe reports true.
        val group = api.createGroup("Desk")!!
        var subscribed: Boolean? = null
        api.configSubscribe(lamp, group, true) { subscribed = it }
        assertTrue(waitFor(8000) { subscribed == true })
        val mesh = api.getCurrentMeshInfo()
        val json = api.getCurrentMeshJson()

        val info = api.getMeshInfoByJson(json)
        // Each byte is written as two uppercase hex digits, so the key read from the JSON must be
        // in that form.
        assertEquals(mesh.networkKey.joinToString("") { "%02X".format(it) }, info.netWorkKey)
        // The provisioner address read back from the JSON is the top of the current unicast range.
        assertEquals(mesh.unicastRange.high, info.provisionerAddress)

        // another network in between: nothing of the first is left
        assertTrue(api.importMeshJson(api.getInitMeshJson()))
        assertTrue(api.getFDSNodes().isEmpty() && api.getGroups().isEmpty())
        // With the other network imported, the earlier light no longer answers, so the query times
        // out with null.
        assertNull(mcuVersion(other))

        assertTrue(api.importMeshJson(json))
        assertEquals(listOf(lamp.macAddress, other.macAddress), api.getFDSNodes().map { it.macAddress })
        assertEquals("Lamp", api.getFDSNodeInfoByMeshAddress(lamp.meshAddress)!!.name)
        assertEquals(lamp.type, api.getFDSNodeInfoByMeshAddress(lamp.meshAddress)!!.type)
        assertEquals(listOf("Desk" to group.address), api.getGroups().map { it.name to it.address })
        assertEquals(listOf(lamp.meshAddress), api.getGroupFDSNodes(group.address)!!.map { it.meshAddress })
        assertEquals(listOf(other.meshAddress), api.getFDSNodeWhitOutGroup().map { it.meshAddress })
        // the same network again: the lights answer
        assertEquals("0103", mcuVersion(other))
        assertEquals("", api.getMeshInfoByJson("not json").netWorkKey)
        assertFalse(api.importMeshJson("{}"))

        // a second phone takes the addresses after the first one's range
        val rewritten = api.updateMeshJsonProvisionerAddress(json, info.provisionerAddress + 1)
        // Rewriting the JSON moves the range to start at the given address, and its top, which is
        // read back here, lies 0xFE above that start.
        assertEquals(info.provisionerAddress + 1 + 0xFE, api.getMeshInfoByJson(rewritten).provisionerAddress)
        // updateMeshJsonProvisionerAddress only returns new JSON; the current network keeps local
        // address 1 until updateAndImportMeshJson is called.
        assertEquals(1, api.getCurrentMeshInfo().localAddress)
        assertTrue(api.updateAndImportMeshJson(json, info.provisionerAddress + 1))
        assertEquals(info.provisionerAddress + 1, api.getCurrentMeshInfo().localAddress)
        assertEquals(2, api.getFDSNodes().size)
    }

    /**
     * Records every progress value, whether success came and the failure code, so tests can check
     * what was reported and in what order.
     */
    private class OtaRecorder : MeshOtaListener {
        val progress = ArrayList<Int>()
        var success = false
        var failure: Int? = null
        override fun onProgress(progress: Int) { this.progress.add(progress) }
        override fun onSuccess() { success = true }
        override fun onFailed(errorCode: Int) { failure = errorCode }
    }

    /**
     * Advances the main looper 10 ms at a time, checking done before each step; 30000 ms gives up
     * to 3000 steps, then done is checked once more.
     */
    private fun runMain(ms: Long, done: () -> Boolean): Boolean {
        repeat((ms / 10).toInt()) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        return done()
    }

    @Test
    fun mcuUpgradeReportsProgressThenSuccessAndTheLightRunsTheNewVersion() {
        val (light, other) = addLights(2)
        assertEquals("0102", mcuVersion(light))
        val ota = OtaRecorder()
        // 300 bytes make 5 packets of 64 (256 would be too few), so progress is reported in
        // fifths: 20, 40, 60, 80, 100.
        assertTrue(api.startMcuOTAWithOtaData(ByteArray(300) { it.toByte() }, 0x0105, light, ota))
        assertTrue(runMain(30000) { ota.success || ota.failure != null })
        assertEquals(null, ota.failure)
        assertEquals(listOf(20, 40, 60, 80, 100), ota.progress)

        // The link is brought up again after the upgrade before the light is asked for its new
        // version.
        assertTrue(MeshLogin.instance.autoConnect())
        assertTrue(waitFor(5000) { MeshLogin.instance.isLogin })
        assertEquals("0105", mcuVersion(light))

        // one stopped after its second-to-last packet (success pending) reports nothing later, and
        // a long one started next on another light runs to its own end
        val stopped = OtaRecorder()
        assertTrue(api.startMcuOTAWithOtaData(ByteArray(300), 0x0106, light, stopped))
        // Stops after 4 of 5 packets, when progress is 80 and the success report has not yet come.
        assertTrue(runMain(30000) { stopped.progress.lastOrNull() == 80 })
        api.stopMcuOTA()
        val long = OtaRecorder()
        // 64 * 400 bytes make 400 packets, which is why it gets a 60 s limit.
        assertTrue(api.startMcuOTAWithOtaData(ByteArray(64 * 400), 0x0105, other, long))
        assertTrue(runMain(60000) { long.success || long.failure != null })
        assertEquals(null, long.failure)
        assertEquals(100, long.progress.last())
        // The stopped upgrade must not report success later, even while the next one runs.
        assertFalse(stopped.success)

        // an image of one packet (64 bytes or less) ends in success too
        val small = OtaRecorder()
        // 40 bytes fit in one packet, so the only progress value is 100.
        assertTrue(api.startMcuOTAWithOtaData(ByteArray(40), 0x0107, light, small))
        assertTrue(runMain(30000) { small.success || small.failure != null })
        assertEquals(null, small.failure)
        assertEquals(listOf(100), small.progress)
    }

    @Test
    fun mcuUpgradeFailsWithCode11WhenTheLightStopsAnswering() {
        val (light) = addLights(1)
        val ota = OtaRecorder()
        assertTrue(api.startMcuOTAWithOtaData(ByteArray(64 * 5), 0x0105, light, ota))
        // out of reach after packet 4 of 5, while the success report is pending
        assertTrue(runMain(30000) { ota.progress.lastOrNull() == 80 })
        // Taking the light offline after packet 4 of 5 makes the pending success report fail.
        MeshService.getInstance().lightByMac(light.macAddress)!!.online = false
        assertTrue(runMain(30000) { ota.success || ota.failure != null })
        assertEquals(11, ota.failure)
        // Keeps the looper running for 7 s more to show no late success follows the failure.
        runMain(7000) { ota.success }
        assertFalse(ota.success)
        assertTrue(ota.progress.last() < 100)

        // a light out of reach from the start: the link never comes up
        val again = OtaRecorder()
        assertTrue(api.startMcuOTAWithOtaData(ByteArray(300), 0x0105, light, again))
        // With the light offline from the start, failure comes within 5 s and no progress is
        // reported.
        assertTrue(runMain(5000) { again.failure != null })
        assertEquals(11, again.failure)
        assertTrue(again.progress.isEmpty())
    }

    @Test
    fun lightsResetOutsideTheAppAreAddedAgain() {
        // sortedBy on a Boolean puts false first, so the node the phone is connected to directly
        // gets its reset message last, after the others have been sent through it.
        val first = addLights(2)
        // reset behind the app's back (the proxy last): their nodes stay stored
        first.sortedBy { it.meshAddress == MeshService.getInstance().directConnectedNodeAddress }
            .forEach { assertTrue(MeshService.getInstance().sendMeshMessage(NodeResetMessage(it.meshAddress))) }
        val again = addLights(2)
        // The scan finds the same lights again, and the stored node count stays at 2, so re-adding
        // does not leave duplicates.
        assertEquals(first.map { it.macAddress }, again.map { it.macAddress })
        assertEquals(2, api.getFDSNodes().size)
        assertEquals(listOf("0102", "0103"), again.map { mcuVersion(it) })
    }

    @Test
    fun rawDataReachesTheNodeAndItsReplyComesBack() {
        val (light) = addLights(1)
        val replies = ArrayList<Pair<Int, ByteArray>>()
        api.setResponseDataCallBack(object : FDSResponseCallBack {
            override fun onResponse(fdsNodeInfo: FDSNodeInfo, data: ByteArray) { replies.add(fdsNodeInfo.meshAddress to data) }
        })
        // Named for what it is sent for; the test only checks that the light replies with the very
        // frame it was sent.
        val off = frame(0xFE, 0x01, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF)
        assertTrue(api.sendData(light.meshAddress, off, FDSCommandSender.FDS_OPCODE))
        assertTrue(waitFor(2000) { replies.isNotEmpty() })
        assertEquals(light.meshAddress, replies[0].first)
        assertArrayEquals(off, replies[0].second)

        // an MCU version query sent raw is answered to the MCU callback, not the raw one
        var mcu: String? = null
        // Set on the sender directly, as the MCU reply is dispatched through this listener and not
        // through the raw response callback.
        sender.takeMsgListener.mcuCallBack = object : FDSMCUCallBack {
            override fun onSuccess(fdsNodeInfo: FDSNodeInfo, productVersion: String, mcuVersion: String) {
                mcu = "$productVersion/$mcuVersion"
            }
        }
        assertTrue(api.sendData(light.meshAddress, frame(0xFD, 0x03, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), FDSCommandSender.FDS_OPCODE))
        assertTrue(waitFor(2000) { mcu != null })
        // The reply gives product version and MCU version, which the callback joins with a slash.
        assertEquals("0101/0102", mcu)
        // The MCU query reply does not reach the raw callback, so it still holds only the first
        // reply.
        assertEquals(1, replies.size)
    }

    @Test
    fun withoutTheLicenceCheckTheseCallsDoNothing() {
        val (light) = addLights(1)
        val json = api.getCurrentMeshJson()
        // Everything after this runs unverified: JSON export is empty, import and sending fail,
        // the upgrade is refused and the version query goes unanswered.
        setSdkVerified(false)
        var answered = false
        api.setResponseDataCallBack(object : FDSResponseCallBack {
            override fun onResponse(fdsNodeInfo: FDSNodeInfo, data: ByteArray) { answered = true }
        })
        assertEquals("", api.getCurrentMeshJson())
        assertFalse(api.updateAndImportMeshJson(json, 0x100))
        // The failed import must leave the current network unchanged, still at local address 1.
        assertEquals(1, api.getCurrentMeshInfo().localAddress)
        assertFalse(api.sendData(light.meshAddress, frame(0xFE, 0x01, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), FDSCommandSender.FDS_OPCODE))
        val ota = OtaRecorder()
        assertFalse(api.startMcuOTAWithOtaData(ByteArray(300), 0x0105, light, ota))
        assertNull(mcuVersion(light))

        // verified again: the callback handed over while unverified was never taken
        setSdkVerified(true)
        // Once verified, sending works again, but no reply reaches the callback because it was
        // handed over while unverified.
        assertTrue(api.sendData(light.meshAddress, frame(0xFE, 0x01, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), FDSCommandSender.FDS_OPCODE))
        waitFor(1000) { answered }
        assertFalse(answered)
        // The refused upgrade reported nothing to its recorder: no progress and no failure code.
        assertTrue(ota.progress.isEmpty() && ota.failure == null)
    }
}
