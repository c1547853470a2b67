/*
 * Serves CMS values by delegating to the repository and passing each lookup through the scheduler
 * provider's Single transformer. refresh clears the repository.
 */
package more.navigation

import app.rx.SchedulerProvider
import cms.CmsRepository
import io.reactivex.Single

class MoreNavigationPresenter(
    private val moreNavigationInteractor: CmsRepository,
    private val schedulerProvider: SchedulerProvider
) : MoreNavigation {

    override fun getCmsValue(cmsKey: String): Single<String> {
        return moreNavigationInteractor.getContent(cmsKey).compose(schedulerProvider.singleTransformer())
    }

    override fun refresh() {
        moreNavigationInteractor.clear()
    }
}
