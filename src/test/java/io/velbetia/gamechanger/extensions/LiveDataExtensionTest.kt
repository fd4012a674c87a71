/*
 * Checks that zip on two LiveData sources emits nothing until both have a value, then emits a pair
 * on every later update of either side, using the other side's latest value.
 */
package io.velbetia.gamechanger.extensions

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveDataExtensionTest {
    @Test
    fun zipEmitsOnlyOnceBothSidesHaveValuesThenEveryUpdate() {
        val a = MutableLiveData<String>()
        val b = MutableLiveData<Int>()
        val zipped = a.zip(b)
        val seen = mutableListOf<Pair<String, Int>>()
        // observeForever needs no lifecycle owner, so every emission lands in seen at once.
        zipped.observeForever { seen.add(it) }

        a.value = "x"
        assertNull(zipped.value)
        b.value = 1
        b.value = 2
        a.value = "y"

        // Trace: a alone gives nothing, b=1 gives x to 1, b=2 gives x to 2, a=y gives y to 2.
        assertEquals(listOf("x" to 1, "x" to 2, "y" to 2), seen)
    }
}
