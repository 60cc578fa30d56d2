/*
 * Sends log messages to logcat under one tag and can also append them to a text file for each day.
 * initSaveLog sets the two switches and the log folder. Each of d, e, i and v writes to logcat
 * when logging is on and appends to the file when saving is on, and the two switches are
 * independent. File writing does nothing until the folder path is set. getMyLogPath also supplies
 * the base folder that the crash logger uses.
 */
package com.telink.ble.mesh.util

import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LOGUtils {

    const val TAG = "FDS_MESH_LOG"
    private const val DIR_PATH = "AppLog/"
    /**
     * The defaults keep logcat output on and file saving off until initSaveLog changes them.
     */
    private var isSaveLog: Boolean = false
    private var isLog: Boolean = true
    /**
     * Empty until initSaveLog runs; pointLogToFile returns at once while it is empty.
     */
    private var PATH_LOG_INFO: String = ""

    private fun createDipPath(file: String) {
        // Everything before the last slash is the folder; the path built by initSaveLog ends with
        // a separator, so a slash is present.
        val baseDirName = file.substring(0, file.lastIndexOf("/"))
        val file1 = File(file)
        val baseDir = File(baseDirName)
        // Folders and the file are created only when the file is missing; a creation failure is
        // printed and the write is still attempted.
        if (!file1.exists()) {
            baseDir.mkdirs()
            try {
                file1.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun isSaveLog(): Boolean {
        return isSaveLog
    }

    @JvmStatic
    fun pointLogToFile(tag: String, msg: String) {
        if (TextUtils.isEmpty(PATH_LOG_INFO)) {
            return
        }

        val now = Date()
        // One formatter is reused with two patterns, first for the day-based file name and then
        // for the bracketed timestamp of the line, both taken from the same instant.
        val fileDateFormat = SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE)
        fileDateFormat.applyPattern("yyyy-MM-dd")
        // A path ending in AppLog/ gives AppLog/ followed by the year-month-day and .log, so each
        // day gets its own file.
        val LOG_FILE_NAME = PATH_LOG_INFO + fileDateFormat.format(now) + ".log"
        fileDateFormat.applyPattern("[yyyy-MM-dd HH:mm:ss.SSS]")
        val LOG_INFO_SDF = fileDateFormat.format(now)
        val file2 = File(LOG_FILE_NAME)
        if (!file2.exists())
            createDipPath(LOG_FILE_NAME)
        // The file is opened in append mode and closed after every message, so no handle is held
        // between calls.
        var writer: BufferedWriter? = null
        try {
            //打开文件写入日志
            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file2, true)))
            writer.write("$LOG_INFO_SDF $tag $msg\r\n")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        }

    }

    fun d(msg: String) {
        if (isLog)
            Log.d(TAG, msg)

        if (isSaveLog)
            pointLogToFile(TAG, msg)
    }

    fun e(msg: String) {
        if (isLog)
            Log.e(TAG, msg)
        if (isSaveLog)
            pointLogToFile(TAG, msg)
    }

    fun getAppLogPath(): String {
        return PATH_LOG_INFO
    }

    //获取路径 更改成自己的路径获取方法
    fun getMyLogPath(ctx: Context): String {
        // Uses the app's external files folder MyLog when external storage is mounted or not
        // removable, and otherwise a MyLog path in internal storage.
        val dirPath =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                ctx.getExternalFilesDir("MyLog")
            } else {
                ctx.getFileStreamPath("MyLog")
            }
        // getExternalFilesDir can return null, in which case the internal files folder plus /MyLog
        // is used; a separator is always appended so callers can add a subfolder name directly.
        return (dirPath?.absolutePath ?: (ctx.filesDir.absolutePath + "/MyLog")) + File.separator
    }

    fun i(msg: String) {
        if (isLog)
            Log.i(TAG, msg)
        if (isSaveLog)
            pointLogToFile(TAG, msg)
    }

    fun initSaveLog(context: Context, isLog: Boolean, isSaveLog: Boolean) {
        this.isLog = isLog
        this.isSaveLog = isSaveLog
        // The folder path is built from the given context right away, but no directory is created
        // until the first file write.
        PATH_LOG_INFO = getMyLogPath(context) + DIR_PATH
    }

    fun logUUID(services: List<BluetoothGattService>) {
        for (service in services) {
            d("服务:" + service.uuid)
            // Goes through d, so both the logcat switch and the file switch apply to every service
            // line and every characteristic line.
            for (characteristic in service.characteristics) {
                d("==>通道:" + characteristic.uuid)
            }
        }
    }

    fun v(msg: String) {
        if (isLog)
            Log.v(TAG, msg)

        if (isSaveLog)
            pointLogToFile(TAG, msg)
    }
}
