/*
 * Builds byte frames for lighting and fan commands and hands each one to the shared
 * FDSCommandSender singleton for a mesh node address, always under FDSCommandSender.FDS_OPCODE.
 * Public methods pack their Int arguments with toByte, which keeps only the low 8 bits, and then
 * use one of two private framers. sendAgreementData makes a fixed 8-byte frame: a command byte,
 * data bytes padded with 0xFF, a type byte and a CRC. sendData appends a CRC to a variable frame
 * whose first byte names the command family and whose second byte holds a length. Both framers
 * refuse to send until AppIdVerifier reports the app verified, the three query methods install a
 * reply callback on the sender's takeMsgListener before sending, and isEnableChangeData is a
 * separate 240 ms throttle that callers can consult.
 */
package com.lorreto.sdk.api

import com.base.mesh.api.utils.ByteUtils
import com.lorreto.AppIdVerifier
import com.lorreto.CrcTable
import com.lorreto.FDSCommandSender
import com.lorreto.sdk.bean.FDSColorBlockBean
import com.lorreto.sdk.callbacks.FDSBatteryPowerCallBack
import com.lorreto.sdk.callbacks.FDSFirmwareCallBack
import com.lorreto.sdk.callbacks.FDSMCUCallBack
import com.telink.ble.mesh.util.LOGUtils

/**
 * Singleton: the private constructor means the only instance comes from the companion, so every
 * caller shares the one throttle timestamp used by isEnableChangeData.
 */
class FDSCommandApi private constructor() {

    /**
     * Every frame leaves through this sender's sendCommand with FDS_OPCODE, and the query methods
     * also reach its takeMsgListener to install reply callbacks.
     */
    private val meshSender = FDSCommandSender.getInstance()

    /**
     * Time in milliseconds of the last change that isEnableChangeData accepted; starting at 0
     * makes the first check pass, because the current time is far more than 240 ms past the epoch.
     */
    private var lastChangeTime = 0L

    /**
     * Prefix for the log line that sendAgreementData writes when it rejects a data length.
     */
    private var tag = "FDSCommandImp"

    companion object {
        /**
         * Created on first access with LazyThreadSafetyMode.NONE, so the initializer takes no
         * lock. The JvmName renames the property getter to instance() for Java, which keeps it
         * from clashing with the explicit getInstance() below.
         */
        @get:JvmName("instance") val instance by lazy(LazyThreadSafetyMode.NONE) { FDSCommandApi() }
        /**
         * Returns the same object as instance, for callers that use a function call.
         */
        fun getInstance(): FDSCommandApi = instance
    }

    /**
     * FDS开关灯
     * isSwitch true 开 false 关
     */
    fun changeLightSwitch(address: Int, isSwitch: Boolean) {
        // The device byte is inverted from the flag: true sends 0 and false sends 1. Turning on
        // gives FE 00 FF FF FF FF FF plus the CRC, because the four 0xFF bytes fill the unused
        // data slots and the type is 0xFF.
        val on = if (isSwitch) 0 else 1
        sendAgreementData(0xFE, 0xFF, byteArrayOf(on.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
                0xFF.toByte()), address)
    }

    /**
     *  调节亮度偏移
     */
    fun changeBrightnessOffset(address: Int, brightness: Int, brightness_point: Int) {
        // The frame is FC 00 brightness brightness_point FF FF FF plus the CRC; unlike the colour
        // commands, brightness_point sits in a data slot here and the type byte is fixed at 0xFF.
        sendAgreementData(0xFC, 0xFF, byteArrayOf(0x00, brightness.toByte(), brightness_point.toByte(), 0xFF.toByte(),
                0xFF.toByte()), address)
    }

    /**
     *  调节CCT色温, 0xF0 指令
     *  circle 仅在 0~3 内有效，否则发送 0xFF
     */
    fun changeLightCCT(address: Int, brightness: Int, brightness_point: Int, temperature: Int, gm: Int, circle: Int,
                       mode: Int) {
        // Each Int keeps only its low 8 bits, so brightness 300 becomes 44; values must stay in
        // 0..255 to reach the device unchanged.
        val brightnessByte = brightness.toByte()
        val temperatureByte = temperature.toByte()
        val gmByte = gm.toByte()
        val circleByte: Byte =
                if (circle in 0..3) {
                    circle.toByte()
                } else {
                    0xFF.toByte()
                }
        val modeByte = mode.toByte()
        val data = byteArrayOf(brightnessByte, temperatureByte, gmByte, circleByte, modeByte)
        // brightness_point goes into the type slot at index 6, so the frame reads F0, brightness,
        // temperature, gm, circle, mode, brightness_point, CRC.
        sendAgreementData(0xF0, brightness_point, data, address)
    }

    /**
     * HSI调节, 0xF1 指令
     */
    fun changeLightHSI(address: Int, brightness: Int, brightness_point: Int, hue: Int, sat: Int, mode: Int) {
        val brightnessByte = brightness.toByte()
        // Hue takes two bytes and is sent with the getLowByte result first, the reverse of the
        // getHeightByte-first order used by the 0xF8, 0xFA and effect commands below.
        val hueLowByte = ByteUtils.getLowByte(hue)
        val hueHeightByte = ByteUtils.getHeightByte(hue)
        val saturationByte = sat.toByte()
        val modeByte = mode.toByte()
        val data = byteArrayOf(brightnessByte, hueLowByte, hueHeightByte, saturationByte, modeByte)
        // Frame: F1, brightness, hue low, hue high, saturation, mode, brightness_point, CRC.
        sendAgreementData(0xF1, brightness_point, data, address)
    }

    /**
     * 色卡调节, 0xF4 指令
     */
    fun changeLightCard(address: Int, brightness: Int, brightness_point: Int, brand: Int, number: Int, hue: Int,
                        sat: Int) {
        // Despite the variable names, the five bytes go out as brightness, brand, card number,
        // saturation, hue. The number is cut to one byte here, while changeLightCardEx sends it as
        // two.
        val redByte = brightness.toByte()
        //亮度
        val greenByte = brand.toByte()
        //品牌
        val blueByte = number.toByte()
        //卡号
        val whiteByte = sat.toByte()
        //饱和度
        val modelByte = hue.toByte()
        //色相

        val data = byteArrayOf(redByte, greenByte, blueByte, whiteByte, modelByte)
        // As in the other colour commands, brightness_point travels in the type slot after the
        // five data bytes.
        sendAgreementData(0xF4, brightness_point, data, address)
    }

    /**
     * 特效调节, 0xF3 指令
     */
    fun changeLightFX(address: Int, brightness: Int, brightness_point: Int, symbol: Int, speed: Int) {
        val redByte = brightness.toByte()
        val greenByte = symbol.toByte()
        val blueByte = speed.toByte()
        // This command carries no value in the last two data slots, so they are filled with 0xFF.
        val whiteByte: Byte = 0xFF.toByte()
        val modelByte: Byte = 0xFF.toByte()
        val data = byteArrayOf(redByte, greenByte, blueByte, whiteByte, modelByte)
        // Frame: F3, brightness, symbol, speed, FF, FF, brightness_point, CRC.
        sendAgreementData(0xF3, brightness_point, data, address)
    }

    /**
     * 调节RGBW, 0xF2 指令
     */
    fun changeLightRGBW(address: Int, brightness: Int, brightness_point: Int, red: Int, green: Int, blue: Int,
                        white: Int) {
        // Frame: F2, brightness, red, green, blue, white, brightness_point, CRC, with each channel
        // cut to its low 8 bits.
        val brightnessByte = brightness.toByte()
        val redByte = red.toByte()
        val greenByte = green.toByte()
        val blueByte = blue.toByte()
        val whiteByte = white.toByte()
        val data = byteArrayOf(brightnessByte, redByte, greenByte, blueByte, whiteByte)
        sendAgreementData(0xF2, brightness_point, data, address)
    }

    /**
     * 电风扇：mode 1 发送 1；mode 2 时 speed 0/1/2 分别发送 2/4/3；其余发送 0
     */
    fun changeElectricFan(address: Int, mode: Int, speed: Int) {
        // The default of 0 is what goes out for any mode other than 1 and 2, and also for mode 2
        // with a speed outside 0..2, such as speed 3.
        var isRun = 0
        when (mode) {
            1 -> {
                isRun = 1
            }

            2 -> {
                if (speed == 0) {
                    isRun = 2
                } else if (speed == 1) {
                    isRun = 4
                } else if (speed == 2) {
                    isRun = 3
                }
            }
        }
        // Only the first data byte carries the fan state, and the other slots and the type byte
        // are 0xFF; mode 2 with speed 1 gives F5 04 FF FF FF FF FF plus the CRC.
        sendAgreementData(0xF5, 0xFF, byteArrayOf(isRun.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
                0xFF.toByte()), address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightRGBWEx(address: Int, brightness: Int, brightness_point: Int, type: Int, red: Int,
                          green: Int, blue: Int, color1: Int, color2: Int, color3: Int) {
        // Variable frame: the 0xF9 command byte, then 0x0C, which equals the 11 bytes here plus
        // the CRC that sendData appends. Every argument after the address becomes one byte, cut to
        // 8 bits, in parameter order.
        val data = byteArrayOf(0xF9.toByte(), 0x0C.toByte(), brightness.toByte(), brightness_point.toByte(),
                type.toByte(), red.toByte(), green.toByte(), blue.toByte(), color1.toByte(),
                color2.toByte(), color3.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightCardEx(address: Int, brightness: Int, brightness_point: Int, brand: Int,
                          number: Int, temperature: Int, hue: Int, sat: Int) {
        // The card number becomes two bytes, getHeightByte first, and is placed after brand and
        // temperature. That gives a 10-byte body, and its length byte 0x0B includes the CRC.
        val numberHeightByte = ByteUtils.getHeightByte(number)
        val numberLowByte = ByteUtils.getLowByte(number)
        val data = byteArrayOf(0xF8.toByte(), 0x0B.toByte(), brightness.toByte(), brightness_point.toByte(),
                brand.toByte(), temperature.toByte(),
                numberHeightByte, numberLowByte, sat.toByte(), hue.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightXY(address: Int, brightness: Int, brightness_point: Int, x: Int, y: Int) {
        // Both coordinates are sent as two bytes each, getHeightByte first: FA, 09, brightness,
        // point, x high, x low, y high, y low. The CRC makes nine bytes, matching 0x09.
        val xHeightByte = ByteUtils.getHeightByte(x)
        val xLowByte = ByteUtils.getLowByte(x)
        val yHeightByte = ByteUtils.getHeightByte(y)
        val yLowByte = ByteUtils.getLowByte(y)
        val data = byteArrayOf(0xFA.toByte(), 0x09.toByte(), brightness.toByte(), brightness_point.toByte(),
                xHeightByte, xLowByte, yHeightByte, yLowByte)
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXCandle(address: Int, brightness: Int, brightness_point: Int, speed: Int) {
        // Every 0xF7 effect frame has the layout command, length, brightness, brightness_point,
        // effect selector, parameters. Here the selector is 0x05, and the length 0x07 counts the
        // six bytes plus the CRC.
        val data = byteArrayOf(0xF7.toByte(), 0x07.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x05.toByte(), speed.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXFire(address: Int, brightness: Int, brightness_point: Int, speed: Int) {
        // Same layout as the candle frame, with selector 0x06.
        val data = byteArrayOf(0xF7.toByte(), 0x07.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x06.toByte(), speed.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXCloudy(address: Int, brightness: Int, brightness_point: Int, speed: Int, lightDark: Int) {
        // One parameter more than candle, so the length rises to 0x08; selector 0x02 is followed
        // by speed and lightDark.
        val data = byteArrayOf(0xF7.toByte(), 0x08.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x02.toByte(), speed.toByte(), lightDark.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXFirework(address: Int, brightness: Int, brightness_point: Int, speed: Int, ember: Int) {
        // Selector 0x07 with speed and ember, eight bytes including the CRC.
        val data = byteArrayOf(0xF7.toByte(), 0x08.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x07.toByte(), speed.toByte(), ember.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXRGBCycle(address: Int, brightness: Int, brightness_point: Int, speed: Int, sat: Int) {
        // Selector 0x0C followed by speed and saturation.
        val data = byteArrayOf(0xF7.toByte(), 0x08.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x0C.toByte(), speed.toByte(), sat.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXLightning(address: Int, brightness: Int, brightness_point: Int, frequency: Int, trigger: Int,
                               twinkling: Int, temperature: Int) {
        // Selector 0x01 with four parameters gives nine body bytes, so the length is 0x0A with the
        // CRC.
        val data = byteArrayOf(0xF7.toByte(), 0x0A.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x01.toByte(), frequency.toByte(), trigger.toByte(),
                twinkling.toByte(), temperature.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXTV(address: Int, brightness: Int, brightness_point: Int, speed: Int, option: Int) {
        // Selector 0x04 with speed and option.
        val data = byteArrayOf(0xF7.toByte(), 0x08.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x04.toByte(), speed.toByte(), option.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXRGBChase(address: Int, brightness: Int, brightness_point: Int, speed: Int,
                              direction: Int, mode: Int,
                              colorLength: Int, colorBlockList: List<FDSColorBlockBean>) {
        // The 15-byte header is F7, length, brightness, point, selector 0x10, speed, direction,
        // colorLength, mode, five 0xFF fillers, and the block count at index 14. The length byte
        // is 0x13 plus four per block; like the count, it is cut to 8 bits, so it wraps at 60
        // blocks (0x13 + 240 = 259 becomes 3).
        val data = byteArrayOf(0xF7.toByte(), (0x13 + colorBlockList.size * 4).toByte(), brightness.toByte(),
                brightness_point.toByte(),
                0x10.toByte(), speed.toByte(), direction.toByte(), colorLength.toByte(),
                mode.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
                colorBlockList.size.toByte())
        // With no blocks, the 15-byte header is sent by itself.
        if (colorBlockList.size > 0) {
            // The frame buffer is sized for the header plus four bytes per block. The header is
            // copied in first, and blocks are appended from offset 15 in list order.
            var indexBitmap = ByteArray(15 + colorBlockList.size * 4)
            System.arraycopy(data, 0, indexBitmap, 0, 15)
            var offset = 15
            for (fdsColorBlockBean in colorBlockList) {
                // These 0xFF values fill the slots that a block does not use.
                var ahsiOptionNull: Byte = 0xFF.toByte()
                var ahsiSatNull: Byte = 0xFF.toByte()
                var ahsiValueHighNull: Byte = 0xFF.toByte()
                var ahsiValueLowNull: Byte = 0xFF.toByte()
                var ahsiOption: Byte = fdsColorBlockBean.option.toByte()
                var ahsiSat: Byte = fdsColorBlockBean.sat.toByte()
                var ahsiValueHigh: Byte
                var ahsiValueLow: Byte

                // Each block has one of three encodings. Option 1 sends option, then optionValue
                // as high and low bytes, then sat. Option 2 sends four 0xFF bytes and drops sat
                // and optionValue. Any other option sends option, optionValue cut to one byte,
                // 0xFF, and sat.
                if (fdsColorBlockBean.option == 1) {
                    ahsiValueHigh = ByteUtils.getHeightByte(fdsColorBlockBean.optionValue)
                    ahsiValueLow = ByteUtils.getLowByte(fdsColorBlockBean.optionValue)
                } else if (fdsColorBlockBean.option == 2) {
                    ahsiOption = ahsiOptionNull
                    ahsiSat = ahsiSatNull
                    ahsiValueHigh = ahsiValueHighNull
                    ahsiValueLow = ahsiValueLowNull
                } else {
                    ahsiValueHigh = fdsColorBlockBean.optionValue.toByte()
                    ahsiValueLow = ahsiValueLowNull
                }

                val colorBlockData =
                        byteArrayOf(ahsiOption, ahsiValueHigh, ahsiValueLow, ahsiSat)
                // Each block takes exactly four bytes, so block k lands at 15 + 4k; with two
                // blocks the frame is 23 bytes before the CRC.
                System.arraycopy(colorBlockData, 0, indexBitmap, offset, 4)
                offset = offset + 4
            }
            // The header plus blocks goes to sendData, which appends the CRC.
            sendData(indexBitmap, address)
        } else {
            sendData(data, address)
        }
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXRGBFadeIn(address: Int, brightness: Int, brightness_point: Int, speed: Int,
                               direction: Int,
                               colorLength: Int, backgroundModel: FDSColorBlockBean,
                               colorBlockList: List<FDSColorBlockBean>) {
        // 末尾 4 字节为背景色块，下方填充
        val data = byteArrayOf(0xF7.toByte(), (0x14 + colorBlockList.size * 4).toByte(), brightness.toByte(),
                brightness_point.toByte(),
                0x0E.toByte(), speed.toByte(), direction.toByte(), colorLength.toByte(),
                0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
                colorBlockList.size.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte())

        // The header here is 19 bytes: selector 0x0E at index 4, six 0xFF fillers at 8..13, the
        // block count at 14, then the background slot. Its length byte 0x14 = 20 covers those 19
        // bytes plus the CRC when no blocks follow, and it grows by four per block.
        var ahsiOptionNull: Byte = 0xFF.toByte()
        var ahsiSatNull: Byte = 0xFF.toByte()
        var ahsiValueHighNull: Byte = 0xFF.toByte()
        var ahsiValueLowNull: Byte = 0xFF.toByte()
        var ahsiOption: Byte = backgroundModel.option.toByte()
        var ahsiSat: Byte = backgroundModel.sat.toByte()
        var ahsiValueHigh: Byte
        var ahsiValueLow: Byte

        // Same option rule as the list blocks: option 1 gives a two-byte value, option 2 blanks
        // all four bytes to 0xFF, and anything else sends one value byte followed by 0xFF.
        if (backgroundModel.option == 1) {
            ahsiValueHigh = ByteUtils.getHeightByte(backgroundModel.optionValue)
            ahsiValueLow = ByteUtils.getLowByte(backgroundModel.optionValue)
        } else if (backgroundModel.option == 2) {
            ahsiOption = ahsiOptionNull
            ahsiSat = ahsiSatNull
            ahsiValueHigh = ahsiValueHighNull
            ahsiValueLow = ahsiValueLowNull
        } else {
            ahsiValueHigh = backgroundModel.optionValue.toByte()
            ahsiValueLow = ahsiValueLowNull
        }


        // These writes must come before the copy below, because the copied 19-byte prefix is what
        // carries the background into the longer frame.
        data[15] = ahsiOption
        data[16] = ahsiValueHigh
        data[17] = ahsiValueLow
        data[18] = ahsiSat
        // With an empty list, the 19-byte frame, which already holds the background, is sent as it
        // is.
        if (colorBlockList.size > 0) {

            val indexBitmap = ByteArray(19 + colorBlockList.size * 4)
            System.arraycopy(data, 0, indexBitmap, 0, 19)
            var offset = 19
            for (fdsColorBlockBean in colorBlockList) {
                // The loop reuses the background's variables. Each pass resets every one of them
                // from the current block, so nothing carries over from the background or from
                // earlier blocks.
                ahsiOptionNull = 0xFF.toByte()
                ahsiSatNull = 0xFF.toByte()
                ahsiValueHighNull = 0xFF.toByte()
                ahsiValueLowNull = 0xFF.toByte()
                ahsiOption = fdsColorBlockBean.option.toByte()
                ahsiSat = fdsColorBlockBean.sat.toByte()

                if (fdsColorBlockBean.option == 1) {
                    ahsiValueHigh = ByteUtils.getHeightByte(fdsColorBlockBean.optionValue)
                    ahsiValueLow = ByteUtils.getLowByte(fdsColorBlockBean.optionValue)
                } else if (fdsColorBlockBean.option == 2) {
                    ahsiOption = ahsiOptionNull
                    ahsiSat = ahsiSatNull
                    ahsiValueHigh = ahsiValueHighNull
                    ahsiValueLow = ahsiValueLowNull
                } else {
                    ahsiValueHigh = fdsColorBlockBean.optionValue.toByte()
                    ahsiValueLow = ahsiValueLowNull
                }

                val colorBlockData =
                        byteArrayOf(ahsiOption, ahsiValueHigh, ahsiValueLow, ahsiSat)
                // Blocks follow the background from offset 19, four bytes each: block 1 at 19..22,
                // block 2 at 23..26.
                System.arraycopy(colorBlockData, 0, indexBitmap, offset, 4)
                offset = offset + 4
            }
            sendData(indexBitmap, address)
        } else {
            sendData(data, address)
        }
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXRGBFlow(address: Int, brightness: Int, brightness_point: Int, speed: Int,
                             direction: Int, colorLength: Int,
                             colorBlockList: List<FDSColorBlockBean>) {
        // Same 15-byte header shape as the chase frame, but with selector 0x0F and six 0xFF
        // fillers at indices 8..13, since there is no mode byte; the block count is at 14.
        val data = byteArrayOf(0xF7.toByte(), (0x13 + colorBlockList.size * 4).toByte(), brightness.toByte(),
                brightness_point.toByte(),
                0x0F.toByte(), speed.toByte(), direction.toByte(), colorLength.toByte(),
                0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
                colorBlockList.size.toByte())


        // Blocks use the same three-way option encoding as in changeLightFXRGBChase and are
        // appended after the header; an empty list sends the header alone.
        if (colorBlockList.size > 0) {
            val indexBitmap = ByteArray(15 + colorBlockList.size * 4)
            System.arraycopy(data, 0, indexBitmap, 0, 15)
            var offset = 15
            for (fdsColorBlockBean in colorBlockList) {
                var ahsiOptionNull: Byte = 0xFF.toByte()
                var ahsiSatNull: Byte = 0xFF.toByte()
                var ahsiValueHighNull: Byte = 0xFF.toByte()
                var ahsiValueLowNull: Byte = 0xFF.toByte()
                var ahsiOption: Byte = fdsColorBlockBean.option.toByte()
                var ahsiSat: Byte = fdsColorBlockBean.sat.toByte()
                var ahsiValueHigh: Byte
                var ahsiValueLow: Byte

                if (fdsColorBlockBean.option == 1) {
                    ahsiValueHigh = ByteUtils.getHeightByte(fdsColorBlockBean.optionValue)
                    ahsiValueLow = ByteUtils.getLowByte(fdsColorBlockBean.optionValue)
                } else if (fdsColorBlockBean.option == 2) {
                    ahsiOption = ahsiOptionNull
                    ahsiSat = ahsiSatNull
                    ahsiValueHigh = ahsiValueHighNull
                    ahsiValueLow = ahsiValueLowNull
                } else {
                    ahsiValueHigh = fdsColorBlockBean.optionValue.toByte()
                    ahsiValueLow = ahsiValueLowNull
                }

                val colorBlockData =
                        byteArrayOf(ahsiOption, ahsiValueHigh, ahsiValueLow, ahsiSat)
                System.arraycopy(colorBlockData, 0, indexBitmap, offset, 4)
                offset = offset + 4
            }
            sendData(indexBitmap, address)
        } else {
            sendData(data, address)
        }
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXLaser(address: Int, brightness: Int, brightness_point: Int, speed: Int, sat: Int) {
        // Selector 0x0D with speed and saturation.
        val data = byteArrayOf(0xF7.toByte(), 0x08.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x0D.toByte(), speed.toByte(), sat.toByte())
        sendData(data, address)
    }

    /*
     * FDS 版本协议  直接取值
     */
    fun changeLightFXPoliceCar(address: Int, brightness: Int, brightness_point: Int, mode: Int, color: Int) {
        // Selector 0x0A carries mode and color in the two parameter slots.
        val data = byteArrayOf(0xF7.toByte(), 0x08.toByte(), brightness.toByte(), brightness_point.toByte(),
                0x0A.toByte(), mode.toByte(), color.toByte())
        sendData(data, address)
    }

    //fds 灯珠破碎灯泡特效
    fun changeLightFXBrokenBulb(address: Int, brightness: Int, brightness_point: Int, speed: Int, option: Int,
                                optionValue: Int, gm: Int) {
        // Both branches give ten body bytes, so the length 0x0B holds either way. Option 1 spends
        // two bytes on optionValue, getHeightByte first; any other option sends optionValue cut to
        // one byte, followed by 0xFF. The selector is 0x03.
        if (option == 1) {
            val data = byteArrayOf(0xF7.toByte(), 0x0B.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x03.toByte(), speed.toByte(), option.toByte(),
                    ByteUtils.getHeightByte(optionValue), ByteUtils.getLowByte(optionValue), gm.toByte())
            sendData(data, address)
        } else {
            val data = byteArrayOf(0xF7.toByte(), 0x0B.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x03.toByte(), speed.toByte(), option.toByte(),
                    optionValue.toByte(), 0xFF.toByte(), gm.toByte())
            sendData(data, address)
        }
    }

    //fds  爆炸特效
    fun changeLightFXExplode(address: Int, brightness: Int, brightness_point: Int, speed: Int, ember: Int,
                             trigger: Int, option: Int, optionValue: Int, gm: Int) {
        // Selector 0x08, with speed, ember and trigger before the option block. As with the
        // broken-bulb frame, option 1 gets a two-byte optionValue and other options get one byte
        // plus 0xFF, so the length stays 0x0D.
        if (option == 1) {
            val data = byteArrayOf(0xF7.toByte(), 0x0D.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x08.toByte(), speed.toByte(), ember.toByte(),
                    trigger.toByte(), option.toByte(), ByteUtils.getHeightByte(optionValue),
                    ByteUtils.getLowByte(optionValue), gm.toByte())
            sendData(data, address)
        } else {
            val data = byteArrayOf(0xF7.toByte(), 0x0D.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x08.toByte(), speed.toByte(), ember.toByte(), trigger.toByte(),
                    option.toByte(), optionValue.toByte(),
                    0xFF.toByte(), gm.toByte())
            sendData(data, address)
        }
    }


    //fds 焊机特效
    fun changeLightFXWelding(address: Int, brightness: Int, brightnessPoint: Int, speed: Int,
                             option: Int, optionValue: Int, gm: Int) {
        // Selector 0x09 with speed. Option 1 splits optionValue into two bytes and other options
        // pad with 0xFF, so the length stays 0x0B.
        if (option == 1) {
            val data = byteArrayOf(0xF7.toByte(), 0x0B.toByte(), brightness.toByte(),
                    brightnessPoint.toByte(), 0x09.toByte(), speed.toByte(), option.toByte(),
                    ByteUtils.getHeightByte(optionValue), ByteUtils.getLowByte(optionValue), gm.toByte())
            sendData(data, address)
        } else {
            val data = byteArrayOf(0xF7.toByte(), 0x0B.toByte(), brightness.toByte(),
                    brightnessPoint.toByte(), 0x09.toByte(), speed.toByte(), option.toByte(),
                    optionValue.toByte(), 0xFF.toByte(), gm.toByte())
            sendData(data, address)
        }
    }

    //fds SOS
    fun changeLightFXSOS(address: Int, brightness: Int, brightness_point: Int, option: Int, optionValue: Int,
                         gm: Int) {
        // SOS has no speed byte, so the option sits right after selector 0x0B and the frame is one
        // byte shorter, with length 0x0A.
        if (option == 1) {
            val data = byteArrayOf(0xF7.toByte(), 0x0A.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x0B.toByte(), option.toByte(), ByteUtils.getHeightByte(optionValue),
                    ByteUtils.getLowByte(optionValue), gm.toByte())
            sendData(data, address)
        } else {
            val data = byteArrayOf(0xF7.toByte(), 0x0A.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x0B.toByte(), option.toByte(), optionValue.toByte(),
                    0xFF.toByte(), gm.toByte())
            sendData(data, address)
        }
    }

    //fds 闪光特效
    fun changeLightFXFlash(address: Int, brightness: Int, brightness_point: Int, speed: Int, trigger: Int, mode: Int,
                           option: Int, optionValue: Int, gm: Int) {
        // Selector 0x00, then speed, trigger and mode ahead of the option block; the length is
        // 0x0D in both branches.
        if (option == 1) {
            val data = byteArrayOf(0xF7.toByte(), 0x0D.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x00.toByte(), speed.toByte(), trigger.toByte(), mode.toByte(),
                    option.toByte(), ByteUtils.getHeightByte(optionValue), ByteUtils.getLowByte(optionValue),
                    gm.toByte())
            sendData(data, address)

        } else {
            val data = byteArrayOf(0xF7.toByte(), 0x0D.toByte(), brightness.toByte(),
                    brightness_point.toByte(), 0x00.toByte(), speed.toByte(), trigger.toByte(), mode.toByte(),
                    option.toByte(), optionValue.toByte(), 0xFF.toByte(), gm.toByte())
            sendData(data, address)

        }
    }

    /*
     * 获取固件版本 并回调消息
     */
    fun getFirmwareVersion(address: Int, fdsFirmwareCallBack: FDSFirmwareCallBack) {
        // The callback is stored on the sender's shared listener before the send and replaces any
        // callback an earlier call left there, so only the latest request's callback is held. It
        // stays installed even when the send is refused.
        val takeMsgListener = meshSender.takeMsgListener
        takeMsgListener.firmwareCallBack = fdsFirmwareCallBack
        // Frame FD 02 FF FF FF FF FF plus the CRC: the single data byte 2 selects the firmware
        // query, and the unused slots stay 0xFF.
        sendAgreementData(0xFD, 0xFF, byteArrayOf(2), address)
    }

    /*
     * 获取MCU版本 并回调消息
     */
    fun getMcuVersion(address: Int, fdsMCUCallBack: FDSMCUCallBack) {
        val takeMsgListener = meshSender.takeMsgListener
        takeMsgListener.mcuCallBack = fdsMCUCallBack
        // The same query frame, with data byte 3 for the MCU version.
        sendAgreementData(0xFD, 0xFF, byteArrayOf(3), address)
    }

    /**
     * The battery query stores its callback on the shared listener like the version queries, but
     * sends data byte 1 with type 0xA6 instead of 0xFF.
     */
    fun getBatteryPower(address: Int, fdsBatteryPowerCallBack: FDSBatteryPowerCallBack) {
        val takeMsgListener = meshSender.takeMsgListener
        takeMsgListener.batteryPowerCallBack = fdsBatteryPowerCallBack
        sendAgreementData(0xFD, 0xA6, byteArrayOf(1), address)
    }

    /*
     * 校验是否需要发送数据
     */
    fun isEnableChangeData(): Boolean {
        // Returns true only when more than 240 ms have passed since the last accepted call, and
        // moves the window start only when it accepts. For example, after an acceptance at 1000, a
        // call at 1200 returns false and keeps 1000, while a call at 1241 returns true. The send
        // methods here never call it, so it limits traffic only where callers check it first.
        val temChangeTime = System.currentTimeMillis()
        val enableChange =
                temChangeTime - lastChangeTime > 240

        if (enableChange) {
            lastChangeTime = temChangeTime
        }
        return enableChange
    }

    /**
     * 发送定长指令：mode + 最多 6 字节数据（其余补 0xFF）+ type + CRC
     * @return true 发送成功 false 发送失败
     */
    private fun sendAgreementData(mode: Int, type: Int, data: ByteArray, address: Int): Boolean {
        // Every fixed frame waits on verification; when the app is unverified, nothing is logged
        // or sent and false is returned.
        if (!AppIdVerifier.instance.checkVerified()) {
            return false
        }
        // Accepts one to six data bytes; empty or longer arrays are logged and dropped with false.
        if (data.isEmpty() || data.size > 6) {
            LOGUtils.e("$tag sendAgreementDataV1() data size error! ${data.size}")
            return false
        }
        var bytes = ByteArray(7)
        bytes[0] = mode.toByte()
        bytes[1] = 0xFF.toByte()
        bytes[2] = 0xFF.toByte()
        bytes[3] = 0xFF.toByte()
        bytes[4] = 0xFF.toByte()
        bytes[5] = 0xFF.toByte()
        bytes[6] = type.toByte()
        // Data fills the slots from index 1, so a single data byte leaves indices 2..5 at 0xFF.
        System.arraycopy(data, 0, bytes, 1, data.size)
        // Table-driven 8-bit checksum over all seven body bytes. Each byte is masked to 0..255, so
        // a negative Kotlin byte such as 0xFF (-1) indexes entry 255. It is then XORed into the
        // running value and looked up in CrcTable.
        var sum = 0x00
        for (i in 0..bytes.size - 1) {
            sum = CrcTable.table[(sum xor (bytes[i].toInt() and 0xFF))]
        }
        val sendData = ByteArray(8)
        System.arraycopy(bytes, 0, sendData, 0, bytes.size)
        // The checksum goes in the last of the eight bytes. The Boolean from sendCommand is passed
        // back, though the public methods here ignore it.
        sendData[7] = (sum and 0xFF).toByte()
        return meshSender.sendCommand(address, sendData, FDSCommandSender.FDS_OPCODE)
    }

    //变长指令：数据后追加 CRC
    private fun sendData(data: ByteArray, address: Int): Boolean {
        // Same verification check as the fixed-frame path.
        if (!AppIdVerifier.instance.checkVerified()) {
            return false
        }
        // Same checksum as sendAgreementData, but over the whole variable frame, length byte
        // included. An empty array would leave the sum at 0 and produce a one-byte frame.
        var sum = 0x00
        for (i in 0..data.size - 1) {
            sum = CrcTable.table[(sum xor (data[i].toInt() and 0xFF))]
        }
        // The output is one byte longer than the input, so a frame whose length byte is 0x08
        // arrives here with seven body bytes.
        val sendData = ByteArray(data.size + 1)
        System.arraycopy(data, 0, sendData, 0, data.size)
        sendData[data.size] = (sum and 0xFF).toByte()
        return meshSender.sendCommand(address, sendData, FDSCommandSender.FDS_OPCODE)
    }
}
