package com.britezo.common.utils

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store: MMKV's default instance, so MMKV.initialize must have run. Every
 * instance reads and writes the same store.
 */
class Prefs private constructor(private val kv: MMKV) {

    fun getString(key: String, default: String = ""): String = kv.decodeString(key, default) ?: default

    fun saveString(key: String, value: String) {
        kv.encode(key, value)
    }

    fun getInt(key: String, default: Int = 0): Int = kv.decodeInt(key, default)

    fun saveInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun getLong(key: String, default: Long = 0L): Long = kv.decodeLong(key, default)

    fun saveLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = kv.decodeBool(key, default)

    fun saveBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    companion object {
        @JvmStatic
        fun getInstance(): Prefs = Prefs(MMKV.defaultMMKV())
    }
}
