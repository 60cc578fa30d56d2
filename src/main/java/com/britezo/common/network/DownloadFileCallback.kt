package com.britezo.common.network

import java.io.File

/** Progress and outcome of DownloadFileUtil.download. */
interface DownloadFileCallback {
    /** Whole percent written so far, 1 to 100. */
    fun onProgress(progress: Int)

    fun onSuccess(file: File)

    fun onFailure(e: Exception)
}
