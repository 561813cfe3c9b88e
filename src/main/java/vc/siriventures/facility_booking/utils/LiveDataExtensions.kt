/*
 * LiveData helpers: one merges two sources through a combiner, one pairs their latest values, and
 * one hands each set value to an observer once.
 */
package vc.siriventures.facility_booking.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The combination of this and other, given each time either changes once both have a value.
 */
fun <A, B, R> LiveData<A>.combineWithNotNull(other: LiveData<B>, combiner: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Reads both current values on any change; until both are non-null nothing is emitted, and a
    // later null from either leaves the last result in place.
    val update = {
        val a = value
        val b = other.value
        if (a != null && b != null) result.value = combiner(a, b)
    }
    result.addSource(this) { update() }
    result.addSource(other) { update() }
    return result
}

/**
 * The pair of the latest values of a and b, given each time either changes.
 */
class DoubleTrigger<A, B>(a: LiveData<A>, b: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {
    init {
        // Each source pairs its new value with the other's current one, which may still be null.
        addSource(a) { value = it to b.value }
        addSource(b) { value = a.value to it }
    }
}

/**
 * A value given to its observer once: an observer that comes later does not get it again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set by each setValue and cleared by the first observer callback that sees it; the flag is
     * shared, so with several observers only the first to run gets the value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
        // Wraps the observer: LiveData replays the last value to a new or restarted observer, and
        // the cleared flag stops that replay.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        // Set before super.setValue, which dispatches to active observers on the spot, so the
        // wrapper sees the flag.
        pending.set(true)
        super.setValue(value)
    }

    /** Gives value to the observer. */
    operator fun invoke(value: T?) = setValue(value)

    /** Gives the observer an empty value: an event without content. */
    fun call() = setValue(null)
}
