/*
 * Lets the user aim the back camera at something, reads one pixel from each analysis frame and
 * shows its hue and saturation live. A capture tap then stops the camera, freezes that colour and
 * enables sliders for brightness and for small hue and saturation offsets, which are sent to the
 * activity-scoped RemoteControlViewModel. The view model's isCapturingState flag chooses between
 * the live-camera mode and the slider mode. Colour moves from LuminosityAnalyzer on
 * cameraExecutor, through mHandler messages, into capturedHSV via callBack. showCaptureUI freezes
 * capturedHSV, and updateHSVByDragProgress derives capturedColor from it plus each slider offset.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View

import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.britezo.common.base.BaseAppFragment
import com.britezo.lib.appContext
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LightColorPickerBean
import com.britezo.zeniko.databinding.FragmentColorPickerCameraBinding
import com.britezo.zeniko.helper.BaseHandlerCallBack
import com.britezo.zeniko.helper.NoLeakHandler
import com.britezo.zeniko.helper.PermissionPageManagement
import com.britezo.zeniko.view.CommonTip6Popup
import com.noober.background.drawable.DrawableCreator

import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.roundToInt

class CameraColorPickerFragment : BaseAppFragment<RemoteControlViewModel, FragmentColorPickerCameraBinding>(),
  BaseHandlerCallBack {

  /**
   * Single worker thread that runs LuminosityAnalyzer; it is created in initView and shut down in
   * onDestroyView, so analysis cannot outlive the view.
   */
  private lateinit var cameraExecutor: ExecutorService
  /**
   * ARGB of the current result. In slider mode it is rebuilt after every hue or saturation change,
   * so it carries both adjustments together.
   */
  private var capturedColor = Color.WHITE
  /**
   * Base colour that the slider offsets are measured from. It is written by callBack while
   * capturing, or restored from the view model record, and updateHSVByDragProgress only reads it.
   */
  private val capturedHSV = FloatArray(3)
  /**
   * Scratch array that updateHSVByDragProgress fills from capturedColor and then edits in place.
   */
  private val miniAdjustmentHSV = FloatArray(3)
  /**
   * Maximum of the hue and saturation sliders; one slider step is one degree of hue or one percent
   * of saturation.
   */
  private val miniAdjustmentValue = 20

  /**
   * Last progress handled by the hue slider; -1 means none yet, so the first callback is never
   * skipped as a repeat.
   */
  private var hueProgress = -1
  private var satProgress = -1

  private val mHandler: NoLeakHandler by lazy {
    NoLeakHandler(this)
  }

  override fun layoutId(): Int = R.layout.fragment_color_picker_camera

  /**
   * Scoped to the activity, so capture mode, mask state and the stored record outlive this
   * fragment.
   */
  override fun createViewModel(): RemoteControlViewModel =
    ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))

  override fun createObserver() {
    super.createObserver()
    // Moves the brightness slider to a value synced from the view model when it differs from the
    // slider's current position.
    mViewModel.syncLightBrightnessLiveData.observe(viewLifecycleOwner) {
      if (it == null || it != mViewBinding.dragProgressView1.progress)
        mViewBinding.dragProgressView1.setProgress(it!!)
    }
  }

  /**
   * Shown only when camera permission is permanently denied; its right button opens the system
   * settings page.
   */
  fun showTipOpenCameraPopup() {
    CommonTip6Popup(requireActivity()).apply {
      bindLifecycleOwner(requireActivity())
      setPopupGravity(Gravity.CENTER)
      initData(
        title = getString(R.string.popup_tip_qsxjqx_title),
        rightButton = {
          PermissionPageManagement.goToSetting(requireActivity())
        }
      )
    }.showPopupWindow()
  }

  override fun initView(savedInstanceState: Bundle?) {
    cameraExecutor = Executors.newSingleThreadExecutor()
    // Sliders stay locked until a colour has been captured.
    enableDragOfProgressView(false)

    mViewBinding.dragProgressView1.setMaxProgress(100)
    // The percentage label follows every change, but only user drags are sent; the touch-end
    // callback forces the command out.
    mViewBinding.dragProgressView1.setOnProgressListener { dragProgress, isFromUser, isTouchEnd ->
      mViewBinding.tvProgressBrightness.text = "$dragProgress%"
      if (isFromUser) {
        mViewModel.changeColorPicker(
          brightness = dragProgress,
          isForceSendCmd = isTouchEnd
        )
      }
    }

    mViewBinding.dragProgressView2.setMaxProgress(miniAdjustmentValue)
    mViewBinding.dragProgressView3.setMaxProgress(miniAdjustmentValue)
    // Repeated callbacks at the same position are skipped, but a touch end always passes so the
    // final value is force-sent.
    mViewBinding.dragProgressView2.setOnProgressListener { dragProgress, isFromUser, isTouchEnd ->
      if (hueProgress == dragProgress && !isTouchEnd) {
        return@setOnProgressListener
      }
      hueProgress = dragProgress
      updateHSVByDragProgress(0, dragProgress, isFromUser, isTouchEnd)
    }
    mViewBinding.dragProgressView3.setOnProgressListener { dragProgress, isFromUser, isTouchEnd ->
      if (satProgress == dragProgress && !isTouchEnd) {
        return@setOnProgressListener
      }
      satProgress = dragProgress
      updateHSVByDragProgress(1, dragProgress, isFromUser, isTouchEnd)
    }

    // Ignore clicks that follow the previous one within a second
    var lastClick = 0L
    mViewBinding.tvCapture.setOnClickListener {
      if (System.currentTimeMillis() - lastClick < 1000L) {
        return@setOnClickListener
      }
      lastClick = System.currentTimeMillis()
      // Camera permission is requested on every tap. A grant toggles between camera mode and
      // slider mode through showCaptureUI.
      XXPermissions.with(this@CameraColorPickerFragment)
        .permission(Manifest.permission.CAMERA)
        .request(object : OnPermissionCallback {
          override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            showCaptureUI()
          }

          override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            // A plain denial does nothing; only a permanent denial leads the user to settings.
            if (never) {
              showTipOpenCameraPopup()
            }
          }
        })
    }
    // Switch on covers the preview, unbinds all camera use cases and drops queued colour samples.
    // Switch off uncovers it and restarts the camera only in capture mode; otherwise the second
    // mask is hidden so the sliders are reachable.
    mViewBinding.vSwitchMask2.addSwitchStateChangeListener {
      if (it) {
        mViewBinding.vCameraMask.openMask()
        mViewBinding.vSwitchMask2.openMask()
        // Waits on the provider future on the main thread before unbinding.
        ProcessCameraProvider.getInstance(requireContext()).get().unbindAll()
        mHandler.removeCallbacksAndMessages(null)
      } else {
        mViewBinding.vCameraMask.hideMask()
        if (mViewModel.isCapturingState) {
          mViewBinding.vSwitchMask2.openMask()
          enableDragOfProgressView(false)
          startCameraWithRequestPermission()
        } else {
          mViewBinding.vSwitchMask2.hideMask()
        }
      }
      mViewModel.changeColorPickerSwitch(pickerSwitchOpen = it)
    }
    // Capture mode starts from default values; slider mode restores the last stored result.
    if (mViewModel.isCapturingState) {
      initColorPicker()
    } else {
      mViewModel.isCapturingState = false
      //拖动状态
      //展示上次结果
      val capturedHue = mViewModel.lightOptRecordData!!.totalBrightness
      val hue = mViewModel.lightOptRecordData!!.pickerHue
      val saturation = mViewModel.lightOptRecordData!!.pickerSat
      val capturedH = mViewModel.lightOptRecordData!!.pickerCapturedHue
      val capturedS = mViewModel.lightOptRecordData!!.pickerCapturedSat
      val capturedV = mViewModel.lightOptRecordData!!.pickerCapturedValue
      val dragHue = mViewModel.lightOptRecordData!!.pickerAdjustHue
      val dragSaturation = mViewModel.lightOptRecordData!!.pickerAdjustSat
      val colorPicker1 = LightColorPickerBean(
        brightness = capturedHue!!,
        hue = hue!!,
        sat = saturation!!,
        adjustHue = dragHue!!,
        adjustSat = dragSaturation!!,
        capturedHue = capturedH!!,
        capturedSat = capturedS!!,
        capturedValue = capturedV!!
      )
      // capturedHSV is rebuilt from the stored captured colour, not from the adjusted hue and
      // saturation, so restored offsets are measured from the original capture.
      capturedHSV[0] = colorPicker1.capturedHue
      capturedHSV[1] = colorPicker1.capturedSat
      capturedHSV[2] = colorPicker1.capturedValue
      capturedColor = Color.HSVToColor(capturedHSV)
      LogUtils.e("capturedHSV: $capturedHSV")
      mViewBinding.tvH.visibility = View.GONE
      mViewBinding.tvS.visibility = View.GONE
      mViewBinding.colorPointer.visibility = View.GONE
      mViewBinding.pointerRing.visibility = View.GONE

      mViewBinding.llResult.visibility = View.VISIBLE
      mViewBinding.vCaptureColor.visibility = View.VISIBLE
      mViewBinding.tvCapture.text = getString(R.string.fragment_color_picker_camera_cs)
      // Same bottom-bar gradient that showCaptureUI applies when it enters slider mode.
      mViewBinding.blBottomBar.background = DrawableCreator
        .Builder()
        .setGradient(DrawableCreator.Gradient.Linear)
        .setGradientColor(
          Color.parseColor("#00000000"),
          Color.parseColor("#26080808"),
          Color.parseColor("#80121212")
        )
        .build()

      // Puts the sliders back at their stored positions before they are unlocked.
      mViewBinding.dragProgressView1.setProgress(colorPicker1.brightness)
      mViewBinding.dragProgressView2.setProgress(colorPicker1.adjustHue)
      mViewBinding.dragProgressView3.setProgress(colorPicker1.adjustSat)
      enableDragOfProgressView(true)
      mViewModel.changeColorPicker(
        picker = colorPicker1
      )
    }

    // Mask state is restored from the view model; in capture mode the second mask stays over the
    // sliders even when the preview is uncovered.
    if (mViewModel.isOpenCameraMask) {
      mViewBinding.vSwitchMask2.openSwitch()
      mViewBinding.vCameraMask.openMask()
      mViewBinding.vSwitchMask2.openMask()
    } else {
      mViewBinding.vCameraMask.hideMask()
      if (mViewModel.isCapturingState) {
        mViewBinding.vSwitchMask2.openMask()
      }
    }
  }

  /**
   * Sends a neutral picker state: hue 180, full saturation and value, both offset sliders at 10 of
   * 20, and the brightness kept from the stored record.
   */
  private fun initColorPicker() {
    //重置拖动状态
    val capturedHue = mViewModel.lightOptRecordData!!.totalBrightness
    val capturedH = 180f
    val capturedS = 1f
    val capturedV = 1f
    val colorPicker1 = LightColorPickerBean(
      brightness = capturedHue!!,
      adjustHue = miniAdjustmentValue / 2,
      adjustSat = miniAdjustmentValue / 2,
      capturedHue = capturedH,
      capturedSat = capturedS,
      capturedValue = capturedV
    )
    mViewBinding.dragProgressView1.setProgress(colorPicker1.brightness)
    mViewBinding.dragProgressView2.setProgress(colorPicker1.adjustHue, false)
    mViewBinding.dragProgressView3.setProgress(colorPicker1.adjustSat, false)
    mViewBinding.tvProgressH.text = "0°"
    mViewBinding.tvProgressS.text = "0%"
    mViewModel.changeColorPicker(
      picker = colorPicker1
    )
  }

  /**
   * All three sliders are locked or unlocked together.
   */
  private fun enableDragOfProgressView(isEnable: Boolean) {
    mViewBinding.dragProgressView1.setDrag(isEnable)
    mViewBinding.dragProgressView2.setDrag(isEnable)
    mViewBinding.dragProgressView3.setDrag(isEnable)
  }

  /**
   * Slider position that means zero saturation offset, chosen so that the 0..20 slider keeps
   * saturation within 0..100 percent. Saturation 0.95 gives 95, which is 5 from the edge, so the
   * junction is 15 and the offsets span -15..+5 (80..100%). Saturation 0.04 gives a junction of 4
   * and offsets -4..+16. Mid-range values give 10 and offsets of ±10.
   */
  private fun getPositiveAndNegativeJunctionProgressForSaturation() =
    capturedHSV[1].times(100).roundToInt().let {
      val distanceToEdge = 100 - it
      return@let if (distanceToEdge < miniAdjustmentValue / 2) {
        miniAdjustmentValue - distanceToEdge
      } else if (it < miniAdjustmentValue / 2) {
        it
      } else {
        miniAdjustmentValue / 2
      }
    }

  /**
   * Hue wraps around, so its zero point is always the slider centre, 10, giving offsets of ±10
   * degrees.
   */
  private fun getPositiveAndNegativeJunctionProgressForHue() = miniAdjustmentValue / 2

  /**
   * junIndex 0 edits hue and 1 edits saturation. The offset equals dragProgress minus the
   * junction, and the label carries its sign and unit.
   */
  private fun updateHSVByDragProgress(
    junIndex: Int, dragProgress: Int, isFromUser: Boolean,
    isFinish: Boolean
  ) {
    LogUtils.e("dragProgress: $dragProgress, isFromUser:$isFromUser")
    val junctionProgress = if (junIndex == 0) {
      getPositiveAndNegativeJunctionProgressForHue()
    } else {
      getPositiveAndNegativeJunctionProgressForSaturation()
    }
    val uiOffset = if (dragProgress > junctionProgress) {
      dragProgress - junctionProgress
    } else if (dragProgress < junctionProgress) {
      -(junctionProgress - dragProgress)
    } else {
      0
    }
    val unit = if (junIndex == 0) "°" else "%"
    val plusUiOffsetUnit = if (dragProgress > junctionProgress) {
      "+${dragProgress - junctionProgress}$unit"
    } else if (dragProgress < junctionProgress) {
      "-${junctionProgress - dragProgress}$unit"
    } else {
      "0$unit"
    }

    // Starts from the current result, so the component not being edited keeps its adjusted value.
    // The edited one is then reset to capturedHSV before its offset is added, so offsets never
    // accumulate.
    Color.colorToHSV(capturedColor, miniAdjustmentHSV)
    when (junIndex) {
      0 -> {
        miniAdjustmentHSV[0] = capturedHSV[0]
        mViewBinding.tvProgressH.text = plusUiOffsetUnit


        // Captured hue 355 with progress 18 gives an offset of +8, so 363, which the wrap below
        // turns into 3.
        var newHue = miniAdjustmentHSV[0] + uiOffset

        when {
          newHue > 360f -> {
            newHue -= 360f
          }
          newHue < 0f -> {
            newHue += 360f
          }
        }
        miniAdjustmentHSV[0] = newHue
        // Only user drags reach the view model; isFinish forces the command on touch end.
        if (isFromUser) {
          mViewModel.changeColorPicker(
            hus = miniAdjustmentHSV[0].roundToInt(),
            adjustHue = dragProgress,
            isForceSendCmd = isFinish
          )
        }

        mViewBinding.tvResultH.text = "H: ${miniAdjustmentHSV[0].roundToInt()}°"
      }
      1 -> {
        miniAdjustmentHSV[1] = capturedHSV[1]
        mViewBinding.tvProgressS.text = plusUiOffsetUnit
        // Slider steps are whole percent: an offset of +5 adds 0.05 to saturation.
        miniAdjustmentHSV[1] += uiOffset / 100f
        if (isFromUser) {
          mViewModel.changeColorPicker(
            sat = (miniAdjustmentHSV[1] * 100).roundToInt(),
            adjustSat = dragProgress,
            isForceSendCmd = isFinish
          )
        }
        mViewBinding.tvResultS.text = "S: ${(miniAdjustmentHSV[1] * 100).roundToInt()}%"
      }
    }

    // The edited HSV becomes the new result colour and is shown in the swatch.
    capturedColor = Color.HSVToColor(miniAdjustmentHSV)
    mViewBinding.vCaptureColor.setBackgroundColor(capturedColor)
    mViewBinding.vCaptureColor.visibility = View.VISIBLE
  }

  /**
   * Toggles mode. Leaving capture mode freezes the last sample as the result and unlocks the
   * sliders at zero offset. Entering it locks the sliders, resets to defaults and starts the
   * camera after a permission check.
   */
  fun showCaptureUI() {
    if (mViewModel.isCapturingState) {
      //取消摄像头
      ProcessCameraProvider.getInstance(requireContext()).get().unbindAll()
      // Pending samples are dropped so none is left queued for callBack after capturedHSV has been
      // frozen.
      mHandler.removeCallbacksAndMessages(null)
      //状态变为拖动状态
      mViewModel.isCapturingState = false
      mViewBinding.tvH.visibility = View.GONE
      mViewBinding.tvS.visibility = View.GONE
      mViewBinding.colorPointer.visibility = View.GONE
      mViewBinding.pointerRing.visibility = View.GONE

      mViewBinding.llResult.visibility = View.VISIBLE
      capturedColor = Color.HSVToColor(capturedHSV)
      mViewBinding.tvResultH.text = "H: ${capturedHSV[0].roundToInt()}°"
      mViewBinding.tvResultS.text = "S: ${(capturedHSV[1] * 100).roundToInt()}%"
      mViewBinding.vCaptureColor.setBackgroundColor(capturedColor)
      mViewBinding.vCaptureColor.visibility = View.VISIBLE
      mViewBinding.tvCapture.text = getString(R.string.fragment_color_picker_camera_cs)
      mViewBinding.blBottomBar.background = DrawableCreator
        .Builder()
        .setGradient(DrawableCreator.Gradient.Linear)
        .setGradientColor(
          Color.parseColor("#00000000"),
          Color.parseColor("#26080808"),
          Color.parseColor("#80121212")
        )
        .build()


      // Sends the captured hue and saturation with both sliders at their junctions, and keeps the
      // raw capture so slider mode can be restored later.
      mViewModel.changeColorPicker(
        hus = capturedHSV[0].roundToInt(),
        sat = (capturedHSV[1] * 100).roundToInt(),
        adjustHue = getPositiveAndNegativeJunctionProgressForHue(),
        adjustSat = getPositiveAndNegativeJunctionProgressForSaturation(),
        capturedHue = capturedHSV[0],
        capturedSat = capturedHSV[1],
        capturedValue = capturedHSV[2]
      )
      // Sliders sit at their junctions, which is why both offset labels are reset to zero.
      mViewBinding.dragProgressView2.setProgress(getPositiveAndNegativeJunctionProgressForHue())
      mViewBinding.dragProgressView3.setProgress(getPositiveAndNegativeJunctionProgressForSaturation())
      mViewBinding.tvProgressH.text = "0°"
      mViewBinding.tvProgressS.text = "0%"
      // The second mask is lifted so the now-enabled sliders can be used.
      mViewBinding.vSwitchMask2.hideMask()
      enableDragOfProgressView(true)
    } else {
      //开启拾色状态
      mViewModel.isCapturingState = true
      mViewBinding.vSwitchMask2.openMask()
      enableDragOfProgressView(false)
      initColorPicker()

      startCameraWithRequestPermission()
    }
  }

  override fun onResume() {
    super.onResume()

    LogUtils.e("isCapturingState:${mViewModel.isCapturingState},isMaskSwitchOpen:${mViewModel.isOpenCameraMask}")
    // The camera restarts on resume only in capture mode with the mask off, and only if permission
    // is already granted, so resuming never prompts.
    if (mViewModel.isCapturingState && !mViewModel.isOpenCameraMask) {
      // Below API 23 the camera permission is granted at install time, so no check is needed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
          ) == PackageManager.PERMISSION_GRANTED
        ) {
          // Permission has already been granted
          startCameraBefore()
        }
      } else {
        startCameraBefore()
      }
    } else if (!mViewModel.isCapturingState) {
      // In slider mode the view model's picker data is synced instead.
      mViewModel.syncColorPickerDataWhenFragmentResume()
    }
  }

  /**
   * Stops the analyzer thread and drops queued colour messages so callBack() cannot touch the
   * destroyed view. The instance outlives its view, so the slider positions are forgotten and the
   * next view's restored positions are not skipped as repeats.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    LogUtils.e()
    cameraExecutor.shutdown()
    mHandler.removeCallbacksAndMessages(null)
    hueProgress = -1
    satProgress = -1
  }

  private fun startCameraWithRequestPermission() {
    XXPermissions.with(this)
      .permission(Manifest.permission.CAMERA)
      .request(object : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
          startCameraBefore()
        }

        // A denial here only runs the callback's default handling; the camera stays off.
        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
          super.onDenied(permissions, never)
        }
      })
  }

  /**
   * Switches the UI to live mode: pointer and live H/S labels shown, result swatch and panel
   * hidden, bottom bar cleared. The camera starts after that.
   */
  private fun startCameraBefore() {
    mViewBinding.vCaptureColor.visibility = View.GONE
    mViewBinding.colorPointer.visibility = View.VISIBLE
    mViewBinding.pointerRing.visibility = View.VISIBLE
    mViewBinding.llResult.visibility = View.GONE
    mViewBinding.tvCapture.text = getString(R.string.fragment_color_picker_camera_bs)
    mViewBinding.tvH.visibility = View.VISIBLE
    mViewBinding.tvS.visibility = View.VISIBLE
    mViewBinding.blBottomBar.background = null
    startCamera()
  }

  private fun startCamera() {
    // Create an instance which we can configure, bind to a lifecycle, and attach to the
    // preview stream.
    val camProviderFuture = ProcessCameraProvider.getInstance(requireContext())
    // The listener runs on the main executor, so binding and preview setup happen on the UI
    // thread.
    camProviderFuture.addListener({
      val cameraProvider = camProviderFuture.get()
      val preview = Preview.Builder().build()
      preview.setSurfaceProvider(mViewBinding.previewView.surfaceProvider)

      // RGBA output lets the analyzer read bytes as R, G, B, A. Keep-only-latest drops the frames
      // that pile up while the analyzer is busy.
      val imageAnalysis = ImageAnalysis.Builder()
        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
      imageAnalysis.setAnalyzer(
        cameraExecutor,
        LuminosityAnalyzer { luma -> LogUtils.e("Average luminosity: $luma") })

      val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

      try {
        // Unbinding first lets this run again, from resume or from the switch, without binding the
        // use cases twice.
        cameraProvider.unbindAll()
        // Bound to the fragment's own lifecycle; a binding failure is only logged, leaving the
        // preview blank.
        cameraProvider.bindToLifecycle(
          this, cameraSelector, preview, imageAnalysis
        )
      } catch (exc: Exception) {
        LogUtils.e("Use case binding failed :$exc")
      }
    }, ContextCompat.getMainExecutor(requireContext()))
  }

  /**
   * msg.what carries an ARGB colour. Removing all pending messages first discards the backlog of
   * older samples that were queued behind this one.
   */
  override fun callBack(msg: Message) {
    mHandler.removeCallbacksAndMessages(null)
    // Overwrites the shared base colour that showCaptureUI later freezes.
    Color.colorToHSV(msg.what, capturedHSV)
    mViewBinding.colorPointer.background = DrawableCreator
      .Builder()
      .setCornersRadius(resources.getDimension(com.britezo.common.R.dimen.size9))
      .setStrokeColor(ContextCompat.getColor(appContext, R.color.color_white))
      .setStrokeWidth(resources.getDimension(com.britezo.common.R.dimen.size2))
      .setSolidColor(msg.what)
      .build()
    mViewBinding.tvH.text = "H: ${capturedHSV[0].roundToInt()}°"
    // Saturation is shown as a whole percent: 0.456 becomes 46%.
    mViewBinding.tvS.text = "S: ${(capturedHSV[1] * 100).roundToInt()}%"
  }

  /**
   * Runs on cameraExecutor, once for each frame the backpressure strategy lets through.
   */
  private inner class LuminosityAnalyzer(private val listener: (luma: Double) -> Unit) :
    ImageAnalysis.Analyzer {

    private fun ByteBuffer.toByteArray(): ByteArray {
      // Rewinding makes the copy start at byte 0 whatever the buffer's position was. The copy
      // moves the position to the limit, which the absolute reads below ignore.
      rewind()    // Rewind the buffer to zero
      val data = ByteArray(remaining())
      get(data)   // Copy the buffer into a byte array
      return data // Return the byte array
    }

    override fun analyze(image: ImageProxy) {
      // Frames in any other format are closed without sampling.
      if (image.format == PixelFormat.RGBA_8888) {

        val buffer = image.planes[0].buffer
        val data = buffer.toByteArray()
        // Byte offset halfway through the frame data.
        val middle = data.size / 2
        // Sample the RGBA pixel half a row past the middle of the frame
        val rowBytes =
          image.planes[0].pixelStride * image.width
        val rIndex = rowBytes / 2 + middle
        val gIndex = rowBytes / 2 + middle + 1
        val bIndex = rowBytes / 2 + middle + 2
        val aIndex = rowBytes / 2 + middle + 3
        // Masking with 0xff turns the signed byte into 0..255: byte -1 becomes 255.
        val r: Int = buffer[rIndex].toInt() and 0xff
        val g: Int = buffer[gIndex].toInt() and 0xff
        val b: Int = buffer[bIndex].toInt() and 0xff
        val a: Int = buffer[aIndex].toInt() and 0xff
        val sampledColor = Color.argb(a, r, g, b)
        // The colour travels as the message's what and is delayed 200 ms, which spaces the UI
        // updates.
        mHandler.sendEmptyMessageDelayed(sampledColor, 200)
      }
      // Every frame must be closed, or CameraX stops delivering new ones to the analyzer.
      image.close()
    }
  }
}
