/*
 * Starts a suspend lambda, with or without a receiver. It creates the coroutine unintercepted,
 * wraps it with the context's interceptor, and resumes it once with Unit so the body begins to
 * run.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) = createCoroutineUnintercepted(completion).intercepted().resumeWith(Result.success(Unit))

internal fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) = createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
