/*
 * Mutable start and end values for colour temperature and GM, all zero by default.
 */
package com.britezo.zeniko.data

data class LightCCTDynamicData(
    var cctBeginTemperature: Int = 0,
    var cctEndTemperature: Int = 0,
    var cctBeginGM: Int = 0,
    var cctEndGM: Int = 0
)
