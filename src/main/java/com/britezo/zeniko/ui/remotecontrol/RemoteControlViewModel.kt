/*
 * Holds the remote-control state for one mesh address and turns UI adjustments into light commands
 * and saved operation records. Each mode (CCT, HSI, card, effects, color picker) works the same
 * way: an init method stores a bean, public change methods patch its fields, and a private worker
 * sends the values through FDSCommandApi and copies them into lightOptRecordData. Brightness is
 * shared across modes: it lives in lightOptRecordData.totalBrightness rather than in the beans,
 * and each new value is echoed to syncLightBrightnessLiveData. meshAddress and lightOptRecordData
 * must be set, and the matching init called, before any change method runs, because the workers
 * dereference them with !! and throw on null.
 */
package com.britezo.zeniko.ui.remotecontrol

import com.lorreto.sdk.api.FDSCommandApi
import com.britezo.common.data.ProductResponseEffectTypeItem
import com.britezo.lib.appContext
import com.britezo.lib.livedata.QLiveData
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.data.LightCCTBean
import com.britezo.zeniko.data.LightCCTDynamicData
import com.britezo.zeniko.data.LightCardBean
import com.britezo.zeniko.data.LightColorPickerBean
import com.britezo.zeniko.data.LightFXBean
import com.britezo.zeniko.data.LightHSIBean
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.LightOptRecordData
import com.britezo.zeniko.model.manager.DbManager

class RemoteControlViewModel : BaseViewModel() {
    /**
     * Target of every command; changeLightSwitch does nothing while this is null, but the mode
     * workers throw.
     */
    var meshAddress: Int? = null
    /**
     * Shared record of the last mode and its values, and the only holder of the current
     * brightness.
     */
    var lightOptRecordData: LightOptRecordData? = null
    var lightCCTDynamicData: LightCCTDynamicData? = null
    var tfxData: List<ProductResponseEffectTypeItem>? = null//tfx特效配置信息
    val switchFragmentLiveData = QLiveData<Int>()
    /**
     * Receives each brightness set through any change method, so other views can follow the
     * current level.
     */
    var syncLightBrightnessLiveData = QLiveData<Int>()

    private var lightCCTBean: LightCCTBean? = null
    private var lightHSIBean: LightHSIBean? = null
    private var lightCardBean: LightCardBean? = null
    private var lightFxBean: LightFXBean? = null

    private var lightColorPickerBean: LightColorPickerBean? = null//摄影厅对象

    var isLightOpen = true//是否灯具开启状态，默认开启

    /**
     * Lazily fetched command singleton, shared by every sender below.
     */
    private val fdsCommandApi by lazy { FDSCommandApi.getInstance() }

    /**
     * 更改灯具开关
     */
    fun changeLightSwitch(isSwitch: Boolean, light: Any, optUserType: Int) {
        // Returns before anything is sent or stored when no address is set.
        val address = meshAddress ?: return
        fdsCommandApi.changeLightSwitch(address, isSwitch)
        // The light parameter is typed Any; a value that is neither LightData nor LightGroupData
        // still gets the switch command, but nothing is saved.
        if (light is LightData) {
            DbManager.getInstance(appContext).lightDataDao.apply {
                light.isOpenSwitch = isSwitch
                update(light)
            }
        } else if (light is LightGroupData) {
            DbManager.getInstance(appContext).lightGroupDataDao.apply {
                light.isOpenSwitch = isSwitch
                update(light)
            }
            // For a group, each member light's flag is also set and saved, so the per-light rows
            // match the group row.
            light.lights.forEach {
                DbManager.getInstance(appContext).lightDataDao.apply {
                    it.isOpenSwitch = isSwitch
                    update(it)
                }
            }
        }
    }

    /**
     * 传递亮度参数
     * @param brightness 亮度
     */
    fun changeLightCCTWithBrightness(brightness: Int, isForceSendCmd: Boolean = true) {
        // Stored on the shared record rather than on lightCCTBean, so the level carries over when
        // the mode changes.
        lightOptRecordData!!.totalBrightness = brightness
        syncLightBrightnessLiveData.send(brightness)
        changeLightCCT(isForceSendCmd)
    }

    /**
     * 传递GM参数
     * @param gm gm
     */
    fun changeLightCCTWithGM(gm: Int, isForceSendCmd: Boolean = true) {
        // Stored raw; the +50 offset is applied only when the command is built.
        lightCCTBean!!.gm = gm
        changeLightCCT(isForceSendCmd)
    }

    /**
     * 传递色温参数
     *
     * @param temp 色温
     */
    fun changeLightCCTWithTemp(temp: Int, isForceSendCmd: Boolean = true) {
        lightCCTBean!!.temperature = temp
        changeLightCCT(isForceSendCmd)
    }

    fun initLightCCT(cct: LightCCTBean) {
        lightCCTBean = cct
    }

    fun sendLightCCTData() {
        // The CCT change methods assume initLightCCT has already run; only this entry point checks
        // for a missing bean.
        lightCCTBean ?: return
        changeLightCCT(true)
    }

    private fun changeLightCCT(isForceSendCmd: Boolean) {
        // Unforced calls reach the light only when isEnableChangeData() returns true, but the
        // record below is updated either way.
        if (fdsCommandApi.isEnableChangeData() || isForceSendCmd) {
            // Temperature is sent in hundreds and gm is shifted up by 50, using integer division:
            // a temperature of 5650 with gm -10 goes out as 56 and 40.
            fdsCommandApi.changeLightCCT(
                meshAddress!!,
                lightOptRecordData!!.totalBrightness!!.toInt(),
                lightCCTBean!!.brightness_point,
                lightCCTBean!!.temperature / 100,
                lightCCTBean!!.gm + 50,
                lightCCTBean!!.circle,
                lightCCTBean!!.mode
            )
        }
        //存储最新数据到数据库
        lightOptRecordData!!.run {
            model = "1"
            isFirstEnterCCT = false
            cctGM = lightCCTBean!!.gm
            cctTemp = lightCCTBean!!.temperature
            DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.update(this)
        }
    }

    /**
     * 传递色环参数
     * @param hue 角度
     * @param sat 饱和度
     */
    fun changeLightHSI(hue: Int = -1, sat: Int = -1, brightness: Int = -1, isTouchEnd: Boolean = true) {
        lightHSIBean ?: return
        // -1 is the "leave unchanged" marker for every parameter, so -1 itself can never be set as
        // a hue, saturation or brightness.
        if (hue != -1) {
            lightHSIBean!!.hue = hue
        }
        if (sat != -1) {
            lightHSIBean!!.sat = sat
        }
        if (brightness != -1) {
            lightOptRecordData!!.totalBrightness = brightness
            syncLightBrightnessLiveData.send(brightness)
        }
        // isTouchEnd acts as the force flag: a finished touch always sends, while mid-drag updates
        // depend on isEnableChangeData().
        changeLightHSI(isTouchEnd)
    }

    fun initLightHSI(hsi: LightHSIBean) {
        lightHSIBean = hsi
    }

    fun sendLightHSIData() {
        lightHSIBean ?: return
        changeLightHSI(true)
    }

    private fun changeLightHSI(isForceSendCmd: Boolean) {
        if (fdsCommandApi.isEnableChangeData() || isForceSendCmd) {
            fdsCommandApi.changeLightHSI(
                meshAddress!!,
                lightOptRecordData!!.totalBrightness!!.toInt(),
                lightHSIBean!!.brightness_point,
                lightHSIBean!!.hue,
                lightHSIBean!!.sat,
                lightHSIBean!!.mode
            )
        }
        //存储最新数据到数据库
        lightOptRecordData!!.run {
            model = "2"
            isFirstEnterHSI = false
            hsiHue = lightHSIBean!!.hue
            hsiSat = lightHSIBean!!.sat
            DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.update(
                this
            )
        }
    }

    /**
     * 更改卡片的色相和饱和度
     */
    fun changeLightCard(hus: Int = -1, sat: Int = -1) {
        lightCardBean ?: return
        // The parameter is spelled hus here but sets the card hue.
        if (hus != -1) {
            lightCardBean!!.hue = hus
        }
        if (sat != -1) {
            lightCardBean!!.sat = sat
        }
        // Hue or saturation changes on a card are always forced; only the brightness path lets the
        // caller choose.
        changeLightCard(true)
    }

    fun initLightCard(card: LightCardBean) {
        lightCardBean = card
    }

    fun sendLightCardData() {
        lightCardBean ?: return
        changeLightCard(true)
    }

    /**
     * 传递亮度参数
     * @param brightness 亮度进度
     */
    fun changeLightCardWithBrightness(brightness: Int = -1, isForceSendCmd: Boolean = true) {
        lightCardBean ?: return
        if (brightness != -1) {
            lightOptRecordData!!.totalBrightness = brightness
            syncLightBrightnessLiveData.send(brightness)
        }
        changeLightCard(isForceSendCmd)
    }

    private fun changeLightCard(isForceSendCmd: Boolean) {
        if (fdsCommandApi.isEnableChangeData() || isForceSendCmd) {
            // Card mode reuses the HSI command, filled with the card bean's own hue, saturation,
            // brightness point and mode.
            fdsCommandApi.changeLightHSI(
                meshAddress!!,
                lightOptRecordData!!.totalBrightness!!.toInt(),
                lightCardBean!!.brightness_point,
                lightCardBean!!.hue,
                lightCardBean!!.sat,
                lightCardBean!!.mode
            )
        }
        //存储最新数据到数据库
        lightOptRecordData!!.run {
            // Written to the database, like the CCT and HSI records, after every call whether or
            // not a command went out.
            model = "7"
            isFirstEnterCard = false
            cardHue = lightCardBean!!.hue
            cardSat = lightCardBean!!.sat
            DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.update(this)
        }
    }

    /**
     * 初始化特效对象
     */
    fun initLightFX(fx: LightFXBean) {
        lightFxBean = fx
    }

    fun sendLightFXData() {
        lightFxBean ?: return
        changeLightFX(true)
    }

    /**
     * 传递特效亮度参数
     * @param brightness 亮度值
     */
    fun changeLightFXWithBrightness(brightness: Int = -1, isForceSendCmd: Boolean = true) {
        lightFxBean ?: return
        if (brightness != -1) {
            lightOptRecordData!!.totalBrightness = brightness
            syncLightBrightnessLiveData.send(brightness)
        }
        changeLightFX(isForceSendCmd)
    }

    /**
     * 传递特效参数
     * @param symbol 特效id
     * @param speed 调速
     */
    fun changeLightFX(symbol: Int = -1, speed: Int = -1) {
        lightFxBean ?: return
        // Effect changes are always sent with force; the sentinel check lets a caller change only
        // the effect or only the speed.
        if (symbol != -1) {
            lightFxBean!!.symbol = symbol
        }
        if (speed != -1) {
            lightFxBean!!.speed = speed
        }
        changeLightFX(true)
    }

    private fun changeLightFX(isForceSendCmd: Boolean) {
        if (fdsCommandApi.isEnableChangeData() || isForceSendCmd) {
            // The effect command takes no mode argument, unlike the CCT and HSI commands.
            fdsCommandApi.changeLightFX(
                meshAddress!!,
                lightOptRecordData!!.totalBrightness!!.toInt(),
                lightFxBean!!.brightness_point,
                lightFxBean!!.symbol,
                lightFxBean!!.speed
            )
        }
        //存储最新数据到数据库
        lightOptRecordData!!.run {
            model = "9"
            isFirstEnterFX = false
            fxSpeed = lightFxBean!!.speed
            fxType = lightFxBean!!.symbol
            DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.update(this)
        }
    }

    /**
     * 摄影厅界面--摄影厅特效是否开启显示锁屏背景
     */
    var isOpenCameraMask = false

    /**
     * 是否正在采集数据
     */
    var isCapturingState = true

    /**
     * 摄影厅切换到其他界面，在返回摄影厅界面刷新数据到灯
     */
    fun syncColorPickerDataWhenFragmentResume() {
        // Resends the stored picker values with force, so the light is updated even when
        // isEnableChangeData() is false.
        if (lightColorPickerBean != null) {
            changeColorPicker()
        }
    }

    /**
     * 更改摄影厅H,S,B参数
     * @param hus 色相
     * @param sat 饱和度
     * @param brightness 亮度
     * @param isForceSendCmd 是否强制发送，默认为false
     */
    fun changeColorPicker(
        hus: Int = -1,
        sat: Int = -1,
        brightness: Int = -1,
        adjustHue: Int = -1,
        adjustSat: Int = -1,
        capturedHue: Float = -1f,
        capturedSat: Float = -1f,
        capturedValue: Float = -1f,
        isForceSendCmd: Boolean = false
    ) {
        // Unlike the other modes, isForceSendCmd defaults to false here, so a plain call reaches
        // the light only when isEnableChangeData() allows it.
        lightColorPickerBean ?: return
        if (hus != -1) {
            lightColorPickerBean!!.hue = hus
        }
        if (sat != -1) {
            lightColorPickerBean!!.sat = sat
        }
        if (brightness != -1) {
            lightOptRecordData!!.totalBrightness = brightness
            syncLightBrightnessLiveData.send(brightness)
        }

        // The adjust and captured values are kept on the bean and copied to the record, but they
        // are not part of the command sent below.
        if (adjustHue != -1) {
            lightColorPickerBean!!.adjustHue = adjustHue
        }

        if (adjustSat != -1) {
            lightColorPickerBean!!.adjustSat = adjustSat
        }

        // The float markers are compared exactly, so only a value of exactly -1f counts as
        // "unchanged".
        if (capturedHue != -1f) {
            lightColorPickerBean!!.capturedHue = capturedHue
        }

        if (capturedSat != -1f) {
            lightColorPickerBean!!.capturedSat = capturedSat
        }

        if (capturedValue != -1f) {
            lightColorPickerBean!!.capturedValue = capturedValue
        }

        changeColorPicker(isForceSendCmd)
    }

    /**
     * 获取摄影厅界面--摄影厅特效是否开启显示锁屏背景，并更改
     * @param pickerSwitchOpen 条目开关是否打开
     */
    fun changeColorPickerSwitch(pickerSwitchOpen: Boolean) {
        // Only stores the flag; nothing in this class sends a command for it.
        this.isOpenCameraMask = pickerSwitchOpen
    }

    /**
     * 初始化摄影厅对象
     */
    fun changeColorPicker(picker: LightColorPickerBean, isSendData: Boolean = true) {
        // This overload both sets the picker bean and, by default, sends its values right away
        // with force; passing isSendData false only stores it.
        lightColorPickerBean = picker
        if (isSendData) {
            changeColorPicker(true)
        }
    }

    /**
     * 更改摄影厅(采集)H,S,B参数
     */
    private fun changeColorPicker(isForceSendCmd: Boolean) {
        if (fdsCommandApi.isEnableChangeData() || isForceSendCmd) {
            // The picker reuses the HSI command with the mode fixed at 1, instead of taking a mode
            // from the bean.
            fdsCommandApi.changeLightHSI(
                meshAddress!!,
                lightOptRecordData!!.totalBrightness!!.toInt(),
                lightColorPickerBean!!.brightness_point,
                lightColorPickerBean!!.hue,
                lightColorPickerBean!!.sat,
                1
            )
        }
        //记录最新数据（不写入数据库）
        lightOptRecordData!!.run {
            // The model field and picker values change only on the in-memory record; no DAO update
            // follows, unlike the other modes.
            model = "8"
            pickerHue = lightColorPickerBean!!.hue
            pickerSat = lightColorPickerBean!!.sat
            pickerAdjustHue = lightColorPickerBean!!.adjustHue
            pickerAdjustSat = lightColorPickerBean!!.adjustSat
            pickerCapturedHue = lightColorPickerBean!!.capturedHue
            pickerCapturedSat = lightColorPickerBean!!.capturedSat
            pickerCapturedValue = lightColorPickerBean!!.capturedValue
        }
    }
}
