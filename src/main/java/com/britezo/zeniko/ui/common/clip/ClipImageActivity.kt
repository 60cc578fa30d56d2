package com.britezo.zeniko.ui.common.clip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.britezo.common.base.BaseAppActivity
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityClipImageBinding
import java.io.File

/**
 * 裁剪图片: shows the image of the intent's data in a ClipViewLayout. OK saves the clipped part as
 * a PNG in the cache folder and returns its file Uri as the result's data; cancel returns nothing.
 */
class ClipImageActivity : BaseAppActivity<BaseViewModel, ActivityClipImageBinding>() {

    override fun layoutId(): Int = R.layout.activity_clip_image

    override fun initView(savedInstanceState: Bundle?) {
        intent.data?.let { mViewBinding.clipViewLayout2.setImageSrc(it) }
        mViewBinding.btnCancel.setOnClickListener { finish() }
        mViewBinding.btOk.setOnClickListener {
            val bitmap = mViewBinding.clipViewLayout2.clip()
            if (bitmap != null) {
                val file = File(externalCacheDir ?: cacheDir, "clip_${System.currentTimeMillis()}.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
            finish()
        }
    }
}
