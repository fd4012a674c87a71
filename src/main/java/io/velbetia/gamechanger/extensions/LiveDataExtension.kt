/*
 * Merges two LiveData sources into a MediatorLiveData that emits a Pair of their latest values
 * whenever either changes.
 */
package io.velbetia.gamechanger.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

// Emits a pair only once both sources have a non-null value.
fun <A, B> LiveData<A>.zip(b: LiveData<B>): LiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()
    // Each side's latest value is kept here so that a change on one side pairs with the other
    // side's last value.
    var lastA: A? = null
    var lastB: B? = null

    result.addSource(this) { a: A ->
        lastA = a
        zipUpdate(lastA, lastB, result)
    }
    result.addSource(b) { b: B ->
        lastB = b
        zipUpdate(lastA, lastB, result)
    }
    return result
}

private fun <A, B> zipUpdate(a: A?, b: B?, result: MediatorLiveData<Pair<A, B>>) {
    if (a != null && b != null) {
        result.value = Pair(a, b)
    }
}
