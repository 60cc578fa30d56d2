package com.britezo.zeniko.utils

import java.io.File

object FileSizeUtil {
    private const val MAX_UPLOAD_BYTES = 2L * 1024 * 1024

    /** Whether file is small enough to upload as it is: at most 2 MB. */
    fun isSatisfyUpload(file: File): Boolean = file.length() <= MAX_UPLOAD_BYTES
}
