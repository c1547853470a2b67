/*
 * Presents the settings screen by turning navigator callbacks into calls on an attached
 * ViewListener. Organizations are loaded through the interactor, arrive as an EventBus event, and
 * the cached list is kept across getState and restoreState. attachView must run before any
 * callback that touches the view. Events are delivered only between onResume, which registers, and
 * onStop, which unregisters.
 */
package app.settings

import android.content.Context
import app.base2.BaseView
import app.settings.navigation.BasePresenter
import app.support.CompatHelpers
import app.ui.security.GaltetorNavigator
import java.util.ArrayList
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.MainSettingsState
import app.model.CustomerProfile
import app.contract.OrganizationsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingsPresenter(
        private val mInteractor: BasePresenter,
        private val mContext: Context,
        private val mEventBus: EventBus,
        private val mAnalyticsTracker: AnalyticsTracker
) : GaltetorNavigator {

    /**
     * Assigned in attachView; using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewListener: ViewListener

    /**
     * Null until restored or received; onCancel reads it to skip a reload.
     */
    private var organizations: ArrayList<OrganizationsDataModel>? = null

    private fun showOrganizations() {
        // A single organization is shown on its own and any other size as a list, so size 1 calls
        // showOrganization(it[0]) and size 3 calls showOrganizations.
        organizations?.let {
            if (it.size == 1) {
                mViewListener.showOrganization(it[0])
            } else {
                mViewListener.showOrganizations(it)
            }
        }
    }

    override fun onAddQuestion() {
        trackDisplaySelected()

        mViewListener.openDisplaySettings()

    }

    override fun restoreState(state: BaseState?) {
        if (state != null) {
            // An argument that is not a MainSettingsState throws ClassCastException; null keeps
            // the current cache.
            organizations = (state as MainSettingsState).organizationsDataModelList
        }
    }

    override fun onCancel() {

        organizations?.apply {
            // The return inside the inline apply leaves onCancel, so a non-empty cache is shown
            // without a new load, while a null or empty cache falls through to loading.
            if (size != 0) {
                showOrganizations()
                return
            }
        }

        mViewListener.showProgress()

        mInteractor.loadOrganizations()

    }


    override fun onCreate() {

    }

    @Subscribe
    fun onOrganizationsReceived(allOrganizationsEvent: OrganizationsEvent) {

        // Only a flagged event with a non-null value replaces the cache. The return leaves the
        // function, so hideProgress runs only when flag is false or value is null.
        if (allOrganizationsEvent.flag) {
            allOrganizationsEvent.value?.let {
                organizations = it
                showOrganizations()
                return
            }
        }

        mViewListener.hideProgress()

    }

    override fun onResume() {
        mEventBus.register(this)
    }

    /**
     * Being sticky, it also receives the last posted CustomerProfile as soon as onResume
     * registers.
     */
    @Subscribe(sticky = true)
    fun onStatusReturned(result: CustomerProfile) {
        // The icon is 0 when the customer is premium or the support_verify_mobile flag is off. For
        // example, a customer who is not premium with the flag on gets ic_alert_circle.
        mViewListener.setStatusIcon(if (result.isPremium || !mContext.resources.getBoolean(R.bool.support_verify_mobile))
            0
        else
            R.drawable.ic_alert_circle)

        if (!result.isActive) {
            mViewListener.showErrorMessage()
        }
    }

    override fun onStop() {
        mEventBus.unregister(this)
    }

    private fun trackDisplaySelected() {
        val category = "Settings"
        val action = "Select Display"
        mAnalyticsTracker.send(category, action)
    }

    override fun onFinish() {
        mViewListener.showDisplayDialog()
    }

    override fun onNextStep() {
        mViewListener.showNoOrganizations()
    }

    override fun onSaveQuestions() {
        mViewListener.showSuccess()
    }

    override fun getState(): MainSettingsState {
        return MainSettingsState(organizations)
    }

    override fun onShowAlert() {
        mViewListener.openSecuritySettings()
    }

    override fun attachView(view: BaseView) {
        mViewListener = CompatHelpers.castTo(view, ViewListener::class.java)
    }

    override fun onSuccess() {
        mViewListener.showFailure()
    }

    override fun onRetry() {
        mViewListener.showConfirmation()
    }

    interface ViewListener : BaseView {

        fun showProgress()

        fun showSuccess()

        fun showOrganization(allOrganizationsResponseDataModel: OrganizationsDataModel)

        fun showOrganizations(organizations: ArrayList<OrganizationsDataModel>)

        fun showNoOrganizations()

        fun openDisplaySettings()

        fun openSecuritySettings()

        fun showDisplayDialog()

        fun showFailure()

        fun hideProgress()

        fun showErrorMessage()

        fun showConfirmation()

        fun dismissDialog()

        fun setStatusIcon(drawableRes: Int)

    }

}
