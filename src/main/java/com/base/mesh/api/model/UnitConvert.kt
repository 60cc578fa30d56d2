package com.base.mesh.api.model

import java.util.TimeZone

object UnitConvert {

    /**
     * The local zone offset as the mesh time messages carry it: steps of 15 minutes plus 64, so
     * UTC gives 64 and UTC+8 gives 96.
     */
    fun getZoneOffset(): Int {
        val offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis())
        return offsetMillis / (15 * 60 * 1000) + 64
    }
}
