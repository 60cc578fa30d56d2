/*
 * Caches a sequence number and a provision index, saved as comma-separated text.
 */
package com.base.mesh.api.bean

import android.text.TextUtils

class MeshNumberCacheBean {
    var provisionIndex = 2
    var sequenceNumber = 0

    /**
     * Parses the toString form: "120,5" sets sequenceNumber 120 and provisionIndex 5. Empty text
     * or a single field changes nothing, and a parse error is only logged.
     */
    fun formString(str: String): MeshNumberCacheBean {
        if (TextUtils.isEmpty(str)) {
            return this
        } else {
            try {
                str.split(",")?.toTypedArray()?.let {
                    if (it.size >= 2) {
                        sequenceNumber = (it[0]).toInt()
                        provisionIndex = (it[1]).toInt()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return this
    }


    override fun toString(): String {
        return "${sequenceNumber},$provisionIndex"
    }
}
