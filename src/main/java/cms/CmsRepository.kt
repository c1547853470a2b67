/*
 * Bridges CmsInteractor into a fresh SingleSubject for each request and keeps every subscription
 * in one CompositeDisposable, so clear() can drop all of them at once.
 */
package cms

import app.disposables.CompositeDisposable
import cms2.CmsInteractor
import io.reactivex.subjects.SingleSubject
import io.reactivex.Single
import javax.inject.Inject

class CmsRepository @Inject constructor(private val cmsInteractor: CmsInteractor) {

    private val disposables = CompositeDisposable()

    fun getContent(cmsKey: String): Single<String> {
        // The interactor is subscribed right away, so the request starts even if nobody subscribes
        // to the returned subject.
        val subject = SingleSubject.create<String>()

        disposables.add(
            cmsInteractor.getCmsContent(cmsKey)
                .subscribe(
                    { cmsContent -> subject.onSuccess(cmsContent) },
                    { throwable -> subject.onError(throwable) }
                )
        )

        return subject
    }

    fun clear() = disposables.clear()
}
