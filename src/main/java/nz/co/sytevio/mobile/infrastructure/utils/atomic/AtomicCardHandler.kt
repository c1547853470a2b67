/*
 * Turns the redirect URLs in action card button payloads into app actions. After configure
 * supplies the fragment and view model, setUpLinkHandler and setUpSubmitHandler install the same
 * callback on a stream container for link and submit buttons. That callback passes each
 * redirect_url value to handleLink, which splits the URL path into segments and dispatches on the
 * first one. It then asks the view model to act on a home loan or an account, or to open the
 * alerts list, sometimes navigating up out of the message centre first.
 */
package nz.co.sytevio.mobile.infrastructure.utils.atomic

import alerts.carousel.ZalnoVoViewModel
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.torradex.actioncards.sdk.AACStreamContainer
import java.net.URL
import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.atomic.AtomicMessageCentreFragment

class AtomicCardHandler {

    lateinit var mZalnoVoDelegateViewModel: ZalnoVoViewModel
    lateinit var fragment: Fragment

    /**
     * Only the URL path is used, so host and query are ignored; for example, a path of
     * /accounts/x/<32-char id> gives args [accounts, x, id]. Any other first segment does nothing.
     */
    private fun handleLink(link: String) {
        val urlString = URL(link).path
        val args = urlString.removePrefix("/").split("/")
        when (args[0]) {
            "your-details-and-settings" -> {
                // A type segment and an id of at least 32 characters are required; the fixed type
                // passes false and the variable type passes true.
                if (args.size < 3 || args[1].isBlank() || args[2].length < 32) {
                    return
                }
                when (args[1]) {
                    "home-loan-fixed" -> mZalnoVoDelegateViewModel.onHomeLoanActionSelected(
                        HomeLoanActionViewStateData(args[2], false)
                    )
                    "home-loan-variable" -> mZalnoVoDelegateViewModel.onHomeLoanActionSelected(
                        HomeLoanActionViewStateData(args[2], true)
                    )
                }
            }
            "accounts" -> {
                // Unlike the loan branch, the account id must be exactly 32 characters long.
                if (args.size > 2 && args[2].isNotBlank()) {
                    if (args[2].length == 32) {
                        val accountActionViewStateData = AccountActionViewStateData(
                            args[2]
                        )
                        navigateToMessages(fragment)
                        mZalnoVoDelegateViewModel.postAccountAction(
                            accountActionViewStateData
                        )
                    }
                }
            }
            "customer" -> {
                if (args.size < 2 || args[1].isBlank()) {
                    return
                }
                if (args[1] == "personaldetails") {
                    navigateToMessages(fragment)
                    mZalnoVoDelegateViewModel.openAlertsList()
                }
            }
        }
    }

    /**
     * Navigates up only when the fragment is the message centre; from any other fragment this does
     * nothing.
     */
    private fun navigateToMessages(fragment: Fragment) {
        if (fragment is AtomicMessageCentreFragment) {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }

    /**
     * The fragment is always replaced, but a null view model keeps whichever one was set earlier.
     */
    fun configure(
        zalnoVoDelegateViewModel: ZalnoVoViewModel?,
        fragment: Fragment
    ): AtomicCardHandler {
        this.fragment = fragment
        if (zalnoVoDelegateViewModel != null) {
            this.mZalnoVoDelegateViewModel = zalnoVoDelegateViewModel
        }
        return this
    }

    fun setUpLinkHandler(container: AACStreamContainer): AtomicCardHandler {
        container.linkButtonWithPayloadActionHandler = { event ->
            for ((key, value) in event.payload) {
                if (key == "redirect_url") {
                    handleLink(value)
                }
            }
        }
        return this
    }

    fun setUpSubmitHandler(container: AACStreamContainer): AtomicCardHandler {
        container.submitButtonWithPayloadActionHandler = { event ->
            for ((key, value) in event.payload) {
                if (key == "redirect_url") {
                    handleLink(value)
                }
            }
        }
        return this
    }
}
