/*
 * Lets the user pick a color by touching a photo, then saves that color with a name and a
 * brightness value to the local database. A photo comes from the camera or the gallery through the
 * bottom popup; each path first asks for a permission, then its result goes through the clipping
 * screen, and the clipped image is scaled into ivPhoto. Touching the photo writes curColor, the
 * progress bar writes num1, and the save button reads both. Save is enabled only when the trimmed
 * name is not blank and curColor is not 0.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.britezo.common.R
import com.britezo.common.base.BaseAppFragment
import com.britezo.lib.getAppContext
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.data.BottomSheetPopupItemBean
import com.britezo.zeniko.databinding.FragmentColorPickerBinding
import com.britezo.zeniko.greendao.ColorCollectDataDao
import com.britezo.zeniko.helper.AppPermissionInterceptor
import com.britezo.zeniko.helper.TakeCameraUri
import com.britezo.zeniko.model.ColorCollectData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.common.clip.ClipImageActivity
import com.britezo.zeniko.utils.MyInputFilter
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.view.BottomSheetPopup
import com.noober.background.drawable.DrawableCreator

@Deprecated("")
class ColorPickerFragment : BaseAppFragment<BaseViewModel, FragmentColorPickerBinding>() {
    /**
     * Built on the first showChooseDialog call and reused by later calls.
     */
    private var popup: BottomSheetPopup? = null

    /**
     * Registered in onCreate; its callback passes the returned Uri on to clipImageLauncher.
     */
    lateinit var takeCameraUriLauncher: ActivityResultLauncher<Unit?>
    private lateinit var clipImageLauncher: ActivityResultLauncher<Intent>
    override fun layoutId(): Int = com.britezo.zeniko.R.layout.fragment_color_picker

    /**
     * 0 means no color picked yet, and the save gating depends on that. A touched black pixel
     * still counts, because the forced alpha makes it 0xFF000000, which is not 0.
     */
    private var curColor = 0
    /**
     * Brightness value. Only the progress listener assigns it, and the add and subtract buttons
     * keep it within minNum1..maxNum1.
     */
    private var num1 = 0
    private val minNum1 = 0
    private val maxNum1 = 255


    /**
     * All launchers are registered here, before the fragment starts, as the Activity Result API
     * requires. The camera and gallery callbacks read clipImageLauncher only when a result
     * arrives, so assigning it last is fine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        takeCameraUriLauncher =
            registerForActivityResult(TakeCameraUri(true)) { uri: Uri? ->
                LogUtils.e("uri: $uri")
                // A null uri means no clipping screen is opened and the photo stays as it was.
                uri?.let {
                    clipImageLauncher.launch(
                        Intent(
                            requireActivity(),
                            ClipImageActivity::class.java
                        ).setData(uri)
                    )
                }
            }
        openGalleryLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                LogUtils.e("uri: $uri")
                // Same path as the camera result: a non-null gallery uri goes to the clipping
                // screen.
                uri?.let {
                    clipImageLauncher.launch(
                        Intent(
                            requireActivity(),
                            ClipImageActivity::class.java
                        ).setData(uri)
                    )
                }
            }
        clipImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                LogUtils.e("剪切图片：${result.data?.data}")
                // The clipped image's Uri is turned into a file and decoded before scaling.
                result.data?.data?.let {
                    val bitmap = ImageUtils.getBitmap(UriUtils.uri2File(it))
                    // Scales the width to the size275 dimension and uses the same factor for the
                    // height, so the aspect ratio is kept. For example, if size275 resolves to 825
                    // px and the bitmap is 1650×1200, then scale is 0.5 and the result is 825×600.
                    val scale: Float = resources.getDimension(R.dimen.size275) / bitmap.width
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    // The final true turns on filtering, so the downscaled pixels are smoothed,
                    // which also changes the colors that touches will sample.
                    val createBitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                    mViewBinding.ivPhoto.setImageDrawable(BitmapDrawable(resources, createBitmap))
                }
            }


    }

    override fun initView(savedInstanceState: Bundle?) {


        // Samples the pixel under the finger and uses the touch coordinates directly as bitmap
        // pixel indexes.
        mViewBinding.ivPhoto.setOnTouchListener { view, event ->
            val drawable =
                (mViewBinding.ivPhoto.drawable as BitmapDrawable)
            val bitmap =
                drawable.bitmap ?: return@setOnTouchListener false
            try {
                val currentX = event.x.toInt()
                val currentY = event.y.toInt()
                // getPixel throws IllegalArgumentException when x or y is outside the bitmap. The
                // catch below absorbs it, and curColor keeps its previous value.
                val pixel = bitmap.getPixel(currentX, currentY)
                val r = Color.red(pixel)
                val b = Color.blue(pixel)
                val g = Color.green(pixel)
                LogUtils.e("r:$r,g:$g,b:$b")
                // The source alpha is dropped, so every picked color is fully opaque.
                curColor = Color.argb(255, r, g, b)
                // This only turns save on when it is off, and it needs a non-blank trimmed name.
                if (!mViewBinding.tvSave.isEnabled)
                    mViewBinding.tvSave.isEnabled = mViewBinding.etName.text?.trim()
                        ?.isBlank() == false

                // The name field's background shows the picked color, with rounded corners and a
                // dark stroke.
                mViewBinding.etName.background =
                    DrawableCreator.Builder().setSolidColor(curColor)
                        .setCornersRadius(resources.getDimension(R.dimen.size3))
                        .setStrokeWidth(resources.getDimension(R.dimen.size1))
                        .setStrokeColor(
                            ContextCompat.getColor(
                                getAppContext(),
                                com.britezo.zeniko.R.color.color_text_dark_more
                            )
                        ).build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning true consumes the DOWN event, so MOVE events keep arriving and dragging
            // resamples continuously.
            return@setOnTouchListener true

        }


        mViewBinding.tvChoosePic.setOnClickListener {
            showChooseDialog()
        }

        mViewBinding.etName.filters = arrayOf(MyInputFilter(10))
        mViewBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Re-evaluates save after each edit, so clearing the name disables the button again.
            override fun afterTextChanged(s: Editable?) {
                mViewBinding.tvSave.isEnabled =
                    s?.trim()?.isBlank() == false && curColor != 0
            }
        })
        // Each click inserts a new row, even with the same name. colorValue is the signed decimal
        // form of the ARGB int; for example, opaque red 0xFFFF0000 is stored as "-65536".
        mViewBinding.tvSave.setOnClickListener {
            val colorCollectDataDao: ColorCollectDataDao =
                DbManager.getInstance(getAppContext()).colorCollectDataDao
            val data = ColorCollectData()
            data.colorName = (mViewBinding.etName.text?.trim().toString())
            data.colorValue = curColor.toString()
            data.brightness = num1.toString()
            val id = colorCollectDataDao.insert(data)
            // The success toast appears only when insert returns a positive row id.
            if (id > 0)
                ToolUtil.show(getString(com.britezo.zeniko.R.string.opt_success))
        }

        mViewBinding.dragProgressView.setMaxProgress(maxNum1)
        // The initial progress is applied from the view's message queue after 100 ms rather than
        // immediately.
        mViewBinding.dragProgressView.postDelayed({
            mViewBinding.dragProgressView.setProgress(num1)
        }, 100)
        // Asks the bar for num1 - 1; num1 itself changes only when the progress listener fires.
        mViewBinding.ivSub.setOnClickListener {
            if (num1 <= minNum1) {
                return@setOnClickListener
            }
            mViewBinding.dragProgressView.setProgress(num1 - 1)
        }
        mViewBinding.ivAdd.setOnClickListener {
            if (num1 >= maxNum1) {
                return@setOnClickListener
            }
            mViewBinding.dragProgressView.setProgress(num1 + 1)
        }


        // The single place that updates both num1 and the etNum text. fromUser and finished are
        // ignored, so button steps and drags are handled the same way.
        mViewBinding.dragProgressView.setOnProgressListener { progress, fromUser, finished ->
            mViewBinding.etNum.setText(progress.toString())
            num1 = progress
            LogUtils.e("1 $progress")
        }
        // Setting a listener, even an empty one, makes etNum clickable.
        mViewBinding.etNum.setOnClickListener { }

    }

    lateinit var openGalleryLauncher: ActivityResultLauncher<String>
    /**
     * Popup positions map to 0 for gallery, 1 for camera and 2 for cancel. Each choice dismisses
     * the popup first.
     */
    private fun showChooseDialog() {
        if (popup == null) {
            popup = BottomSheetPopup(
                this.requireActivity(),
                mutableListOf(
                    BottomSheetPopupItemBean(getString(com.britezo.zeniko.R.string.gallery)),
                    BottomSheetPopupItemBean(getString(com.britezo.zeniko.R.string.camera)),
                    BottomSheetPopupItemBean(getString(com.britezo.zeniko.R.string.cancel)),
                )
            )
            { adapter, view, position ->
                when (position) {
                    0 -> {//相册
                        popup?.dismiss()
                        // The gallery opens only after storage read permission is granted. The
                        // interceptor shows the rationale text.
                        XXPermissions.with(this)
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .interceptor(
                                AppPermissionInterceptor(
                                    getString(com.britezo.zeniko.R.string.sqfwzpqx),
                                    "需要此权限选择一张照片"
                                )
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                    openGalleryLauncher.launch("image/*")
                                }

                                // A denial goes to the callback's default handling and opens
                                // nothing.
                                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                    super.onDenied(permissions, never)
                                }

                            })
                    }
                    1 -> {//拍照
                        popup?.dismiss()
                        XXPermissions.with(this)
                            .permission(Permission.CAMERA)
                            .interceptor(
                                AppPermissionInterceptor(
                                    getString(com.britezo.zeniko.R.string.sysxtqx),
                                    "需要此权限拍摄一张照片"
                                )
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                    // The launcher's input type is Unit?, so null is passed.
                                    takeCameraUriLauncher.launch(null)
                                }

                                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                    super.onDenied(permissions, never)
                                }

                            })

                    }
                    2 -> {
                        popup?.dismiss()
                    }
                }
            }.apply {
                setPopupGravity(Gravity.BOTTOM)
            }

        }
        // Shows the popup on every call, whether it was just built or reused.
        popup?.run {
            showPopupWindow()
        }
    }

    /**
     * Resets the picked color so a recreated view starts with save gated off again; num1 is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        curColor = 0
    }
}
