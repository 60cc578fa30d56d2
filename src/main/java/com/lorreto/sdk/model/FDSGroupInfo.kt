/*
 * Holds a group's name, color and address, whose low 14 bits give the group number.
 */
package com.lorreto.sdk.model

import java.io.Serializable

class FDSGroupInfo : Serializable {

    var name = ""
    var address = 0
    var color = 0

    fun getGroupNum(): Int {
        return address and 0x3FFF
    }

    companion object {
        private const val serialVersionUID = -42L
    }
}
