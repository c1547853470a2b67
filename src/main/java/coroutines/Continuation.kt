/*
 * A continuation carries its context and resumes once with a success or failure Result.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

interface Continuation<in T> {
    val context: CoroutineContext

    fun resumeWith(result: Result<T>)
}
