/*
 * Holds a firmware build's size, download URL, display name and numeric version code.
 */
package com.britezo.common.data

data class Firmware(
    val fileSize: String,
    val downloadURL: String,
    val versionName: String,
    val versionCode:Int
)
