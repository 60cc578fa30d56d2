/*
 * Checks that Prefs and SpUtils share one MMKV-backed store. Values of four types saved through
 * Prefs are read back through SpUtils, and a key that was never written gives the supplied
 * default. An empty string that was saved counts as a stored value, not a missing one.
 */
package com.britezo.common.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun valuesSavedThroughOneInstanceAreReadThroughAnother() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // MMKV needs a one-time initialisation per process before either accessor works, and other
        // tests may already have done it.
        if (MMKV.getRootDir() == null) MMKV.initialize(context)
        Prefs.getInstance().apply {
            saveString("usernickname", "Lumen")
            saveInt("usersex", 2)
            saveLong("GLIDE_LOAD_AVATAR_SIGNATURE", 1234567890123L)
            saveBoolean("AGREE_PRIVACY_POLICY", true)
        }
        // SpUtils, the name BaseApp uses, reads the same store.
        SpUtils.getInstance().apply {
            assertEquals("Lumen", getString("usernickname"))
            assertEquals(2, getInt("usersex", 0))
            assertEquals(1234567890123L, getLong("GLIDE_LOAD_AVATAR_SIGNATURE"))
            assertTrue(getBoolean("AGREE_PRIVACY_POLICY"))
            // never_saved is written nowhere in this test, so the default comes back.
            assertEquals("fallback", getString("never_saved", "fallback"))
        }
        // Saving "" (as clearUserData does) reads back as blank, not as the default.
        Prefs.getInstance().saveString("usernickname", "")
        assertEquals("", Prefs.getInstance().getString("usernickname", "x"))
    }
}
