/*
 * Lets the user pick a chromaticity on a CIE 1931 xy chart. onSizeChanged maps the chart's x/y
 * range onto the padded content area, builds the outline of the locus and renders a half-size
 * bitmap of colours. onDraw clips that bitmap to the outline, then draws the gamut triangle and
 * the pointer. Touches, setXAndY and setMode all end in setXAndY, which snaps the point into the
 * current triangle, redraws and notifies the listener. The two getXAndYValueBy helpers clamp along
 * one axis and return the result without changing the stored point.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * CIE 1931 xy chromaticity chart: the coloured spectral locus over x 0..MAX_X and y 0..MAX_Y
 * (the content area inside the padding), the gamut triangle of the DrawMode and a pointer. The
 * picked point always lies inside the triangle; each change is reported as colour and x/y.
 */
class CIE1931ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * setXAndY calls both callbacks each time, the colour first and then the x/y pair.
     */
    interface ColorListener {
        fun onColorSelected(value: Int)
        fun onColorXY(x: Float, y: Float)
    }

    companion object {
        /**
         * toViewX, toViewY and the touch mapping all scale by these bounds, so x 0.4 lands at half
         * the content width.
         */
        const val MAX_X = 0.8f
        const val MAX_Y = 0.9f

        // Spectral locus (CIE 1931 2° observer), 380 nm to 700 nm.
        private val LOCUS = floatArrayOf(
            0.1741f, 0.0050f, 0.1738f, 0.0049f, 0.1733f, 0.0048f, 0.1726f, 0.0048f, 0.1714f, 0.0051f,
            0.1689f, 0.0069f, 0.1644f, 0.0109f, 0.1566f, 0.0177f, 0.1440f, 0.0297f, 0.1241f, 0.0578f,
            0.1096f, 0.0868f, 0.0913f, 0.1327f, 0.0687f, 0.2007f, 0.0454f, 0.2950f, 0.0235f, 0.4127f,
            0.0082f, 0.5384f, 0.0039f, 0.6548f, 0.0139f, 0.7502f, 0.0389f, 0.8120f, 0.0743f, 0.8338f,
            0.1142f, 0.8262f, 0.1547f, 0.8059f, 0.2296f, 0.7543f, 0.3016f, 0.6923f, 0.3731f, 0.6245f,
            0.4441f, 0.5547f, 0.5125f, 0.4866f, 0.5752f, 0.4242f, 0.6270f, 0.3725f, 0.6658f, 0.3340f,
            0.6915f, 0.3083f, 0.7079f, 0.2920f, 0.7190f, 0.2809f, 0.7260f, 0.2740f, 0.7300f, 0.2700f,
            0.7334f, 0.2666f, 0.7347f, 0.2653f
        )

        // Red, green and blue primaries of each gamut.
        private fun gamut(mode: DrawMode) = when (mode) {
            // Each array holds x,y pairs for red, green and blue in that order; crossings and
            // nearestInGamut treat them as vertices 0, 1 and 2.
            DrawMode.REC_709 -> floatArrayOf(0.64f, 0.33f, 0.30f, 0.60f, 0.15f, 0.06f)
            DrawMode.DCI_P3 -> floatArrayOf(0.680f, 0.320f, 0.265f, 0.690f, 0.150f, 0.060f)
            DrawMode.REC_2020 -> floatArrayOf(0.708f, 0.292f, 0.170f, 0.797f, 0.131f, 0.046f)
        }

        /** sRGB colour of chromaticity x, y at the brightest level that fits. */
        fun xyToColor(x: Float, y: Float): Int {
            // A y of zero or below would divide by zero in the next step.
            if (y <= 0f) return Color.BLACK
            // With luminance Y fixed at 1, X = x/y and Z = (1−x−y)/y. The three rows apply the
            // linear-sRGB matrix to (X, 1, Z) and cut negative, out-of-gamut channels to 0.
            val bx = x / y
            val bz = (1 - x - y) / y
            val lin = floatArrayOf(
                max(0f, 3.2406f * bx - 1.5372f - 0.4986f * bz),
                max(0f, -0.9689f * bx + 1.8758f + 0.0415f * bz),
                max(0f, 0.0557f * bx - 0.2040f + 1.0570f * bz)
            )
            // Dividing by the largest channel scales the colour to full brightness, so the chart
            // shows only hue and saturation. For example, x = y = 1/3 gives linear channels 1.20,
            // 0.95 and 0.91, which scale to 1, 0.79 and 0.75 and end as about (255, 230, 225).
            val m = max(lin[0], max(lin[1], lin[2]))
            if (m <= 0f) return Color.BLACK
            val c = IntArray(3) {
                val v = lin[it] / m
                // This is the sRGB transfer curve: linear below 0.0031308 and a 1/2.4 power above
                // it. Adding 0.5 rounds to the nearest byte.
                val s = if (v <= 0.0031308f) 12.92f * v else 1.055f * v.pow(1 / 2.4f) - 0.055f
                (s * 255 + 0.5f).toInt().coerceIn(0, 255)
            }
            return Color.rgb(c[0], c[1], c[2])
        }
    }

    /**
     * setMode replaces this value and re-snaps the point.
     */
    private var mode = DrawMode.REC_2020
    /**
     * The starting point is stored directly, without snapping or notifying, so nothing is reported
     * until setXAndY or setMode runs.
     */
    private var pointX = 0.31271f
    private var pointY = 0.32902f
    private var listener: ColorListener? = null
    /**
     * This stays null until the content area is at least 2 px each way; while it is null, onDraw
     * draws nothing.
     */
    private var chart: Bitmap? = null
    /**
     * onSizeChanged sets this area. It is empty before layout, and onTouchEvent refuses touches
     * while it is empty.
     */
    private val area = RectF()
    private val locusPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        // The stroke width is 2 dp in pixels. onDraw also uses it for the pointer radius.
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setColorListener(listener: ColorListener) {
        this.listener = listener
    }

    /** Changes the gamut; a point outside the new triangle moves to its nearest edge. */
    fun setMode(mode: DrawMode) {
        this.mode = mode
        // Passing the stored point back through setXAndY clamps it into the new triangle, and the
        // listener hears the result.
        setXAndY(pointX, pointY)
    }

    fun setXAndY(x: Float, y: Float) {
        val p = nearestInGamut(x, y)
        pointX = p[0]
        pointY = p[1]
        invalidate()
        listener?.onColorSelected(xyToColor(pointX, pointY))
        listener?.onColorXY(pointX, pointY)
    }

    /** Keeps x (within the triangle's x range) and moves y into the triangle at that x. */
    fun getXAndYValueByXValue(x: Float, y: Float): FloatArray {
        val g = gamut(mode)
        // x is clamped to the vertices' x span so that the vertical line meets the triangle, and y
        // is then clamped between the lowest and highest crossing. For REC_2020 with x 0.05, x
        // becomes 0.131 and both crossings are the blue vertex, so the result is (0.131, 0.046)
        // whatever y was.
        val cx = x.coerceIn(min(g[0], min(g[2], g[4])), max(g[0], max(g[2], g[4])))
        val ys = crossings(g, cx, true)
        return floatArrayOf(cx, y.coerceIn(ys.minOrNull() ?: y, ys.maxOrNull() ?: y))
    }

    /** Keeps y (within the triangle's y range) and moves x into the triangle at that y. */
    fun getXAndYValueByYValue(x: Float, y: Float): FloatArray {
        val g = gamut(mode)
        // This mirrors the x helper: y is clamped to the vertices' y span and x is clamped between
        // the crossings on that horizontal line.
        val cy = y.coerceIn(min(g[1], min(g[3], g[5])), max(g[1], max(g[3], g[5])))
        val xs = crossings(g, cy, false)
        return floatArrayOf(x.coerceIn(xs.minOrNull() ?: x, xs.maxOrNull() ?: x), cy)
    }

    // Where the triangle's edges cross the vertical line x = v (or the horizontal line y = v).
    private fun crossings(g: FloatArray, v: Float, vertical: Boolean): List<Float> {
        val out = ArrayList<Float>()
        // a selects the coordinate compared with v (0 for x, 1 for y); the other coordinate is
        // interpolated along each edge.
        val a = if (vertical) 0 else 1
        for (i in 0 until 3) {
            val j = (i + 1) % 3
            val a1 = g[i * 2 + a]; val a2 = g[j * 2 + a]
            val b1 = g[i * 2 + 1 - a]; val b2 = g[j * 2 + 1 - a]
            // Edges whose span does not include v are skipped. A vertex shared by two edges can be
            // added twice, which does not change the min or max.
            if (v < min(a1, a2) || v > max(a1, a2)) continue
            // An edge parallel to the line (a1 == a2) adds both of its ends instead of dividing by
            // zero.
            out.add(if (a1 == a2) b1 else b1 + (b2 - b1) * (v - a1) / (a2 - a1))
            if (a1 == a2) out.add(b2)
        }
        return out
    }

    private fun nearestInGamut(x: Float, y: Float): FloatArray {
        val g = gamut(mode)
        var inside = true
        var sign = 0f
        for (i in 0 until 3) {
            val j = (i + 1) % 3
            // This is the 2D cross product of edge i→j with the vector from vertex i to the point;
            // its sign tells which side of the edge the point is on.
            val cross = (g[j * 2] - g[i * 2]) * (y - g[i * 2 + 1]) - (g[j * 2 + 1] - g[i * 2 + 1]) * (x - g[i * 2])
            // The first nonzero cross product sets the reference sign. Any edge with the opposite
            // sign marks the point as outside, while a zero (point on an edge's line) never does.
            if (sign == 0f) sign = cross else if (cross * sign < 0) inside = false
        }
        if (inside) return floatArrayOf(x, y)
        // For an outside point, the point is projected onto each edge and the closest projection
        // by squared distance is kept.
        var best = floatArrayOf(g[0], g[1])
        var bestD = Float.MAX_VALUE
        for (i in 0 until 3) {
            val j = (i + 1) % 3
            val ex = g[j * 2] - g[i * 2]; val ey = g[j * 2 + 1] - g[i * 2 + 1]
            // t is the projection's position as a fraction of the edge. Clamping it to 0..1 keeps
            // the projected point on the segment, so beyond a corner the result is that vertex.
            val t = (((x - g[i * 2]) * ex + (y - g[i * 2 + 1]) * ey) / (ex * ex + ey * ey)).coerceIn(0f, 1f)
            val px = g[i * 2] + t * ex; val py = g[i * 2 + 1] + t * ey
            val d = (px - x) * (px - x) + (py - y) * (py - y)
            if (d < bestD) { bestD = d; best = floatArrayOf(px, py) }
        }
        return best
    }

    private fun toViewX(x: Float) = area.left + x / MAX_X * area.width()
    /**
     * y grows upwards on the chart, so it is measured up from area.bottom.
     */
    private fun toViewY(y: Float) = area.bottom - y / MAX_Y * area.height()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        area.set(paddingLeft.toFloat(), paddingTop.toFloat(), (w - paddingRight).toFloat(), (h - paddingBottom).toFloat())
        locusPath.reset()
        // LOCUS holds x,y pairs. close() joins the last point back to the first, giving the
        // straight line of purples.
        for (i in LOCUS.indices step 2) {
            if (i == 0) locusPath.moveTo(toViewX(LOCUS[0]), toViewY(LOCUS[1]))
            else locusPath.lineTo(toViewX(LOCUS[i]), toViewY(LOCUS[i + 1]))
        }
        locusPath.close()
        // The colours are computed at half size and drawn scaled up, clipped to the locus.
        val bw = (area.width() / 2).toInt()
        val bh = (area.height() / 2).toInt()
        chart = if (bw <= 0 || bh <= 0) null else Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888).apply {
            val pixels = IntArray(bw * bh)
            for (py in 0 until bh) for (px in 0 until bw) {
                // Each pixel samples its centre, with row 0 at the top, so y is flipped. For
                // example, with bw 100, column 0 maps to x 0.004.
                pixels[py * bw + px] = xyToColor((px + 0.5f) / bw * MAX_X, (1 - (py + 0.5f) / bh) * MAX_Y)
            }
            setPixels(pixels, 0, bw, 0, 0, bw, bh)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = chart ?: return
        canvas.save()
        // xyToColor gives a colour to every point, so clipping to the locus hides the colours
        // outside it.
        canvas.clipPath(locusPath)
        // Stretching the half-size bitmap to the full area doubles each pixel.
        canvas.drawBitmap(bitmap, null, Rect(area.left.toInt(), area.top.toInt(), area.right.toInt(), area.bottom.toInt()), paint)
        canvas.restore()
        val g = gamut(mode)
        val triangle = Path().apply {
            moveTo(toViewX(g[0]), toViewY(g[1]))
            lineTo(toViewX(g[2]), toViewY(g[3]))
            lineTo(toViewX(g[4]), toViewY(g[5]))
            close()
        }
        canvas.drawPath(triangle, linePaint)
        // The pointer's radius is four stroke widths, which is 8 dp.
        canvas.drawCircle(toViewX(pointX), toViewY(pointY), 4 * linePaint.strokeWidth, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (area.isEmpty) return false
        // This stops a parent, such as a scrolling container, from taking over the drag.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        // This is the inverse of toViewX and toViewY. A touch outside the content area gives
        // coordinates out of range, which setXAndY snaps back into the triangle.
        setXAndY((event.x - area.left) / area.width() * MAX_X, (area.bottom - event.y) / area.height() * MAX_Y)
        return true
    }
}
