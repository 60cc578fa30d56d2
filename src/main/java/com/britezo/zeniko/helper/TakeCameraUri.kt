package com.britezo.zeniko.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a photo with the camera app into a new file in the external cache folder, shared through
 * the app's FileProvider ("<package>.fileprovider", paths in R.xml.file_paths). The result is that
 * file's uri, or null when no photo was taken. rearCamera asks for the back camera (a sampled
 * colour), otherwise the front one (an avatar).
 */
class TakeCameraUri(private val rearCamera: Boolean = false) : ActivityResultContract<Unit?, Uri?>() {
    private var uri: Uri? = null

    override fun createIntent(context: Context, input: Unit?): Intent {
        val file = File(context.externalCacheDir, "camera_${System.currentTimeMillis()}.jpg")
        val photoUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        uri = photoUri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            .putExtra("android.intent.extras.CAMERA_FACING", if (rearCamera) 0 else 1)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) uri else null
}
