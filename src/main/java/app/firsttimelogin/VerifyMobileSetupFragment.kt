/*
 * Runs the mobile-number entry step of first-time login on top of the settings
 * VerifyMobileFragment. In onCreate it injects and swaps in a presenter that adds skipping and
 * first-time tracking labels. The action button submits the number. A delete menu item appears
 * when the presenter's layout is saved. Presenter results go to the host's VerifyMobileListener:
 * openHome becomes onCodeSent and showAlreadyVerifiedMessage becomes onDeleteMobile.
 */
package app.firsttimelogin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.auth.verification.VerifyMobileSkipPresenter
import app.callbacks.MessageCallback
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils.requireInstanceOf
import app.support.setVisibleAnimated
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.VerifyMobileFragment
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter

class VerifyMobileSetupFragment : VerifyMobileFragment(), VerifyMobileSkipPresenter.SkipVerifyView {
    /**
     * lateinit with no default, so onAttach must run before openHome or
     * showAlreadyVerifiedMessage.
     */
    private lateinit var listener: VerifyMobileListener

    /**
     * Injected by injectVerifyMobileSetup in onCreate; swapPresenter must come after that.
     */
    @Inject lateinit var ftlVerifyMobilePresenter: VerifyMobileSkipPresenter

    /**
     * Holds the delete item, which setDeleteVisible toggles; it is null until the options menu is
     * created.
     */
    private var addMenuItem: MenuItem? = null

    override fun getScreenName(): String =
        "Verify Mobile"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = requireInstanceOf(context, VerifyMobileListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectVerifyMobileSetup(this)
        swapPresenter(ftlVerifyMobilePresenter)
        ftlVerifyMobilePresenter.setSkipView(this)
        ftlVerifyMobilePresenter.setTrackingInfo(VerifyMobilePresenterCallbacks())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_ftl_verify_mobile, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ftl_verify_mobile, menu)
        addMenuItem = menu.findItem(R.id.action_delete)

        // Sets the delete item's first visibility from whether the presenter's layout is already
        // saved.
        setDeleteVisible(ftlVerifyMobilePresenter.layout.isSaved)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            R.id.action_skip -> {
                ftlVerifyMobilePresenter.onSkipVerify()
                handled = true
            }
        }

        // Items other than skip go to the base class.
        return handled || super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = ftlVerifyMobilePresenter.layout
        // The button starts enabled only when the layout holds a mobile number.
        requireView().findViewById<Button>(ResourceIds.actionButton).isEnabled = layout.isMobile
        requireView().findViewById<Button>(ResourceIds.actionButton).setOnClickListener { onNextClick(it) }
    }

    override fun showProgress() {
        super.showProgress()
        // Next is hidden while a request is in progress, and updateViews shows it again.
        requireView().findViewById<Button>(ResourceIds.actionButton).setVisibleAnimated(false)
    }

    override fun updateViews() {
        super.updateViews()
        requireView().findViewById<Button>(ResourceIds.actionButton).setVisibleAnimated(true)
    }

    override fun setSaveVisible(visible: Boolean) {
        // The button stays enabled for a landline even when save is not visible. For example,
        // visible false and isLandline true gives an enabled button.
        requireView().findViewById<Button>(ResourceIds.actionButton).isEnabled = visible || ftlVerifyMobilePresenter.layout
            .isLandline
    }

    override fun setDeleteVisible(visible: Boolean) {
        addMenuItem?.isVisible = visible
    }

    override fun openHome() {
        // The presenter's openHome signal is passed to the host as onCodeSent.
        listener.onCodeSent()
    }

    override fun showAlreadyVerifiedMessage() {
        // The already-verified signal is passed to the host as onDeleteMobile.
        listener.onDeleteMobile()
    }

    fun onDeleteConfirmed() {
        // Posts the confirmation on the event bus; it does not call the presenter directly.
        eventBus.post(VerifyMobilePresenter.DeleteConfirmedEvent())
    }

    private fun onNextClick(view: View) {
        submit()
    }

    fun submit() {
        ftlVerifyMobilePresenter.onSaveClicked()
    }

    interface VerifyMobileListener : MessageCallback {
        fun onDeleteMobile()
        fun onCodeSent()
    }

    /**
     * Supplies the first-time-login category and the "Delete Mobile" action that the presenter
     * uses for tracking.
     */
    private class VerifyMobilePresenterCallbacks : VerifyMobilePresenter.TrackingInfo() {
        override fun getCategory(): String =
            "First time login"

        override fun getAction(): String =
            "Delete Mobile"
    }
}
