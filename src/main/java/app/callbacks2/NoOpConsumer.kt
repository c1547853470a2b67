/*
 * Maps any value to Unit, discarding it through an empty accept method.
 */
package app.callbacks2

import io.reactivex.functions.Function as Mapper

object NoOpConsumer : Mapper<Any?, Unit> {
    override fun apply(t: Any) {
        this.accept(t)
    }

    fun accept(t: Any?) {}
}
