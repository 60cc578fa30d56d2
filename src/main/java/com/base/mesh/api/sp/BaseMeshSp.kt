/*
 * Persists Telink mesh settings in one private SharedPreferences file: the no-OOB provisioning
 * flag, a generated app UUID, a per-network sequence number and provision index, and a per-network
 * group count. The singleton needs init with a Context first; until then every getter returns a
 * fixed default and every setter does nothing. Number-cache entries are keyed by the network key
 * in hex plus the provisioner's local address, so setMeshNumberCacheBean writes what
 * getProvisionIndex and getSequenceNumber later read.
 */
package com.base.mesh.api.sp

import android.content.Context
import android.content.SharedPreferences
import com.base.mesh.api.bean.MeshNumberCacheBean
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.util.Arrays
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class BaseMeshSp private constructor() {

    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        sp = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Once initialised it reads true when never set, but before init it reads false.
     */
    var isNoOOBEnable: Boolean
        get() = sp?.getBoolean(KEY_NO_OOB, true) ?: false
        set(enable) {
            sp?.edit()?.putBoolean(KEY_NO_OOB, enable)?.apply()
        }

    val localUUID: String
        get() {
            if (sp == null)
                return ""
            // The UUID is created at most once per stored file: 16 random bytes become 32
            // uppercase hex characters and are saved, so later reads return the same value.
            var uuid = sp!!.getString(KEY_LOCAL_UUID, null)
            if (uuid == null) {
                uuid = Arrays.bytesToHexString(MeshUtils.generateRandom(16), "").uppercase(Locale.getDefault())
                sp!!.edit().putString(KEY_LOCAL_UUID, uuid).apply()
            }
            return uuid
        }

    fun setMeshNumberCacheBean(meshInfoImp: MeshInfoImp) {
        if (sp == null)
            return
        // The cache key uses the hex form of the network key bytes, so readers must pass that same
        // hex string for their lookup to match.
        val networkKey = ByteUtils.toHexString(meshInfoImp.networkKey)
        var cacheBean = MeshNumberCacheBean()
        cacheBean.run {
            sequenceNumber = meshInfoImp.sequenceNumber
            provisionIndex = meshInfoImp.provisionIndex
        }
        // The bean is stored as its toString text, which the getters parse back with formString.
        sp!!.edit().putString(
            getMeshNumberCacheKey(networkKey, meshInfoImp.localAddress),
            cacheBean.toString()
        ).apply()
    }

    private fun getMeshNumberCacheKey(netWorkKey: String, provisionerAddress: Int): String {
        return "${KEY_MESH_NUMBER_CACHE}_${netWorkKey}_$provisionerAddress"
    }

    fun getProvisionIndex(netWorkKey: String, provisionerAddress: Int): Int {
        if (sp == null)
            return 2
        val json = sp!!.getString(getMeshNumberCacheKey(netWorkKey, provisionerAddress), "")!!
        val cacheBean = MeshNumberCacheBean().formString(json)
        val index = cacheBean.provisionIndex
        // Keeps the next index above the provisioner's own address: with address 1 and a cached
        // index of 1 the result is 2, while a cached index of 5 is returned as is.
        return if (index <= provisionerAddress) provisionerAddress + 1 else index
    }

    fun getSequenceNumber(netWorkKey: String, provisionerAddress: Int): Int {
        if (sp == null)
            return 0
        val json = sp!!.getString(getMeshNumberCacheKey(netWorkKey, provisionerAddress), "")!!
        val cacheBean = MeshNumberCacheBean().formString(json)
        return cacheBean.sequenceNumber
    }

    //保存旧的添加分组最大数量
    fun setAddGroupNumber(networkKey: String, groupNumber: Int) {
        if (sp == null)
            return
        sp!!.edit().putInt("${OLD_MAX_GROUP_NUMBER}_$networkKey", groupNumber).apply()
    }

    //获取旧的添加分组最大数量
    fun getAddGroupNumber(networkKey: String): Int {
        if (sp == null)
            return 0
        return sp!!.getInt("${OLD_MAX_GROUP_NUMBER}_$networkKey", 0)
    }

    companion object {

        private const val DEFAULT_NAME = "telink_shared"

        //连接对应的mesh信息
        private const val KEY_MESH_NUMBER_CACHE = "com.telink.bluetooth.light.KEY_MESH_NUMBER_CACHE"

        //App登入UUID
        private const val KEY_LOCAL_UUID = "com.telink.bluetooth.light.KEY_LOCAL_UUID"

        //是否支持无oob配网
        private const val KEY_NO_OOB = "com.telink.bluetooth.light.KEY_NO_OOB"

        // 旧的添加分组最大数量
        private const val OLD_MAX_GROUP_NUMBER = "OLD_MAX_GROUP_NUMBER"

        /**
         * NONE mode does no locking, so the first access should happen on a single thread.
         */
        val instance: BaseMeshSp by lazy(LazyThreadSafetyMode.NONE) {
            BaseMeshSp()
        }
    }
}
