/*
 * Concrete credentials screen whose presenter comes from dependency injection rather than being
 * built here. newInstance packs the hosting style and registration type into arguments. onCreate
 * injects, then lets the base class use the injected presenter. The view clears the shared toolbar
 * when the host is an UnauthenticatedActivity.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter
import unauthenticated.toolbar.UnauthenticatedViewModel

class CredentialsFragment : BaseCredentialsFragment() {

    /**
     * Scoped to the host activity, so it is shared with the activity and its other fragments.
     */
    private val viewModel: UnauthenticatedViewModel by activityViewModels()
    @Inject
    lateinit var mPresenter: CredentialsPresenter

    companion object {
        /**
         * Either value may be null; a null style makes the base class still notify the host.
         */
        fun newInstance (style: BaseCredentialsFragment.Style?,
            registrationType: RegistrationType?): Fragment {
                val fragment: Fragment = CredentialsFragment()
                 val args = Bundle()
                 args.putSerializable(BaseCredentialsFragment.extraStyleKey, style)
                 args.putSerializable(BaseCredentialsFragment.extraRegistrationTypeKey, registrationType)
                 fragment.arguments = args
                 return fragment

            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate, because the base onCreate calls
        // createPresenter, which reads mPresenter and would throw if it were not yet set.
        getScreenInjector().injectCredentials(this)
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        // The view is attached only after the base onCreate has already passed the registration
        // type to the presenter.
        mPresenter.setView(this@CredentialsFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity is UnauthenticatedActivity) {
            viewModel.showEmptyToolbar()
        }
    }

    override fun createPresenter(): CredentialsPresenter {
        return mPresenter
    }
}
