/*
 * Injected wrapper whose refresh only asks the BasePresenter it receives to load organizations.
 */
package business.list

import app.settings.navigation.BasePresenter
import javax.inject.Inject

class BusinessListRefresher @Inject constructor(
        private val businessListInteractor: BasePresenter) {

    fun refresh() {
        businessListInteractor.loadOrganizations()
    }

}
