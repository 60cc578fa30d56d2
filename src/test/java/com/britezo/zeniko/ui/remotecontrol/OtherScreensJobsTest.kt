/*
 * Tests two screens that are opened by intent alone: the favourite-colour list, which is backed by
 * the colour DAO, and the recording screen, whose scale view is driven by a repeating tick. The
 * colour test fills the DAO, launches the activity and checks the rows. It then deletes one row
 * through the more-button popup and checks both the DAO and the list. The recording tests press
 * the record button and read the scale view's private fields by reflection to see whether ticks
 * keep arriving.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.britezo.zeniko.AppTestSupport.waitFor
import com.britezo.zeniko.R
import com.britezo.zeniko.model.ColorCollectData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.remotecontrol.audio.RecordingActivity
import com.britezo.zeniko.view.AudioRecordingScheduleView
import com.britezo.zeniko.view.RecordState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The screens reached by intent only (favourite colours, audio rhythm). */
@RunWith(RobolectricTestRunner::class)
class OtherScreensJobsTest {
    private val dao get() = DbManager.getInstance(ApplicationProvider.getApplicationContext()).colorCollectDataDao

    @Before
    fun clearColours() = dao.deleteAll()

    /**
     * Reads only the rows that are laid out as children, not the adapter's items. A row counts
     * only once the RecyclerView has bound and placed it.
     */
    private fun rowTitles(rv: RecyclerView) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }

    @Test
    fun favouriteColoursAreListedAndOneIsDeleted() {
        // The rows are inserted in this order, and the list is expected to show them in the same
        // order.
        dao.insert(ColorCollectData(null, "Warm red", Color.RED.toString(), "80"))
        dao.insert(ColorCollectData(null, "Sky", Color.BLUE.toString(), "40"))
        ActivityScenario.launch(ColorCollectActivity::class.java).onActivity { activity ->
            val rv = activity.findViewById<RecyclerView>(R.id.rv)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("Warm red", "Sky"), rowTitles(rv))
            // The swatch of the second row ("Sky") is a GradientDrawable. Its colour state list's
            // default colour must equal the stored Color.BLUE.
            val swatch = rv.getChildAt(1).findViewById<View>(R.id.v_color).background as GradientDrawable
            assertEquals(Color.BLUE, swatch.color!!.defaultColor)

            // the more button of the first row opens the options; the second is "delete"
            rv.getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The options appear in a PopupWindow rather than in the activity. They are reached
            // through the shadow application's latest popup.
            val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .findViewById<RecyclerView>(R.id.rv)
            // The popup content is never laid out by itself here. Measuring it and laying it out
            // in a 1000 by 1000 box gives it child rows that getChildAt can return.
            options.measure(0, 0)
            options.layout(0, 0, 1000, 1000)
            assertEquals(activity.getString(R.string.delete),
                options.getChildAt(1).findViewById<TextView>(R.id.tv_opt).text.toString())
            options.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The DAO is checked right away, after idling the looper. The visible list may refresh
            // later, so it is polled for up to 2000 ms.
            assertEquals(listOf("Sky"), dao.loadAll().map { it.colorName })
            assertTrue(waitFor(2000) { rowTitles(rv) == listOf("Sky") })
        }
    }

    @Test
    fun recordButtonMovesTheScaleAndPauseStopsIt() {
        ActivityScenario.launch(RecordingActivity::class.java).onActivity { activity ->
            val button = activity.findViewById<View>(R.id.audio_recording_btn)
            val scale = activity.findViewById<AudioRecordingScheduleView>(R.id.audio_recording_schedule)
            // Reads a private field of the scale view by reflection. Each call reads the field
            // again, so lines() always reports the current size of the list.
            fun field(name: String) = AudioRecordingScheduleView::class.java.getDeclaredField(name)
                .apply { isAccessible = true }.get(scale)
            fun lines() = (field("volumeLines") as List<*>).size
            val start = field("scaleBeginX") as Float

            button.performClick()
            assertEquals(RecordState.RECORDING, activity.recordingState)
            // one tick per 200 ms on the main looper: the scale moves left, a voice line is added
            assertTrue(waitFor(3000) { lines() >= 3 })
            assertTrue((field("scaleBeginX") as Float) < start)

            button.performClick()
            assertEquals(RecordState.PAUSE, activity.recordingState)
            // Idles 300 ms so that a tick already queued when pausing can run. The size is then
            // taken as a baseline, and another 600 ms, which spans several 200 ms ticks, must add
            // no line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val paused = lines()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(paused, lines())

            button.performClick()
            assertEquals(RecordState.RECORDING, activity.recordingState)
            assertTrue(waitFor(3000) { lines() > paused })
            button.performClick()
        }
    }

    @Test
    fun leavingTheRecordingScreenStopsTheScale() {
        val scenario = ActivityScenario.launch(RecordingActivity::class.java)
        lateinit var scale: AudioRecordingScheduleView
        scenario.onActivity { activity ->
            scale = activity.findViewById(R.id.audio_recording_schedule)
            activity.findViewById<View>(R.id.audio_recording_btn).performClick()
        }
        // The list object is fetched once and read again after the scenario closes, to see whether
        // lines are still being added to it.
        val volumeLines = AudioRecordingScheduleView::class.java.getDeclaredField("volumeLines")
            .apply { isAccessible = true }.get(scale) as List<*>
        assertTrue(waitFor(3000) { volumeLines.size >= 2 })
        scenario.close()
        // Snapshot taken right after close. waitFor must stay false for 1000 ms, meaning the list
        // never grows past this count.
        val left = volumeLines.size
        // no tick is left running once the screen is gone
        assertFalse(waitFor(1000) { volumeLines.size > left })
    }
}
