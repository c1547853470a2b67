/*
 * Pairs a Status with either data or an error for InstructionRow results.
 */
package app.model2

import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.others.Status

/**
 * The private constructor leaves the factories as the only way to build one: success sets only
 * data, error sets only the Throwable, and loading sets neither.
 */
class Resource<out T: InstructionRow> private constructor(val status: Status, val data: T? , val error: Throwable? ) {
     companion object {

        fun <T: InstructionRow> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T: InstructionRow> error(error: Throwable): Resource<T> {
            return Resource(Status.ERROR, null, error)
        }

        fun <T: InstructionRow> loading(): Resource<T> {
            return Resource(Status.LOADING, null, null)
        }
    }
}
