/*
 * Writes a Retrofit ResponseBody to a file and reports progress, success or failure through an
 * optional DownloadFileCallback. download awaits writeFile, which first creates the directory and
 * removes any existing file, reporting a setup error and stopping if that fails. It then copies
 * the stream in 1 KB chunks.
 */
package com.britezo.common.network

import com.blankj.utilcode.util.LogUtils

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import okhttp3.ResponseBody

object DownloadFileUtil {

    suspend fun download(
        fileName: String,
        filePath: String,
        downloadFileBody: ResponseBody,
        callback: DownloadFileCallback?
    ) = coroutineScope {
        // async inherits the caller's dispatcher, so the blocking write runs wherever the calling
        // coroutine runs.
        async {
            writeFile(filePath, fileName, downloadFileBody, callback)
        }
    }.await()

    private fun writeFile(
        filePath: String,
        fileName: String,
        downloadFileBody: ResponseBody,
        callback: DownloadFileCallback?
    ) {
        val file: File
        try {
            val parentFile = File(filePath)
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            file = File(parentFile.canonicalPath, fileName)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            callback?.onFailure(e)
            return
        }
        try {
            var progress: Int
            var progress_tmp = 0
            val buf = ByteArray(1024)
            val fileSize = downloadFileBody.contentLength()
            var readFileSize = 0L

            var len: Int

            downloadFileBody.byteStream().use { `in` ->
                FileOutputStream(file).use { fos ->
                    while (`in`.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        readFileSize += len.toLong()
                        // For 2048 of 10240 bytes read, progress is 20; callbacks fire only when
                        // the percentage rises, so there are at most about 100 calls. With an
                        // unknown length of -1 the value is negative and no progress callback
                        // fires.
                        progress = (100 * readFileSize / fileSize).toInt()
                        if (progress > progress_tmp) {
                            callback?.onProgress(progress)
                            progress_tmp = progress
                        }
                    }
                    fos.flush()
                }
            }
            callback?.onSuccess(file)

            LogUtils.e("DownloadFileUtil.download filepath: " + file.path)
        } catch (e: Exception) {
            // Removes the partial file before reporting, so a failed download leaves nothing
            // behind.
            if (file.exists()) file.delete()
            callback?.onFailure(e)
        }
    }
}
