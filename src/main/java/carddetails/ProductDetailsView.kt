/*
 * Switches the visibility of a product details screen's containers, progress bar and unavailable
 * message in response to AlertView callbacks, and forwards alert requests to an AlertDialogHelper.
 * A caller configures it by chaining bindViews, setAlertDialogHelper, setActivity and
 * setChildFragmentManager, each of which returns this. The lateinit fields they set must be in
 * place before any callback that reads them runs. Every visibility change goes through
 * setVisibleAnimated, and close pops navigation back to the graph's start destination.
 */
package carddetails

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.openproduct.view2.AlertView
import app.support.setVisibleAnimated
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper
import java.lang.ref.WeakReference

class ProductDetailsView : AlertView {

    private lateinit var mainContainer: View
    private lateinit var errorContainer: View
    private lateinit var progressBar: ProgressBar
    private lateinit var unavailableTextView: TextView
    private lateinit var productDetailsContainer: View
    private lateinit var alertDialogHelper: AlertDialogHelper
    /**
     * This starts as an empty reference, so showAlertDialog resolves no message until setActivity
     * supplies an activity. Being weak, it does not keep the activity alive.
     */
    private var activityRef: WeakReference<FragmentActivity?> = WeakReference(null)
    private lateinit var childFragmentManager: FragmentManager

    fun bindViews(view: View): ProductDetailsView {
        mainContainer = view.findViewById(R.id.kb_main_container)
        errorContainer = view.findViewById(R.id.kb_error_container)
        progressBar = view.findViewById(R.id.kb_progress_bar)
        unavailableTextView = view.findViewById(R.id.kb_product_unavailable_text_view)
        productDetailsContainer = view.findViewById(R.id.kb_product_all_sections_container)
        return this
    }

    override fun showSpinner() {
        setVisibleAnimated(mainContainer, true)
        setVisibleAnimated(errorContainer, false)
        setVisibleAnimated(progressBar, false)
    }

    override fun hideSpinner() {
        setVisibleAnimated(productDetailsContainer, false)
    }

    override fun showErrorRes(messageRes: Int) {
        displayUnavailable(null, messageRes)
    }

    override fun showMessageText(message: String) {
        displayUnavailable(message, 0)
    }

    /**
     * Only one source is used: a non-null message wins, and otherwise messageRes is resolved as a
     * string resource. showMessageText passes 0 for messageRes, but that value is never read
     * because its message is non-null.
     */
    private fun displayUnavailable(message: String?, messageRes: Int) {
        if (message == null) {
            unavailableTextView.setText(messageRes)
        } else {
            unavailableTextView.text = message
        }
        // The label is made visible only after its text has been set from one of the two branches.
        setVisibleAnimated(unavailableTextView, true)
    }

    override fun clearMessage() {
        setVisibleAnimated(mainContainer, false)
        setVisibleAnimated(errorContainer, true)
        setVisibleAnimated(progressBar, false)
    }

    override fun hideKeyboard() {
        setVisibleAnimated(unavailableTextView, false)
    }

    override fun showDismissableAlert(titleResID: Int, message: String, eventDismissHandler: AlertDialogHelper.AlertStyle, vararg buttons: AlertButton) {
        // Passed straight through to the helper. This throws UninitializedPropertyAccessException
        // if setAlertDialogHelper has not been called first.
        alertDialogHelper.showAlert(titleResID, message, eventDismissHandler, *buttons)
    }

    override fun showAlertDialog(titleResID: Int, messageResID: Int, eventDismissHandler: AlertDialogHelper.AlertStyle?, vararg buttons: AlertButton) {
        // The message is resolved through the activity. If the activity was never set or has been
        // collected, message is null, and that null is what reaches showAlert.
        val message = activityRef.get()?.getString(messageResID)
        // A null style falls back to AlertDialogHelper.DEFAULT_STYLE.
        alertDialogHelper.showAlert(titleResID, message, eventDismissHandler
            ?: AlertDialogHelper.DEFAULT_STYLE, *buttons)
    }

    override fun onDismiss4() {
        setVisibleAnimated(mainContainer, false)
        setVisibleAnimated(errorContainer, false)
        setVisibleAnimated(progressBar, true)
    }

    override fun goBack() {
        setVisibleAnimated(productDetailsContainer, true)
    }

    override fun close() {
        // Does nothing when the child fragment manager has no primary navigation fragment.
        // Otherwise it navigates from that fragment back to its graph's start destination.
        val currentFragment = childFragmentManager.getPrimaryNavigationFragment()
        currentFragment?.let {
            NavigationHelper.from(it).run { popBackStack(graph.startDestinationId, false) }
        }
    }

    fun setAlertDialogHelper(alertDialogHelper: AlertDialogHelper): ProductDetailsView {
        this.alertDialogHelper = alertDialogHelper
        return this
    }

    fun setActivity(activity: FragmentActivity?): ProductDetailsView {
        this.activityRef = WeakReference(activity)
        return this
    }

    fun setChildFragmentManager(childFragmentManager: FragmentManager): ProductDetailsView {
        this.childFragmentManager = childFragmentManager
        return this
    }
}
