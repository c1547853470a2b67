package pin

import androidx.fragment.app.Fragment
import app.cards.CardsNavigationView
import app.payments.contract.TransferView
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity

/**
 * Navigates within the hosting activity of [view], which is an [AuthenticatedActivity]
 * while [clientSession] is valid and an [UnauthenticatedActivity] otherwise.
 */
class AuthenticatedNavigator(
    private val clientSession: TransferView,
    private val view: Fragment
) : CardsNavigationView {

    /**
     * The session decides which host activity type is assumed. A detached fragment or a different
     * host makes the cast below throw.
     */
    override fun navigateToCards() {
        when {
            clientSession.isValid() -> navigateToAuthenticated()
            else -> navigateToUnauthenticated()
        }
    }

    private fun navigateToAuthenticated() {
        (view.activity as AuthenticatedActivity).openMoreSection()
    }

    private fun navigateToUnauthenticated() {
        (view.activity as UnauthenticatedActivity).showContactUs()
    }
}
