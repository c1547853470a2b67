package concurrency

import kotlin.reflect.KProperty

// Kotlin `by` needs operator functions; these forward to the Java overloads in LazyDelegatesKt.
operator fun <T> CachedProducer<out T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    LazyDelegatesKt.getValue(this, thisRef, property)
