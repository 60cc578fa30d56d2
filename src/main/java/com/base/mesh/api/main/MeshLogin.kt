/*
 * Connects to the mesh through the MeshService singleton and reports each login attempt once. The
 * constructor subscribes to auto-connect login, disconnect, empty-mesh and Bluetooth state events,
 * and performed dispatches them by event class and type. autoConnect with a callback stores the
 * callback and arms a timeout on the main thread. Whichever comes first, a login event or the
 * timeout, invokes the callback and resets it to a no-op. A login also refreshes node state and
 * posts a time message, and Bluetooth turning on retries the connection after one second.
 */
package com.base.mesh.api.main

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.model.UnitConvert
import com.galnoria.mesh.c0
import com.galnoria.mesh.g
import com.galnoria.mesh.j3
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.AutoConnectEvent
import com.telink.ble.mesh.foundation.event.BluetoothEvent
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.util.LOGUtils
import kotlin.LazyThreadSafetyMode

class MeshLogin private constructor() : c0<String> {

    /**
     * Set true by a login event and cleared by the next disconnect, so node state is reset once
     * per login rather than on every repeated disconnect event.
     */
    private var oldConnectStatus = false

    companion object {
        /**
         * 45 seconds, used when autoConnect gets a callback but no explicit timeout.
         */
        private const val DEF_CONNECT_OUT_TIME = 45 * 1000L//默认超时

        /**
         * The property and getInstance return the same lazy singleton. NONE mode has no locking,
         * so the first access must not race across threads.
         */
        @get:JvmName("instance") val instance: MeshLogin by lazy(LazyThreadSafetyMode.NONE) { MeshLogin() }
        fun getInstance(): MeshLogin = instance
    }

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The pending login callback. After each use it goes back to an empty lambda, so a late
     * timeout or a repeated login reports nothing a second time.
     */
    private var loginListener: ((Boolean) -> Unit) = {}

    init {
        BaseMeshApp.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN", this)
        BaseMeshApp.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)
        BaseMeshApp.getInstance().addEventListener("com.telink.ble.mesh.MESH_EMPTY", this)
        BaseMeshApp.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BLUETOOTH_STATE_CHANGE", this)

        MeshNodeStatusChange.instance.resetNodeState(false)
    }

    /**
     * 登录或自动连接过程回调监听
     */
    private fun listenerLoginConnect() {
        // Cancelling the timeout first stops connectOutTimeRunnable from later calling the
        // callback with false after a success.
        mHandler.removeCallbacks(connectOutTimeRunnable)

        loginListener.invoke(true)

        loginListener = {}
    }

    private fun listenerLoginFail() {
        loginListener.invoke(false)

        loginListener = {}
    }

    private fun sendTimeStatus() {
        // Runs 1.5 seconds after login on the main looper. The message is built from the current
        // TAI time, the local zone offset and the mesh's default app key index.
        mHandler.postDelayed({
            val timestamp = MeshUtils.getTaiTime()
            val zone = UnitConvert.getZoneOffset()
            val message = j3.a(0xFFFF, BaseMeshApp.getInstance().meshInfoImp.defaultAppKeyIndex, timestamp, zone, 1)

            message.b(false)

            MeshService.getInstance().sendMeshMessage(message);
        }, 1500)
    }

    /**检查自动连接*/
    fun autoConnect(): Boolean {
        // With no stored nodes, the service is never asked to connect and callers get false.
        if (BaseMeshApp.getInstance().meshInfoImp.nodes.isEmpty()) {
            LOGUtils.e("Error! autoConnect() nodes.isEmpty()")

            return false
        }

        LOGUtils.i("main auto connect")
        MeshService.getInstance().autoConnect(g())
        return true
    }

    fun clearAutoConnectFilterDevicesList() {
        MeshService.getInstance().clearAutoConnectFilterDevicesList()
    }

    fun disconnect() {
        removeLoginListener()
        MeshService.getInstance().idle(true)
    }

    val isLogin: Boolean
        get() = MeshService.getInstance().isProxyLogin

    override fun performed(event: Event<String>) {
        if (event is AutoConnectEvent) {
            if (event.type == "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN") {
                //自动连接成功
                oldConnectStatus = true

                MeshSend().refreshNodeInfoState();

                //发送时间帧
                sendTimeStatus()

                LOGUtils.i("连接结果：LOGIN_STATUS_CONNECT");

                //登录或自动连接过程回调监听
                listenerLoginConnect()
            }
        } else if (event is MeshEvent) {
            when (event.type) {
                "com.telink.ble.mesh.MESH_EMPTY" -> {
                    //无网络数据
                    LOGUtils.i("连接结果：EVENT_TYPE_MESH_EMPTY");
                }
                "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED" -> {
                    LOGUtils.i("连接结果：LOGIN_STATUS_DISCONNECTED  oldConnectStatus:" + oldConnectStatus);

                    if (oldConnectStatus) {
                        //首次断开连接
                        MeshNodeStatusChange.instance.resetNodeState(true);

                        oldConnectStatus = false
                    }
                }
            }
        } else if (event is BluetoothEvent) {
            when (event.state) {
                BluetoothAdapter.STATE_ON -> {
                    // Removing before posting collapses repeated STATE_ON events into a single
                    // autoConnect, one second after the last one.
                    mHandler.removeCallbacks(onBluetoothOpenRunnable)
                    mHandler.postDelayed(onBluetoothOpenRunnable, 1000)
                }
                BluetoothAdapter.STATE_OFF -> {
                    // 蓝牙关闭，恢复空闲状态
                    MeshService.getInstance().idle(false)
                }
            }

        }
    }

    /**蓝牙打开执行自动连接任务*/
    private val onBluetoothOpenRunnable = Runnable {
        autoConnect()
    }

    fun removeLoginListener() {
        // Drops the callback and its timeout without reporting, so a later login or timeout
        // delivers nothing. disconnect calls this before idling the service.
        mHandler.removeCallbacks(connectOutTimeRunnable)

        loginListener = {}
    }

    /**
     * 连接超时时执行
     */
    private val connectOutTimeRunnable = Runnable {
        listenerLoginFail()
    }

    fun setAutoConnectFilterDevicesList(filterDevicesList: List<String>) {
        MeshService.getInstance().setAutoConnectFilterDevicesList(filterDevicesList)
    }

    /**默认超时*/
    fun autoConnect(loginListener: (Boolean) -> Unit): Boolean {
        return autoConnect(DEF_CONNECT_OUT_TIME, loginListener)
    }

    /**
     * 登录结果回调
     * @param loginListener   监听结果
     */
    fun autoConnect(outTime: Long, loginListener: (Boolean) -> Unit): Boolean {
        // Assigned before autoConnect runs, so a login event raised during the call still finds
        // it. If the call returns false, for example because the node list is empty, no timeout is
        // armed and the callback is cleared without ever being invoked.
        this.loginListener = loginListener

        val autoRet = autoConnect()

        //开始连接后启动超时任务
        if (autoRet) {
            mHandler.removeCallbacks(connectOutTimeRunnable)
            // Removing first keeps only one timeout pending. A second call within 45 seconds
            // restarts the countdown and replaces the earlier callback, which is never invoked.
            mHandler.postDelayed(connectOutTimeRunnable, outTime)
        } else {
            this.loginListener = {}
        }

        return autoRet
    }
}
