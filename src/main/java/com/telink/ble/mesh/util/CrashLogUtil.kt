/*
 * Replaces the process-wide uncaught-exception handler with a single shared handler. On a crash it
 * gathers the app version and every static field of Build into a shared map, writes them with the
 * stack trace and its cause chain to a file for that day, and then kills the process. init must
 * run first, because it stores the context and the previous handler and builds crashPath through
 * LOGUtils.getMyLogPath. Until then crashPath stays empty and nothing is written. Before each
 * write, old files in the crash folder are pruned by age.
 */
package com.telink.ble.mesh.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CrashLogUtil private constructor() : Thread.UncaughtExceptionHandler {

    private var mContext: Context? = null
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    private var TAG = "FDS_MESH_LOG"
    /**
     * Empty until initPath succeeds, and saveCrashInfo2File treats empty as do not write;
     * otherwise it ends with a separator followed by CrashLog/.
     */
    var crashPath: String = ""
        private set
    /**
     * Shared across crashes; collectDeviceInfo overwrites entries with the same key, so collecting
     * again does not duplicate lines.
     */
    private val infos = HashMap<String, String>()
    /**
     * Gives the day part of the file name, so all crashes on one day append to the same file.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd")
    private val formatterAll = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    companion object {
        // Created once on first access, with creation guarded by a lock so all threads see one
        // handler.
        val instance: CrashLogUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashLogUtil()
        }

        const val DIR_PATH = "CrashLog/"
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private fun saveCrashInfo2File(ex: Throwable): String? {
        val sb = StringBuffer()
        // Device and version entries come first, one key=value per line, then the crash time, then
        // the stack traces.
        for ((key, value) in infos) {
            sb.append("$key=$value\n")
        }
        sb.append("date=" + formatterAll.format(Date()))

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // Each nested cause is also printed as a separate trace after the top one, in order from
        // outermost to innermost.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        sb.append(writer.toString())

        try {
            val filename = "crash_log_${formatter.format(Date())}.txt"
            val dirPath: String?
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                if (TextUtils.isEmpty(crashPath)) {
                    // An empty string means init never produced a path.
                    return ""
                }
                dirPath = crashPath
                // Pruning runs before the new report is written, so the report being saved is
                // never among the files examined.
                deleteOldFile(dirPath)
                val fd = File(dirPath)
                if (!fd.exists()) {
                    fd.mkdirs()
                }
                // Opened in append mode so several crashes on one day share one file.
                val fos = FileOutputStream(File(crashPath, filename), true)
                fos.write(sb.toString().toByteArray())
                fos.close()
            }
            return filename
        } catch (e: Exception) {
            Log.e(TAG, "an error occured while writing url...", e)
        }

        // Null means an exception occurred while writing; handleException ignores the result in
        // every case.
        return null
    }

    /**
     * 收集应用版本及设备参数信息
     */
    private fun collectDeviceInfo(ctx: Context?) {

        try {
            val pm = ctx!!.packageManager
            val pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                // PackageInfo.versionName may be null, so the literal text null is stored instead.
                val versionName = pi.versionName ?: "null"
                val versionCode = "" + pi.versionCode
                infos["versionName"] = versionName
                infos["versionCode"] = versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "an error occured when collect package info", e)
        }

        // Build's static fields are read by reflection with a null receiver; a field that cannot
        // be read is logged and skipped while the rest are still collected.
        val fields = Build::class.java.declaredFields

        for (field in fields) {
            try {
                field.isAccessible = true
                infos[field.name] = "" + field.get(null)
                Log.d(TAG, field.name + " : " + field.get(null))
            } catch (e: Exception) {
                Log.e(TAG, "an error occured when collect crash info", e)
            }
        }
    }

    private fun daysOfTwo(oDate: Date): Int {
        val aCalendar = Calendar.getInstance()
        val zone = aCalendar.timeZone
        val day1 = (aCalendar.timeInMillis + zone.getOffset(aCalendar.timeInMillis)) / 86400000L
        aCalendar.time = oDate
        val day2 = (aCalendar.timeInMillis + zone.getOffset(aCalendar.timeInMillis)) / 86400000L
        // Whole local calendar days since the epoch are compared, so dates from an earlier year
        // still count. For example, today is day 50 and the file is day 38, giving 12.
        return (day1 - day2).toInt()
    }

    private fun daysOfTwo(oDate: Long): Int {
        return daysOfTwo(Date(oDate))
    }

    /**
     * 删除旧的错误报告文件
     */
    private fun deleteOldFile(dir: String) {

        val fd = File(dir)
        if (!fd.exists()) {
            return
        }
        val files = fd.listFiles()

        // Pruning only starts once the folder holds more than ten entries; then every entry last
        // modified over ten local days ago is deleted, so 12 files with 3 old ones leave 9.
        if (null == files || files.size <= 10) return

        for (file in files) {
            if (daysOfTwo(file.lastModified()) > 10) file.delete()
        }
    }

    /**
     * 自定义错误处理,收集设备信息并保存错误信息到文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private fun handleException(ex: Throwable?): Boolean {
        // Returning false lets uncaughtException pass the crash to the previous handler.
        if (ex == null) {
            return false
        }

        object : Thread() {
            override fun run() {
                Looper.prepare()
                Looper.loop()
            }
        }.start()

        // Collection and writing run on the crashing thread, before uncaughtException pauses and
        // kills the process.
        this.collectDeviceInfo(mContext)
        this.saveCrashInfo2File(ex)
        return true
    }

    fun init(context: Context) {
        mContext = context
        // The previous handler is kept so a crash this class declines can be passed on.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        initPath()
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Whenever handleException completes for the non-null ex, it returns true, so the else
        // branch runs: after a three-second pause the process is killed and the VM exits without
        // calling the previous handler.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(thread, ex)
        } else {
            try {
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "error : ", e)
            }

            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(1)
        }
    }

    private fun initPath() {
        // Without a context crashPath stays empty, which turns off crash file writing later.
        if (mContext == null) return
        crashPath = LOGUtils.getMyLogPath(mContext!!) + DIR_PATH
        if (!TextUtils.isEmpty(crashPath)) {
            val file = File(crashPath)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }
}
