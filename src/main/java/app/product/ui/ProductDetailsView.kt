/*
 * Shows the states of the product details screen by animating the visibility of a main container,
 * an error container, a progress bar, a sections container and an unavailable-message text, in
 * response to AlertView calls. hideKeyboard hides the message. clearMessage shows only the error
 * container, showSpinner shows only the main container, and onDismiss4 shows only the progress
 * bar. hideSpinner hides the sections container and goBack shows it again. Alerts go through an
 * injected AlertDialogHelper. bind and the setters must run before any of these calls, because the
 * views, helper and manager are lateinit.
 */
package app.product.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.openproduct.view2.AlertView
import app.openproduct.view2.ProductCarouselView as ProductPresenter
import app.support.AppUtils
import transactions.AlertDialogHelper
import navigation.NavigationHelper
import java.lang.ref.WeakReference
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton

class ProductDetailsView constructor(
    private val presenter: ProductPresenter
) : AlertView {
    private lateinit var mainContainer: View
    private lateinit var progressBar: ProgressBar
    private lateinit var unavailableTextView: TextView
    private lateinit var errorContainer: View
    private lateinit var productDetailsContainer: View
    private lateinit var alertDialogHelper: AlertDialogHelper
    private lateinit var childFragmentManager: FragmentManager

    /**
     * Starts out empty, and setHostContext ignores null, so an activity set earlier is kept. If
     * the activity has been collected, alert messages resolve to null.
     */
    private var hostContext: WeakReference<FragmentActivity> = WeakReference(null)

    fun bind(rootView: View): ProductDetailsView {
        rootView.also {
            mainContainer = it.findViewById(R.id.kb_main_container)
            errorContainer = it.findViewById(R.id.kb_error_container)
            progressBar = it.findViewById(R.id.kb_progress_bar)
            unavailableTextView = it.findViewById(R.id.kb_product_unavailable_text_view)
            productDetailsContainer = it.findViewById(R.id.kb_product_all_sections_container)
        }
        return this
    }

    override fun hideKeyboard() {
        AppUtils.setVisibleAnimated(unavailableTextView, false)
    }

    override fun clearMessage() {
        AppUtils.setVisibleAnimated(mainContainer, false)
        AppUtils.setVisibleAnimated(errorContainer, true)
        AppUtils.setVisibleAnimated(progressBar, false)
   }

    override fun showSpinner() {
        AppUtils.setVisibleAnimated(mainContainer, true)
        AppUtils.setVisibleAnimated(errorContainer, false)
        AppUtils.setVisibleAnimated(progressBar, false)
    }

    override fun close() {
        // Navigation starts from the primary navigation fragment of the child manager; if there is
        // none, close does nothing.
        childFragmentManager.getPrimaryNavigationFragment()?.apply {
            NavigationHelper.from(this).navigateUp()
        }
    }

    override fun showDismissableAlert(
        titleResID: Int,
        message: String,
        eventDismissHandler: AlertDialogHelper.AlertStyle,
        vararg alertButton: AlertButton
    ) {
        // Unlike showAlertDialog, the message text and style are passed through as given, with no
        // resource lookup and no fallback style.
        alertDialogHelper.show(titleResID, message, eventDismissHandler, *alertButton)
    }

    override fun showAlertDialog(
        @StringRes titleResID: Int,
        @StringRes messageResID: Int,
        eventDismissHandler: AlertDialogHelper.AlertStyle?,
        vararg alertButtons: AlertButton
    ) {
        // A null style is replaced by DEFAULT_STYLE, and the message resource is resolved through
        // the weakly held activity.
        if (eventDismissHandler != null) {
            alertDialogHelper.show(titleResID, hostContext.get()?.getString(messageResID), eventDismissHandler, *alertButtons)
        } else {
            alertDialogHelper.show(
                titleResID,
                hostContext.get()?.getString(messageResID),
                AlertDialogHelper.DEFAULT_STYLE,
                *alertButtons
            )
        }
    }
    override fun onDismiss4() {
        AppUtils.setVisibleAnimated(mainContainer, false)
        AppUtils.setVisibleAnimated(errorContainer, false)
        AppUtils.setVisibleAnimated(progressBar, true)
    }

    fun setAlertDialogHelper(helper: AlertDialogHelper): ProductDetailsView =
        apply { this.alertDialogHelper = helper }

    fun setHostContext(hostContext: FragmentActivity?): ProductDetailsView =
        apply { hostContext?.also { this.hostContext = WeakReference(it) } }

    fun setChildFragmentManager(childFragmentManager: FragmentManager): ProductDetailsView =
        apply { this.childFragmentManager = childFragmentManager }

    override fun showErrorRes(messageRes: Int) {
        // Passing null text tells showMessage to use the resource id.
        showMessage(null, messageRes)
    }

    override fun showMessageText(message: String) {
        showMessage(message, 0)
    }

    override fun hideSpinner() {
        AppUtils.setVisibleAnimated(productDetailsContainer, false)
    }

    override fun goBack() {
        AppUtils.setVisibleAnimated(productDetailsContainer, true)
    }

    private fun showMessage(messageText: String?, messageRes: Int) {
        // Text takes priority over the resource: showMessageText("Closed") shows that string and
        // ignores the 0 it passes as the id, while showErrorRes(id) passes null text, so the
        // resource is shown.
        if (messageText == null) {
            unavailableTextView.setText(messageRes)
        } else {
            unavailableTextView.text = messageText
        }
        // The text view is shown only after its content is set, whichever branch ran.
        AppUtils.setVisibleAnimated(unavailableTextView, true)
    }
}
