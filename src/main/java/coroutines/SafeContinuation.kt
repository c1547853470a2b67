/*
 * Lets a suspending caller accept a resume that arrives either before or after it decides to
 * suspend. result moves from UNDECIDED to the delivered value when resumeWith comes first, or to
 * COROUTINE_SUSPENDED when getOrThrowResult comes first. In the second case, a later resumeWith
 * swaps in RESUMED and forwards the result to the delegate. Every transition goes through
 * compare-and-set on RESULT_UPDATER, so exactly one side wins each race.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons.RESUMED
import kotlin.coroutines.intrinsics.CoroutineSingletons.UNDECIDED

/**
 * Wrapper around the given [delegate] continuation with the given [initialResult]
 */
class SafeContinuation<in T>
internal constructor(
    private val delegate: Continuation<T>,
    initialResult: Any?
) : CoroutineStackFrame, Continuation<T> {
    /**
     * Creates new instance of the continuation with the given delegate.
     */
    constructor(delegate: Continuation<T>) : this(delegate, UNDECIDED)

    /*
     * Holds [UNDECIDED], [COROUTINE_SUSPENDED], [RESUMED] or the delivered result value.
     */
    @Volatile
    private var result: Any? = initialResult

    public override val context: CoroutineContext
        get() = delegate.context

    public fun getOrThrowResult(): Any? {
        var result: Any? = this.result // atomic read
        if (result === UNDECIDED) {
            // Winning this swap means no result has arrived yet, so the caller suspends and the
            // resumer will call the delegate.
            if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        when {
            result === RESUMED -> return COROUTINE_SUSPENDED // already called continuation, indicate SUSPENDED upstream
            // A failure stored by an early resumeWith is thrown straight to the caller instead of
            // being returned.
            result is Result.Failure -> throw result.exception
            else -> return result // either COROUTINE_SUSPENDED or data
        }
    }

    public override fun resumeWith(result: Result<T>) {
        while (true) { // lock-free loop on result
            val currentResult = this.result // atomic read
            when {
                // Stores the raw value, or the failure wrapper on error, for getOrThrowResult to
                // unwrap. A lost swap loops back to reread the state.
                currentResult === UNDECIDED -> if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, result.value)) return
                currentResult === COROUTINE_SUSPENDED -> {
                    if (RESULT_UPDATER.compareAndSet(this, COROUTINE_SUSPENDED, RESUMED)) {
                        delegate.resumeWith(result)
                        return
                    }
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    public override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    public override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        private val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SafeContinuation::class.java, Any::class.java, "result"
        )
    }
}
