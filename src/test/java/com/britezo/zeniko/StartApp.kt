package com.britezo.zeniko

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.ui.start.SplashActivity
import com.britezo.zeniko.AppTestSupport.shownView
import com.britezo.zeniko.AppTestSupport.shownWindows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (`mvn -o test -Dtest=StartApp`): starts the backend stand-in (the simulated lights start
 * with the app), launches the launcher activity as the host does on a first run, and saves what is shown
 * to target/screenshots/start.png. It fails unless the splash shows the privacy popup.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppTestSupport.useBackend()
        Prefs.getInstance().saveBoolean("AGREE_PRIVACY_POLICY", false)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        assertEquals(SplashActivity::class.java, launcher)
        Robolectric.buildActivity(launcher, launch).setup()
        AppTestSupport.waitFor(1000) { false }

        val windows = shownWindows()
        assertNotNull("privacy popup shown", shownView(R.id.tv_ok))
        val root = windows.first()
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        // View animations (the popup's mask fading in) advance only with the window's drawing time, which no
        // host drawing sets here: show their end state.
        fun settle(v: View) { v.clearAnimation(); (v as? ViewGroup)?.children?.forEach(::settle) }
        windows.forEach { settle(it); it.draw(canvas) }
        val file = File("target/screenshots/start.png")
        file.parentFile.mkdirs()
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
