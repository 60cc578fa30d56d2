/*
 * Shows the two ways of observing QLiveData, using an owner that is always resumed: observe skips
 * the value set before subscribing, while observeSticky replays that value and then gets later
 * ones too.
 */
package com.britezo.lib.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QLiveDataTest {

    private val owner = object : LifecycleOwner {
        // Held in RESUMED so both observers are active as soon as they subscribe.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun observeGetsOnlyLaterValuesObserveStickyAlsoTheLastOne() {
        val data = QLiveData<Int>()
        data.value = 1
        val events = mutableListOf<Int>()
        val sticky = mutableListOf<Int>()
        data.observe(owner) { events.add(it) }
        data.observeSticky(owner) { sticky.add(it) }
        data.send(2)
        assertEquals(listOf(2), events)
        assertEquals(listOf(1, 2), sticky)
    }
}
