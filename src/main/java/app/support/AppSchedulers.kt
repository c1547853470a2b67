package app.support

import app.rx.SchedulerProvider

/**
 * Supplies the two schedulers SchedulerProvider asks for.
 */
class AppSchedulers: SchedulerProvider {
    override fun scheduler(): je.n_2 {
        return ff.a_2.b()
    }

    override fun subscribeScheduler(): je.n_2 {
        return me.a_2.a()
    }
}
