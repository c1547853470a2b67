package app.support

import app.rx.SchedulerProvider

/**
 * Supplies the two schedulers SchedulerProvider asks for.
 */
class AppSchedulers: SchedulerProvider {
    override fun scheduler(): io.reactivex.Scheduler {
        return io.reactivex.schedulers.Schedulers.io()
    }

    override fun subscribeScheduler(): io.reactivex.Scheduler {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
    }
}
