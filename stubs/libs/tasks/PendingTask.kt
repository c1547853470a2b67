// Stand-in for the Play services Task (com.google.android.gms.tasks.Task) that Firebase calls
// return; no registry here serves it. A task is finished when made: listeners run at once.
package tasks

class PendingTask<T>(private val successful: Boolean, val result: T?) {

    fun isSuccessful(): Boolean = successful

    fun addCompleteListener(listener: (PendingTask<T>) -> Unit): PendingTask<T> {
        listener(this)
        return this
    }
}
