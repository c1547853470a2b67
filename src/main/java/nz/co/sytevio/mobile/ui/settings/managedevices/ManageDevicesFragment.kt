/*
 * Shows a screen with a toolbar and a single button that opens a confirmation alert, and
 * unregisters the device through the view model once the user confirms. The alert's confirming
 * button is given the ConfirmUnregisterEvent class. The event-bus subscriber onEvent reacts only
 * to an event of that type, and calls the view model. Injection in onCreate must run before the
 * view model is first used, because its lazy factory reads the injected viewModelFactory.
 */
package nz.co.sytevio.mobile.ui.settings.managedevices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import base.Event
import app.base2.TrackedBaseFragment
import app.ui.binding.ManageDevicesBinding
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.viewBinding
import transactions.AlertDialogHelper
import viewmodel.ManageDevicesViewModel
import viewmodel.ManageDevicesViewModelFactory
import ui.authenticated.SavedStateViewModelFactory
import org.greenrobot.eventbus.Subscribe

class ManageDevicesFragment : TrackedBaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModelFactory: ManageDevicesViewModelFactory
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper


    /**
     * Created lazily on first access, so it must not be touched before onCreate has injected
     * viewModelFactory.
     */
    private val viewModel: ManageDevicesViewModel by viewModels {
        SavedStateViewModelFactory(viewModelFactory, this, null)
    }

    private val binding: ManageDevicesBinding by viewBinding(ManageDevicesBinding::bind)

    class ConfirmUnregisterEvent : Event

    override fun getScreenName() = "Manage Device"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This local binding only inflates the layout; the binding property above binds to the
        // returned root view separately, through viewBinding.
        val binding: ManageDevicesBinding = ManageDevicesBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getScreenInjector().injectManageDevices(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding.deregisterDeviceButton.setOnClickListener { showUnregisterDialog() }
    }

    private fun showUnregisterDialog() {
        val buttons = arrayOf(
            AlertButton(R.string.kb_negative_unregister_text, AlertButton.Disposition.NEGATIVE),
            AlertButton(R.string.kb_confirm_unregister_text, AlertButton.Disposition.ALERT, ConfirmUnregisterEvent::class.java)
        )
        // The spread operator passes both buttons as separate vararg entries: the negative one
        // with no event, and the alert one carrying ConfirmUnregisterEvent.
        alertDialogHelper.showAlert(R.string.deregistering_your_device_description, AlertDialogHelper.DEFAULT_TITLE, *buttons)
    }

    private fun setupToolbar() {
        binding.toolbar.setupWithNavController(this)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    @Subscribe
    fun onEvent(event: Event) {
        // Every other Event type delivered to this subscriber is ignored.
        if (event is ConfirmUnregisterEvent) {
            // The application context is passed rather than the fragment's own context.
            viewModel.unregisterDevice(requireContext().applicationContext)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
