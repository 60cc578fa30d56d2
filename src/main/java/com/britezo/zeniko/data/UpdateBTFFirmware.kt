package com.britezo.zeniko.data

import com.lorreto.sdk.model.FDSNodeInfo
import com.britezo.common.data.Firmware

/**
 * 用于更新OTA固件
 */

data class UpdateBTFFirmware(var firmware: Firmware,var dsNodeInfo: FDSNodeInfo)
