/*
 * Builds MoreNavigationViewModel for a ViewModelProvider from seven dependencies supplied through
 * the injected constructor. The factory keeps them as fields and passes them to the view model in
 * constructor order on each create call. Any other requested class is rejected.
 */
package app.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.banking.repository.OrganizationView
import app.calculators.CalculatorService as CalculatorsSource
import org.greenrobot.eventbus.EventBus
import app.payments.contract.TransferView
import javax.inject.Inject
import more.navigation.MoreNavigation
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.navigation.MoreNavigationViewModel
import resources.mapping.RelationshipManagerMapper

class MoreNavigationViewModelFactory @Inject constructor(
    private val eventBus: EventBus,
    private val repository: OrganizationView,
    private val moreNavigationFacade: MoreNavigation,
    private val calculatorsFacade: CalculatorsSource,
    private val relationshipManagerPolicy: RelationshipManagerMapper,
    private val analyticsTracker: AnalyticsTracker,
    private val clientSession: TransferView
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for MoreNavigationViewModel and for any of its supertypes, ViewModel
        // included.
        if (modelClass.isAssignableFrom(MoreNavigationViewModel::class.java)) {
            // The unchecked cast holds because the check above guarantees T is this class or one
            // of its supertypes.
            return MoreNavigationViewModel(eventBus, repository, moreNavigationFacade,
                calculatorsFacade, relationshipManagerPolicy, analyticsTracker, clientSession) as T
        } else {
            // Any unrelated class fails right away with its name in the message instead of getting
            // a wrong instance back.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
