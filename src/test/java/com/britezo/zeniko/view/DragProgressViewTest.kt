/*
 * Tests DragProgressView through its own drawing and touch handling rather than through its
 * fields. laidOut gives a 200 x 40 px view; one test draws progress 50 into a bitmap and samples
 * pixels. The other sends touch events to check which progress values are reported to the
 * listener, and how the fromUser and touchEnd flags are set for touches and for setProgress. It
 * also checks that setDrag(false) and setCanTouch(false) each make the view refuse touches.
 */
package com.britezo.zeniko.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View.MeasureSpec
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DragProgressViewTest {

    // 200 x 40 px at density 1: thumb centre runs from x 10 (progress 0) to x 190 (maxProgress).
    private fun laidOut() = DragProgressView(RuntimeEnvironment.getApplication()).apply {
        // Measuring and laying out with exact sizes is needed before drawing or touching, since
        // the progress positions depend on the width.
        measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY))
        layout(0, 0, 200, 40)
    }

    /**
     * Every event is at y 20, the middle of the 40 px height, and only x varies.
     */
    private fun touch(view: DragProgressView, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20f, 0))

    @Test
    fun drawsTrackAndProgressPart() {
        val view = laidOut()
        view.setProgress(50)
        val bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // With progress 50 of 100 the thumb centre sits at 10 + 180 * 0.5 = 100, so x 40 lies in
        // the opaque white progress part.
        assertEquals(Color.WHITE, bitmap.getPixel(40, 20))          // progress part, left of the thumb
        assertTrue(Color.alpha(bitmap.getPixel(170, 20)) in 40..60)  // translucent track beyond it
        assertEquals(0, bitmap.getPixel(40, 2))                      // nothing outside the track
    }

    @Test
    fun reportsWhatItIsTouchedTo() {
        val view = laidOut()
        val calls = mutableListOf<Triple<Int, Boolean, Boolean>>()
        view.setOnProgressListener { progress, fromUser, touchEnd -> calls.add(Triple(progress, fromUser, touchEnd)) }

        // x 55 gives (55 - 10) / 180 = 0.25, so progress 25; x 145 gives 135 / 180 = 0.75, so 75;
        // x 500 is past the right end and clamps to 100.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 55f))
        touch(view, MotionEvent.ACTION_MOVE, 145f)
        touch(view, MotionEvent.ACTION_UP, 500f)
        // Only the UP event reports touchEnd true, and all three are marked fromUser.
        assertEquals(listOf(Triple(25, true, false), Triple(75, true, false), Triple(100, true, true)), calls)
        assertEquals(100, view.progress)

        // setProgress with false changes the value without calling the listener; the plain
        // setProgress(40) calls it with fromUser false, so the count goes from 3 to 4.
        view.setProgress(30, false)
        view.setProgress(40)
        assertEquals(Triple(40, false, false), calls.last())
        assertEquals(4, calls.size)

        // A refused DOWN makes dispatchTouchEvent return false, and the progress stays at 40 from
        // the setProgress call.
        view.setDrag(false)
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 55f))
        view.setDrag(true)
        view.setCanTouch(false)
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 55f))
        assertEquals(40, view.progress)
    }
}
