/*
 * Checks what Home does when it starts, apart from the add flow: it replaces stale products and
 * colour chips with the backend's, shows the avatar file named in Prefs, and offers the add menu.
 * Each test points the app at the backend, resets the language and avatar prefs, deletes all
 * stored lights, and builds HomeActivity itself. Native graphics mode makes bitmaps real, so their
 * pixels can be read.
 */
package com.britezo.zeniko.ui.homepage

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.britezo.common.constant.Key
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.AppTestSupport
import com.britezo.zeniko.R
import com.britezo.zeniko.model.ColorCardData
import com.britezo.zeniko.model.LightTypeParamData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.devices.AddDevicesActivity
import com.britezo.zeniko.AppTestSupport.shownView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    /**
     * Read anew each time, because Robolectric gives each test a new application.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db get() = DbManager.getInstance(context)

    @Before
    fun setUp() {
        AppTestSupport.useBackend()
        // Both prefs are reset before each test, so only the avatar test has userimg pointing at a
        // file.
        Prefs.getInstance().saveString(Key.SETLANGUAGE, "")
        Prefs.getInstance().saveString("userimg", "")
        db.lightDataDao.deleteAll()
    }

    @Test
    fun homeFetchesProductsAndColourChipsIntoTheDatabase() {
        db.lightTypeParamDataDao.deleteAll()
        // Each table gets a stale row. The wait below then proves Home removes old rows instead of
        // only adding new ones.
        db.lightTypeParamDataDao.insert(LightTypeParamData().apply { name = "stale"; symbol = "FFFF" })
        db.colorCardDataDao.deleteAll()
        db.colorCardDataDao.insert(ColorCardData().apply { colorId = "stale"; lang = "en" })
        Robolectric.buildActivity(HomeActivity::class.java).setup()

        assertTrue(AppTestSupport.waitFor {
            // The chips must also be non-empty, so a table that was simply emptied does not end
            // the wait.
            db.lightTypeParamDataDao.loadAll().none { it.name == "stale" } &&
                db.colorCardDataDao.loadAll().let { c -> c.isNotEmpty() && c.none { it.colorId == "stale" } }
        })
        val panel = db.lightTypeParamDataDao.loadAll().first { it.symbol == "0101" }
        assertEquals("Bi-Colour Panel", panel.name)
        assertEquals("1,9", panel.sceneMode)
        assertEquals(2700, panel.beginTemperature)
        assertEquals(6500, panel.endTemperature)
        val chips = db.colorCardDataDao.loadAll()
        // Every chip language has the same count: as many zh chips as en chips.
        assertEquals(chips.count { it.lang == "zh" }, chips.count { it.lang == "en" })
        assertEquals("#FF0000", chips.first { it.colorId == "en-1" }.colorCode)
    }

    @Test
    fun homeShowsTheAvatarFromPrefs() {
        val file = File(context.cacheDir, "avatar.png")
        val red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Written as a PNG into the cache directory, and that path is stored in Prefs.
        file.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Prefs.getInstance().saveString("userimg", file.absolutePath)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val avatar = home.findViewById<ImageView>(R.id.iv_avatar)

        assertTrue(AppTestSupport.waitFor {
            (avatar.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true
        })
        val bitmap = (avatar.drawable as BitmapDrawable).bitmap
        // The corner lies outside any circle centred in the image, so its alpha must be 0.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0))) // circle crop
    }

    @Test
    fun addMenuOffersAddDeviceAndCancelWithoutUngroupedLights() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.fl_add).performClick()
        // Only two rows are expected because no lights are stored, so there is no row for
        // ungrouped lights.
        AppTestSupport.waitFor { shownView<RecyclerView>(R.id.rv_items)?.childCount == 2 }
        val rv = shownView<RecyclerView>(R.id.rv_items)!!
        val rows = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_item) }
        assertEquals(listOf("Add device", "Cancel"), rows.map { it.text.toString() })

        // Cancel closes the menu and starts nothing.
        rv.getChildAt(1).performClick()
        AppTestSupport.waitFor { shownView<View>(R.id.rv_items) == null }
        assertEquals(null, shownView(R.id.rv_items))
        assertEquals(null, shadowOf(context).nextStartedActivity)

        home.findViewById<View>(R.id.fl_add).performClick()
        AppTestSupport.waitFor { shownView<RecyclerView>(R.id.rv_items)?.childCount == 2 }
        // Row 0 starts AddDevicesActivity.
        shownView<RecyclerView>(R.id.rv_items)!!.getChildAt(0).performClick()
        assertEquals(AddDevicesActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
