/*
 * Supplies RxJava schedulers to SchedulerProvider users. scheduler() returns the shared IO pool
 * and subscribeScheduler() returns the Android main thread. Every transformer method delegates to
 * a SchedulerProvider.Transformers factory and passes this instance to it.
 */
package app.support

import app.rx.SchedulerProvider
import app.rx.SchedulerProvider.Transformers
import io.reactivex.CompletableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

class AppSchedulers: SchedulerProvider {
    /**
     * Returns the RxJava IO scheduler, a cached thread pool that grows as needed and suits
     * blocking work such as network or disk calls.
     */
    override fun scheduler(): io.reactivex.Scheduler {
        return io.reactivex.schedulers.Schedulers.io()
    }

    /**
     * Returns the RxAndroid scheduler that runs work on the Android main thread.
     */
    override fun subscribeScheduler(): io.reactivex.Scheduler {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
    }

    // Each transformer comes from SchedulerProvider.Transformers, matched by stream type; the
    // ones that also observe on the main thread are singleTransformer, observeScheduler and
    // flowableTransformer.
    override fun <T> singleTransformer(): SingleTransformer<T, T> = Transformers.singleTransformerOfObservable(this)

    override fun observeScheduler(): CompletableTransformer = Transformers.singleTransformerOf(this)

    override fun <T> maybeTransformer(): ObservableTransformer<T, T> = Transformers.flowableTransformerOf(this)

    override fun <T> completableTransformer(): CompletableTransformer = Transformers.completableTransformerOf<T>(this)

    override fun <T> observableTransformer(): MaybeTransformer<T, T> = Transformers.maybeTransformerOf(this)

    override fun <T> flowableTransformer(): MaybeTransformer<T, T> = Transformers.maybeTransformerOf(this)
}
