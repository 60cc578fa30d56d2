/*
 * Relays light switch commands to the device SDK, refreshes two local database tables (product
 * light parameters and color cards) from the server, and checks and fetches Bluetooth firmware.
 * Each table refresh acts only on response code "G200": it clears the table and then inserts one
 * row per returned item, while other codes and request errors show a toast. Firmware flows from
 * firmware() to downloadBTF() to updateFirmwareLiveData, and showFirmwareUpToDatePopup fires when
 * the device is not behind. The binary is cached as btf.bin in the external cache directory, and
 * its version code is kept in Prefs under FIRMWARE_VERSION_CODE, so the cache check depends on
 * both staying in step.
 */
package com.britezo.zeniko.ui.homepage

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSCommandApi
import com.lorreto.sdk.model.FDSNodeInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.britezo.common.data.ProductResponseEffectTypeItem
import com.britezo.common.network.DownloadFileCallback
import com.britezo.common.network.DownloadFileUtil
import com.britezo.common.network.apiService
import com.britezo.common.network.requestNoCheck
import com.britezo.common.utils.Prefs
import com.britezo.lib.appContext
import com.britezo.lib.livedata.QLiveData
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.data.DownloadFirmwareState
import com.britezo.zeniko.data.UpdateBTFFirmware
import com.britezo.zeniko.model.ColorCardData
import com.britezo.zeniko.model.LightTypeParamData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.requestCheckToken
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    /**
     * Passes the on/off state straight to the SDK singleton, so no result or error comes back to
     * the view model.
     */
    fun changeLightSwitch(address: Int, isSwitch: Boolean) {
        FDSCommandApi.getInstance().changeLightSwitch(address, isSwitch)
    }

    /**
     * Wraps the call in requestCheckToken, whereas getColorChipsList uses requestNoCheck.
     */
    fun getProduct(radioIds: String) {
        requestCheckToken({
            apiService.getProduct(radioIds)
        }, { response ->
            if (TextUtils.equals(response.code, "G200")) {
                // The table is wiped before inserting, so it mirrors the last successful response,
                // and an empty data list leaves it empty.
                DbManager.getInstance(appContext).lightTypeParamDataDao.deleteAll()
                response.data.forEach {
                    val lightTypeParamDataDao =
                        DbManager.getInstance(appContext).lightTypeParamDataDao
                    val data = LightTypeParamData()
                    data.name = it.productName
                    data.icon = it.imgUrl
                    data.symbol = it.radioId
                    // Each server range is split into separate begin and end integer columns.
                    data.beginTemperature = it.colorTemp.min.toInt()
                    data.endTemperature = it.colorTemp.max.toInt()
                    data.beginGM = it.greenMagenta.min.toInt()
                    data.endGM = it.greenMagenta.max.toInt()
                    // Scene modes are flattened to one comma-separated string, so [1, 3, 5] is
                    // stored as "1,3,5" and readers must split on commas.
                    data.sceneMode = it.sceneMode.joinToString(",")
                    // Effect types are stored as a JSON array serialized with an explicit
                    // List<ProductResponseEffectTypeItem> type, so the same parameterized
                    // TypeToken can read it back.
                    data.fx = Gson().toJson(
                        it.effectType,
                        TypeToken.getParameterized(
                            List::class.java,
                            ProductResponseEffectTypeItem::class.java
                        ).type
                    )
                    lightTypeParamDataDao.insert(data)
                }
            } else {
                ToolUtil.show(response.msg)
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun getColorChipsList() {
        requestNoCheck({
            apiService.getColorChipsList()
        }, { response ->
            if (TextUtils.equals(response.code, "G200")) {
                // Same clear-then-insert refresh as the product table, so only the latest
                // successful list is kept.
                DbManager.getInstance(appContext).colorCardDataDao.deleteAll()
                response.data.forEach {
                    val colorCardDataDao =
                        DbManager.getInstance(appContext).colorCardDataDao
                    val data = ColorCardData()
                    data.colorId = it.id
                    data.colorName = it.colorName
                    data.colorCode = it.colorCode
                    data.colorHsl = it.colorHsl
                    data.lang = it.lang
                    colorCardDataDao.insert(data)
                }
            } else {
                ToolUtil.show(response.msg)
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    val updateDownloadFirmwareStateLiveData = QLiveData<DownloadFirmwareState>()
    /**
     * Receives the firmware together with its target node once the binary is on disk, whether it
     * was reused from cache or freshly downloaded.
     */
    val updateFirmwareLiveData = QLiveData<UpdateBTFFirmware>()
    val showFirmwareUpToDatePopup = QLiveData<Unit>()

    fun firmware(fdsNodeInfo: FDSNodeInfo, version: Int) {
        requestCheckToken({
            apiService.firmware("zeniko", "BTF")
        }, { response ->
            if (response.code == "G200") {
                LogUtils.e("查询蓝牙固件版本${fdsNodeInfo.macAddress} ==设备版本: ${version}==后台版本：${response.data.versionName},${response.data.versionCode}")
                // For example, device version 5 against server versionCode 6 starts a download,
                // while 6 against 6 shows the up-to-date popup.
                if (version < response.data.versionCode) {
                    downloadBTF(UpdateBTFFirmware(response.data, fdsNodeInfo))
                } else {
                    showFirmwareUpToDatePopup.value = Unit
                }
            } else {
                ToolUtil.show(response.msg)
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun downloadBTF(updateBTFFirmware: UpdateBTFFirmware) {
        // Because the file name is fixed, only one firmware binary is kept and each new download
        // replaces it.
        val downloadPath = appContext.externalCacheDir!!.absolutePath + File.separator + "btf.bin"
        val fileExists = FileUtils.isFileExists(
            downloadPath
        )
        // Reuse the cached file when it matches the firmware version already downloaded
        if (fileExists &&
            Prefs.getInstance()
                .getInt("FIRMWARE_VERSION_CODE", 0) == updateBTFFirmware.firmware.versionCode
        ) {
            // On a cache hit no network request is made, and because the stored code defaults to
            // 0, a first run always downloads.
            updateFirmwareLiveData.send(updateBTFFirmware)
        } else {
            // A failed fetch of the binary (network or server error) is reported like a failed write.
            viewModelScope.launch(CoroutineExceptionHandler { _, e ->
                LogUtils.e(e)
                ToolUtil.show(e.message ?: e.toString())
            }) {
                val responseBodyCall =
                    apiService.downloadFile(updateBTFFirmware.firmware.downloadURL)
                DownloadFileUtil.download(
                    "btf.bin",
                    appContext.externalCacheDir!!.absolutePath,
                    responseBodyCall,
                    object : DownloadFileCallback {
                        override fun onProgress(progress: Int) {

                        }

                        override fun onSuccess(file: File) {
                            // The version code is saved only after a successful write, so later
                            // calls treat this file as a cache hit for the same version.
                            Prefs.getInstance().saveInt(
                                "FIRMWARE_VERSION_CODE",
                                updateBTFFirmware.firmware.versionCode
                            )
                            updateFirmwareLiveData.send(updateBTFFirmware)
                        }

                        // Prefs are left unchanged here, so the next call for this version
                        // downloads again.
                        override fun onFailure(e: Exception) {
                            LogUtils.e(e)
                            ToolUtil.show(e.message ?: e.toString())
                        }

                    })
            }
        }
    }
}
