/*
 * Provides the calculator model for a CMS key, trying the ReactiveCache first and otherwise
 * parsing the raw CMS JSON with Gson and writing the parsed model back to the cache. The suspend
 * path returns the model directly, storing it without waiting for the write. The Single path
 * pushes its outcome into a SingleSubject: a cache read succeeds straight away, while a cache
 * error runs parseAndCache, then saveToCache and storeInCache, so success is signalled only after
 * the cache write succeeds. Subscriptions from both the read and the write are collected in one
 * container that clearCache clears.
 */
package nz.co.sytevio.mobile.infrastructure.features.calculators.data.repositories

import app.cache.ReactiveCache
import calculators.CalculatorsResponseDataModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import app.disposables.CompositeDisposable

class CalculatorsRepository @Inject constructor(
    private val cache: ReactiveCache
) {
    private val disposables = CompositeDisposable()

    /**
     * Runs only after a cache read fails; a null result from Gson becomes the generic failure, and
     * a JsonSyntaxException is passed to the subject as is.
     */
    private fun parseAndCache(subject: SingleSubject<CalculatorsResponseDataModel>, cmsKey: String, rawCMSResponse: String) {
        try {
            val calculators = Gson().fromJson(rawCMSResponse, CalculatorsResponseDataModel::class.java)
            if (calculators == null) {
                subject.onError(createFailure())
            } else {
                saveToCache(calculators, cmsKey, subject)
            }
        } catch (e: JsonSyntaxException) {
            subject.onError(e)
        }
    }

    private fun createFailure(): Throwable {
        // Carries no cause, so subscribers cannot tell a null parse from a failed cache write.
        return Throwable("Failure")
    }

    /**
     * The callbacks fire only when the asynchronous put completes; if the subscription is cleared
     * first, neither runs.
     */
    private fun storeInCache(state: CalculatorsResponseDataModel, cmsKey: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val disposable = cache.put(state, cmsKey)
            .subscribe({
                onSuccess()
            }, {
                onFailure()
            })
        disposables.add(disposable)
    }

    /**
     * Any Throwable from the cache triggers the fallback; a null parse result yields null, and
     * exceptions from Gson propagate to the caller. The parsed model is returned before the cache
     * write finishes, and the empty callbacks mean a failed write goes unnoticed.
     */
    suspend fun getCalculators(cmsKey: String, rawCMSResponse: String) : CalculatorsResponseDataModel? {
        return try {
            cache.getSuspend(cmsKey)
        } catch (e: Throwable) {
            // Any cache failure falls back to parsing the raw CMS response
            Gson().fromJson(rawCMSResponse, CalculatorsResponseDataModel::class.java)?.let {
                storeInCache(it, cmsKey, {}, {})
                it
            }
        }
    }

    fun fetchCalculators(cmsKey: String, rawCMSResponse: String): Single<CalculatorsResponseDataModel> {
        val subject = SingleSubject.create<CalculatorsResponseDataModel>()
        // Only the error branch of this read leads to parsing the raw response.
        val disposable = cache.getObservable<CalculatorsResponseDataModel>(cmsKey)
            .subscribe(
                {
                    subject.onSuccess(it)
                },
                {
                    parseAndCache(subject, cmsKey, rawCMSResponse)
                }
            )
        disposables.add(disposable)

        return subject
    }

    /**
     * Even after a successful parse, a failed cache write reports an error rather than the parsed
     * model.
     */
    private fun saveToCache(calculators: CalculatorsResponseDataModel, cmsKey: String, subject: SingleSubject<CalculatorsResponseDataModel>) {
        storeInCache(calculators, cmsKey, {
            subject.onSuccess(calculators)
        }, {
            subject.onError(createFailure())
        })
    }

    fun clearCache() {
        // Once cleared, subjects still waiting on a cache read or write never complete.
        disposables.clear()
    }

}
