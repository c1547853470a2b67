package app.rx

import je.a_2
import je.c_2
import je.d_2
import je.f_2
import je.h_2
import je.i_2
import je.j_2
import je.k_2
import je.l_2
import je.n_2
import je.o_2
import je.q_2
import je.r_2

/**
 * Helpers in Transformers take the provider explicitly, so every stream type is set up from the
 * same provider.
 */
interface SchedulerProvider {

    object Transformers {
        fun singleTransformerOf(schedulerProvider: SchedulerProvider): d_2 {
            return d_2 { applySingle(schedulerProvider, it) }
        }

        /**
         * Applies scheduler() first and subscribeScheduler() second. The single, maybe and
         * observable variants all use both, in this order.
         */
        private fun applySingle(schedulerProvider: SchedulerProvider, upstream: a_2): c_2 {
            return upstream
                    .s(schedulerProvider.scheduler())
                    .n(schedulerProvider.subscribeScheduler())
        }

        fun <T> maybeTransformerOf(schedulerProvider: SchedulerProvider): i_2<T, T> {
            return i_2 { upstream -> applyMaybe(schedulerProvider, upstream) }
        }

        private fun <T> applyMaybe(schedulerProvider: SchedulerProvider, upstream: f_2<T>): h_2<T> {
            return upstream
                    .r(schedulerProvider.scheduler())
                    .k(schedulerProvider.subscribeScheduler())
        }

        fun <T> singleTransformerOfObservable(schedulerProvider: SchedulerProvider): r_2<T, T> {
            return r_2 { upstream -> applyObservable(schedulerProvider, upstream) }
        }

        private fun <T> applyObservable(schedulerProvider: SchedulerProvider, upstream: o_2<T>): q_2<T> {
            return upstream
                    .u(schedulerProvider.scheduler())
                    .p(schedulerProvider.subscribeScheduler())
        }

        /**
         * Takes the same upstream type as maybeTransformerOf but applies only scheduler(), never
         * subscribeScheduler().
         */
        fun <T> observableTransformerOf(schedulerProvider: SchedulerProvider): i_2<T, T> {
            return i_2 { upstream -> applyMaybeNoSchedule(schedulerProvider, upstream) }
        }

        private fun <T> applyMaybeNoSchedule(schedulerProvider: SchedulerProvider, upstream: f_2<T>): h_2<T> {
            return upstream
                    .r(schedulerProvider.scheduler())
        }

        /**
         * Like the flowable variant, this applies only scheduler().
         */
        fun <T> completableTransformerOf(schedulerProvider: SchedulerProvider): d_2 {
            return d_2 { upstream -> applyCompletable(schedulerProvider, upstream) }
        }

        private fun applyCompletable(schedulerProvider: SchedulerProvider, upstream: a_2): c_2 {
            return upstream
                    .s(schedulerProvider.scheduler())
        }

        fun <T> flowableTransformerOf(schedulerProvider: SchedulerProvider): l_2<T, T> {
            return l_2 { upstream -> applyFlowable(schedulerProvider, upstream) }
        }

        private fun <T> applyFlowable(schedulerProvider: SchedulerProvider, upstream: j_2<T>): k_2<T> {
            return upstream.D(schedulerProvider.scheduler())
        }
    }

    fun <T> singleTransformer(): r_2<T, T>

    fun observeScheduler(): d_2

    /**
     * May return a different scheduler from scheduler(). The single, maybe and observable
     * transformers call both.
     */
    fun subscribeScheduler(): n_2

    fun <T> maybeTransformer(): l_2<T, T>

    fun <T> completableTransformer(): d_2

    fun <T> observableTransformer(): i_2<T, T>

    fun <T> flowableTransformer(): i_2<T, T>

    fun scheduler(): n_2
}
