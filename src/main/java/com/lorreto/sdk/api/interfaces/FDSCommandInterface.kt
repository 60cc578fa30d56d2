/*
 * Defines the command set that SDK clients use to query and control lights, and every call targets
 * the mesh address passed as its first argument. The three queries (battery, app and module
 * firmware, MCU firmware) return nothing directly. Their results arrive through callback
 * interfaces that also hand back the answering FDSNodeInfo, so callers must wait for the callback.
 * The setters return Unit as well, so no call reports its own success to the caller. Most light
 * setters start with a brightness and brightness_point pair, followed by values for that mode.
 */
package com.lorreto.sdk.api.interfaces

import com.lorreto.sdk.bean.FDSColorBlockBean
import com.lorreto.sdk.callbacks.FDSBatteryPowerCallBack
import com.lorreto.sdk.callbacks.FDSFirmwareCallBack
import com.lorreto.sdk.callbacks.FDSMCUCallBack

/**
 * No method has a default body, so an implementation must supply every one, and adding a method
 * breaks existing implementations. The RGB fade-in, flow and chase effects take a colorLength plus
 * a nullable list of FDSColorBlockBean, and fade-in also takes a nullable background block, so
 * implementations must handle null. getBatteryPower is the only query whose callback may be null.
 * isEnableChangeData is the only member without an address. Most parameters are plain Int, so
 * swapping values such as hue and sat, or red and white, still compiles.
 */
interface FDSCommandInterface {


    /**
     * 获取
     */

    /**
     * 获取电池电量
     * fdsBatteryPowerCallBack = null 使用广播上报的值
     * fdsBatteryPowerCallBack = FDSBatteryPowerCallBack 使用广播上报的值
     */
    fun getBatteryPower(
        address: Int,
        fdsBatteryPowerCallBack: FDSBatteryPowerCallBack?
    )

    /**
     * 获取 app 以及 模组固件版本信息
     */
    fun getFirmwareVersion(
        address: Int,
        fdsFirmwareCallBack: FDSFirmwareCallBack
    )

    /**
     * 获取 mcu 固件版本信息
     */
    fun getMcuVersion(address: Int, fdsMCUCallBack: FDSMCUCallBack)


    /**
     * 使能控制通道
     */
    fun isEnableChangeData():Boolean

    /**
     * 切换0X71
     */

    fun changeLightSwitch(address: Int, isSwitch:Boolean)

    /**
     * 设置0X72 FDS
     * HSI模式
     */
    fun changeLightHSI(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        hue: Int,
        sat: Int,
        mode: Int
    )

    /**
     * 设置0X72 FDS
     * XY模式
     */
    fun changeLightXY(address: Int, brightness: Int, brightness_point: Int, p3: Int, p4: Int)

    /**
     * 设置0X72 FDS
     *  CCT模式
     */

    fun changeLightCCT(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        temperature: Int,
        gm: Int,
        circle: Int,
        mode: Int
    )

    /**
     * 设置FX设备，各类FX灯状态
     * 例如爆炸灯,取决于symbol属性,与灯具文档一致
     * symbol 为具体灯效code
     * speed 为速度
     **/
    fun changeLightFX(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        symbol: Int,
        speed: Int
    )

    /**
     * 设置0X72 FDS
     *  RGBW扩展模式
     */

    fun changeLightRGBWEx(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        type: Int,
        red: Int,
        green: Int,
        blue: Int,//或者 亮度
        color1: Int,
        color2: Int,
        color3: Int,
    )

    /**
     * 设置0X72 FDS
     *  RGBW模式
     */
    fun changeLightRGBW(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        red: Int,
        green: Int,
        blue: Int,
        white: Int
    )

    /**
     * 设置0X72 FDS
     * 色卡 gels 灯
     */

    fun changeLightCard(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        brand: Int,
        number: Int,
        hue: Int,
        sat: Int
    )

    /**
     * 设置0X72 FDS
     * 色卡 Plus gels 灯
     */

    fun changeLightCardEx(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        brand: Int,
        number: Int,
        temperature: Int,
        hue: Int,
        sat: Int,
    )

    /**
     *  FDX & FDS FX 闪烁灯
     */
    fun changeLightFXFlash(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        trigger: Int,
        mode: Int,
        option: Int,
        optionValue: Int,
        gm: Int,
    )

    /**
     *  FDX FX 灯泡灯
     */
    fun changeLightFXBrokenBulb(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        option: Int,
        optionValue: Int,
        gm: Int,
    )

    /**
     *  FDX FX 闪电灯
     */
    fun changeLightFXLightning(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        frequency: Int,
        trigger: Int,
        twinkling: Int,
        temperature: Int,
    )

    /**
     *  FDX FX 爆炸灯
     */
    fun changeLightFXExplode(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        ember: Int,
        trigger: Int,
        option: Int,
        optionValue: Int,
        gm: Int,
    )

    /**
     *  FDX FX  警灯
     */
    fun changeLightFXPoliceCar(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        mode: Int,
        color: Int,
    )

    /**
     *  FDX FX  激光灯
     */
    fun changeLightFXLaser(address: Int,
                           brightness: Int,
                           brightness_point: Int,
                           speed: Int,
                           sat: Int)

    /**
     *  FX 焊接
     */
    fun changeLightFXWelding(
        address: Int,
        brightness: Int,
        brightnessPoint: Int,
        speed: Int,
        option: Int,
        optionValue: Int,
        gm: Int,
    )

    /**
     *  FX 电视
     */
    fun changeLightFXTV(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        option: Int
    )

    /**
     *  FDX FX  烟花灯
     */
    fun changeLightFXFirework(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        ember: Int,
    )

    /**
     *  FX SOS
     */
    fun changeLightFXSOS(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        option: Int,
        optionValue: Int,
        gm: Int,
    )

    /**
     *  火焰
     */

    fun changeLightFXFire(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
    )

    /**
     *  FX 多云
     */
    fun changeLightFXCloudy(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        lightDark: Int
    )

    /**
     *  FX 蜡烛
     */
    fun changeLightFXCandle(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
    )

    /**
     *  FX RGB循环
     */
    fun changeLightFXRGBCycle(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        sat: Int
    )

    /**
     *  FX RGB渐入
     */
    fun changeLightFXRGBFadeIn(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        direction: Int,
        colorLength:Int,
        backgroundModel: FDSColorBlockBean?,
        colorBlockList: List<FDSColorBlockBean>?
    )

    /**
     *  FX RGB流水
     */
    fun changeLightFXRGBFlow(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        direction: Int,
        colorLength:Int,
        colorBlockList: List<FDSColorBlockBean>?
    )

    /**
     *  FX RGB追逐
     */
    fun changeLightFXRGBChase(
        address: Int,
        brightness: Int,
        brightness_point: Int,
        speed: Int,
        direction: Int,
        mode: Int,
        colorLength: Int,
        colorBlockList: List<FDSColorBlockBean>?
    )

    /**
     * 亮度偏移
     */
    fun changeBrightnessOffset(address: Int,brightness: Int, brightness_point: Int)

    /**
     * 风扇
     */
    fun changeElectricFan(address: Int,mode: Int, speed: Int)

}
