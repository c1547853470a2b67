/*
 * Abstracts the two Schedulers that RxJava chains run on and supplies transformers that apply
 * them. In every transformer built here, scheduler() is the subscribeOn target and
 * subscribeScheduler() is the observeOn target. The Transformers object builds transformers from
 * any provider. Its Completable, Maybe and Single builders both subscribe and observe, while
 * observableTransformerOf, completableTransformerOf and flowableTransformerOf only subscribe. The
 * return type, not the name, shows which stream kind each builder fits: for example,
 * singleTransformerOf gives a CompletableTransformer and flowableTransformerOf an
 * ObservableTransformer.
 */
package app.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

interface SchedulerProvider {

    object Transformers {
        /**
         * Wraps a Completable so its work subscribes on scheduler() and its completion arrives on
         * subscribeScheduler().
         */
        fun singleTransformerOf(schedulerProvider: SchedulerProvider): CompletableTransformer {
            return CompletableTransformer { applySingle(schedulerProvider, it) }
        }

        private fun applySingle(schedulerProvider: SchedulerProvider, upstream: Completable): CompletableSource {
            // subscribeOn moves the subscription, and with it the upstream work, to scheduler()
            // unless an earlier subscribeOn already fixed it. observeOn comes last, so only
            // operators composed after this and the subscriber switch to subscribeScheduler().
            return upstream
                    .subscribeOn(schedulerProvider.scheduler())
                    .observeOn(schedulerProvider.subscribeScheduler())
        }

        /**
         * Maybe counterpart of the same subscribe-then-observe pair.
         */
        fun <T> maybeTransformerOf(schedulerProvider: SchedulerProvider): MaybeTransformer<T, T> {
            return MaybeTransformer { upstream -> applyMaybe(schedulerProvider, upstream) }
        }

        private fun <T> applyMaybe(schedulerProvider: SchedulerProvider, upstream: Maybe<T>): MaybeSource<T> {
            return upstream
                    .subscribeOn(schedulerProvider.scheduler())
                    .observeOn(schedulerProvider.subscribeScheduler())
        }

        /**
         * Applies to a Single: subscribeOn scheduler(), then observeOn subscribeScheduler().
         */
        fun <T> singleTransformerOfObservable(schedulerProvider: SchedulerProvider): SingleTransformer<T, T> {
            return SingleTransformer { upstream -> applyObservable(schedulerProvider, upstream) }
        }

        private fun <T> applyObservable(schedulerProvider: SchedulerProvider, upstream: Single<T>): SingleSource<T> {
            return upstream
                    .subscribeOn(schedulerProvider.scheduler())
                    .observeOn(schedulerProvider.subscribeScheduler())
        }

        /**
         * Only sets subscribeOn, so later operators and the subscriber run on whatever thread the
         * upstream emits from.
         */
        fun <T> observableTransformerOf(schedulerProvider: SchedulerProvider): MaybeTransformer<T, T> {
            return MaybeTransformer { upstream -> applyMaybeNoSchedule(schedulerProvider, upstream) }
        }

        private fun <T> applyMaybeNoSchedule(schedulerProvider: SchedulerProvider, upstream: Maybe<T>): MaybeSource<T> {
            return upstream
                    .subscribeOn(schedulerProvider.scheduler())
        }

        /**
         * T is unused by the returned CompletableTransformer; as above, only subscribeOn is
         * applied.
         */
        fun <T> completableTransformerOf(schedulerProvider: SchedulerProvider): CompletableTransformer {
            return CompletableTransformer { upstream -> applyCompletable(schedulerProvider, upstream) }
        }

        private fun applyCompletable(schedulerProvider: SchedulerProvider, upstream: Completable): CompletableSource {
            return upstream
                    .subscribeOn(schedulerProvider.scheduler())
        }

        /**
         * Takes an Observable and, like the other subscribe-only builders, leaves emissions on the
         * upstream's thread.
         */
        fun <T> flowableTransformerOf(schedulerProvider: SchedulerProvider): ObservableTransformer<T, T> {
            return ObservableTransformer { upstream -> applyFlowable(schedulerProvider, upstream) }
        }

        private fun <T> applyFlowable(schedulerProvider: SchedulerProvider, upstream: Observable<T>): ObservableSource<T> {
            return upstream.subscribeOn(schedulerProvider.scheduler())
        }
    }

    fun <T> singleTransformer(): SingleTransformer<T, T>

    fun observeScheduler(): CompletableTransformer

    /**
     * Used as the observeOn target by every transformer built in this interface.
     */
    fun subscribeScheduler(): Scheduler

    /**
     * Implementations choose these; each return type decides which stream kind it can be composed
     * onto.
     */
    fun <T> maybeTransformer(): ObservableTransformer<T, T>

    fun <T> completableTransformer(): CompletableTransformer

    fun <T> observableTransformer(): MaybeTransformer<T, T>

    fun <T> flowableTransformer(): MaybeTransformer<T, T>

    /**
     * Used as the subscribeOn target by every transformer built in this interface.
     */
    fun scheduler(): Scheduler

    /** subscribeOn scheduler(), observeOn subscribeScheduler(), for a Single or a Maybe. */
    fun <T> applySchedulers(): BothTransformer<T> = BothTransformer(this)

    /**
     * The same subscribe-then-observe pair as BothTransformer, for a Completable.
     */
    fun applyCompletableSchedulers(): CompletableTransformer = CompletableTransformer {
        it.subscribeOn(scheduler()).observeOn(subscribeScheduler())
    }

    /**
     * One class implements both SingleTransformer and MaybeTransformer, so the same
     * applySchedulers value can be composed onto either, and Kotlin picks apply by upstream type.
     * Example: Single.just(1).compose(provider.applySchedulers<Int>()) subscribes on scheduler()
     * and delivers 1 on subscribeScheduler().
     */
    class BothTransformer<T>(private val provider: SchedulerProvider) : SingleTransformer<T, T>, MaybeTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> =
                upstream.subscribeOn(provider.scheduler()).observeOn(provider.subscribeScheduler())

        override fun apply(upstream: Maybe<T>): MaybeSource<T> =
                upstream.subscribeOn(provider.scheduler()).observeOn(provider.subscribeScheduler())
    }
}
