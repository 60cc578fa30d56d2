/*
 * Lets the user move and zoom an image behind a fixed crop window. One Matrix, transform, maps
 * bitmap pixels to view coordinates: the ImageView draws with it, the touch handling edits it, and
 * clip() replays it onto a new bitmap. clipRect is a square centred in the view and is fixed at
 * each size change. setImageSrc posts its work so that clipRect is already set when the first fit
 * is computed. After every touch event, keepCovered pulls the image back so the window shows no
 * empty space.
 */
package com.britezo.zeniko.ui.common.clip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.britezo.zeniko.R
import kotlin.math.hypot
import kotlin.math.max

/**
 * 图片裁剪布局: shows an image under a dimmed frame with a square (clipType rectangle) or round
 * (clipType circle) window, mHorizontalPadding from the sides, outlined with clipBorderWidth. One
 * finger moves the image, two fingers zoom it; the image always covers the window. clip() returns
 * the part of the image inside the window.
 */
class ClipViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * MATRIX scale type means the image is placed only by transform.
     */
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
    private val transform = Matrix()
    private val clipRect = RectF()
    private val isCircle: Boolean
    private val horizontalPadding: Float
    private val borderWidth: Float
    private var bitmap: Bitmap? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ClipViewLayout)
        // When the attribute is missing, the default of 1 gives a round window.
        isCircle = a.getInt(R.styleable.ClipViewLayout_clipType, 1) == 1
        horizontalPadding = a.getDimension(R.styleable.ClipViewLayout_mHorizontalPadding, 0f)
        // The default border width is one density-independent pixel, expressed in pixels.
        borderWidth = a.getDimension(R.styleable.ClipViewLayout_clipBorderWidth, resources.displayMetrics.density)
        a.recycle()
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the ImageView, so the frame draws on top of the image.
        addView(FrameView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads the image (scaled down to about twice the view's size) and fits it into the window. */
    fun setImageSrc(uri: Uri) {
        post {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            var sample = 1
            // Halves the size while the next halving would still leave both sides at least twice
            // the view's size. Example: a 500x500 view and a 4000x3000 image. Sample 1 passes
            // (2000 and 1500 are both at least 1000), so sample becomes 2. Sample 2 fails (750 is
            // under 1000), so the image is decoded at 2000x1500.
            while (options.outWidth / (sample * 2) >= width * 2 && options.outHeight / (sample * 2) >= height * 2) sample *= 2
            val decoded = context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: return@post
            bitmap = decoded
            imageView.setImageBitmap(decoded)
            // Takes the larger ratio, so the image fills the window in both directions. Example: a
            // 2000x1500 image and a 460x460 window give max(0.23, 0.307) = 0.307, which scales the
            // image to about 613x460.
            val scale = max(clipRect.width() / decoded.width, clipRect.height() / decoded.height)
            transform.setScale(scale, scale)
            // Centres the scaled image on the window.
            transform.postTranslate(clipRect.centerX() - decoded.width * scale / 2, clipRect.centerY() - decoded.height * scale / 2)
            imageView.imageMatrix = transform
        }
    }

    /** The image inside the window, at the window's size on screen. */
    fun clip(): Bitmap? {
        // Returns null before an image has loaded or before the view has a size.
        if (bitmap == null || clipRect.isEmpty) return null
        val out = Bitmap.createBitmap(clipRect.width().toInt(), clipRect.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // The canvas is shifted first and transform is applied after it. The result is that the
        // window's top-left corner lands at (0,0) of the output.
        canvas.translate(-clipRect.left, -clipRect.top)
        canvas.concat(transform)
        canvas.drawBitmap(bitmap!!, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val side = w - 2 * horizontalPadding
        // Example: with w 1080, h 1920 and padding 40, the side is 1000 and the window is (40,
        // 460, 1040, 1460).
        clipRect.set(horizontalPadding, (h - side) / 2, w - horizontalPadding, (h + side) / 2)
    }

    /**
     * Every touch goes to this layout's onTouchEvent, so no child ever receives one.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are consumed but ignored until an image has loaded.
        val b = bitmap ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_POINTER_DOWN -> lastDistance = distance(event)
            MotionEvent.ACTION_POINTER_UP -> {
                // Keep moving with the finger that stays down.
                val i = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(i); lastY = event.getY(i)
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2) {
                val d = distance(event)
                // Guards against dividing by zero when the two fingers touch the same point.
                if (lastDistance > 0f && d > 0f) {
                    transform.postScale(d / lastDistance, d / lastDistance,
                        (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                }
                // The distance is updated on every move, so each scale step uses only the change
                // since the last event.
                lastDistance = d
            } else {
                transform.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x; lastY = event.y
            }
        }
        // Runs after every event, even a plain down, so transform never leaves the window
        // uncovered.
        keepCovered(b)
        imageView.imageMatrix = transform
        return true
    }

    private fun distance(e: MotionEvent) = hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1))

    // Scales up and moves the image so that it covers the whole window.
    private fun keepCovered(b: Bitmap) {
        val r = RectF(0f, 0f, b.width.toFloat(), b.height.toFloat())
        transform.mapRect(r)
        // A value above 1 means the image is narrower or shorter than the window and must grow.
        val grow = max(clipRect.width() / r.width(), clipRect.height() / r.height())
        if (grow > 1f) {
            transform.postScale(grow, grow, clipRect.centerX(), clipRect.centerY())
            r.set(0f, 0f, b.width.toFloat(), b.height.toFloat())
            transform.mapRect(r)
        }
        // Once the image is at least as large as the window, at most one edge can be inside it on
        // each axis. That edge is moved back onto the window's edge.
        val dx = if (r.left > clipRect.left) clipRect.left - r.left else if (r.right < clipRect.right) clipRect.right - r.right else 0f
        val dy = if (r.top > clipRect.top) clipRect.top - r.top else if (r.bottom < clipRect.bottom) clipRect.bottom - r.bottom else 0f
        transform.postTranslate(dx, dy)
    }

    // The dimmed frame with the clear window and its outline.
    private inner class FrameView(context: Context) : View(context) {
        private val dim = Paint().apply { color = 0xAA000000.toInt() }
        private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
        }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            path.reset()
            // The radius is half the width, because clipRect is a square.
            if (isCircle) path.addCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, Path.Direction.CW)
            else path.addRect(clipRect, Path.Direction.CW)
            canvas.save()
            // Dims everything except the window itself.
            canvas.clipOutPath(path)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            canvas.restore()
            border.strokeWidth = borderWidth
            canvas.drawPath(path, border)
        }
    }
}
