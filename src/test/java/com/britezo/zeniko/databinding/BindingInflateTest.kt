/*
 * Inflates one generated view binding under the app theme. It checks that the binding's fields
 * hold the views with the ids from the app's R class, that findViewById on the root returns the
 * same instance, and that the layout resource has the expected entry name.
 */
package com.britezo.zeniko.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.britezo.zeniko.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    @Test
    fun firstCommitBindingInflatesItsLayoutWithRJavaIds() {
        // The theme wrapper lets the layout's theme attributes resolve during inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_LorretoMic)
        val binding = ActChooseLanguageBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.rv, binding.rv.id)
        assertEquals(R.id.title_bar, binding.titleBar.id)
        assertSame(binding.rv, binding.root.findViewById(R.id.rv))
        assertEquals("act__choose_language", context.resources.getResourceEntryName(R.layout.act__choose_language))
    }
}
