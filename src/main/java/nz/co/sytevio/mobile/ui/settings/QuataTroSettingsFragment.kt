/*
 * Shows a settings list of statement items fetched through the injected QuickInfoView, with a
 * button that opens an external link. onCreate injects dependencies and creates the
 * LoaderController. onViewCreated wires the button, the toolbar and the vertical RecyclerView,
 * binds the controller's views, then starts loadAccounts. When launched full screen, the
 * activity's bottom navigation is hidden in onActivityCreated and shown again in onDestroy.
 */
package nz.co.sytevio.mobile.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.device.ExternalNavigator
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import app.ui.extensions.setupWithNavController
import galtetor.QuickInfoSettings
import app.settings.navigation.QuataTroSettingsFragmentArgs
import nz.co.sytevio.mobile.R
import app.ui.binding.QuataTroBinding
import nz.co.sytevio.mobile.infrastructure.utils.LoaderController
import nz.co.sytevio.mobile.ui.viewBinding
import app.banking.repository.QuickInfoView
import app.support.AppUtils
import app.support.DividerItemDecoration as ItemDividerDecoration
import ui.QuataTroSettingsAdapter
import javax.inject.Inject

class QuataTroSettingsFragment : TrackedBaseFragment(), View.OnClickListener {
    val navArgs by navArgs<QuataTroSettingsFragmentArgs>()
    private val binding by viewBinding(QuataTroBinding::bind)
    private var loaderController: LoaderController? = null
    /**
     * Assigned only when launchFullScreen is true, and onDestroy reads it under the same check, so
     * it is never read while unset.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    @Inject
    internal lateinit var quataTroRepository: QuickInfoView

    @Inject
    internal lateinit var settingsAdapter: QuataTroSettingsAdapter

    @Inject
    internal lateinit var externalUrlHandler: ExternalNavigator

    override fun getScreenName() = "Quick Balances Settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the injected adapter and repository; lateinit
        // fields read earlier would throw.
        screenInjector.injectQuataTroSettings(this)
        loaderController = LoaderController(LoaderController.Type.HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In full-screen mode the activity's bottom navigation is hidden while this screen is shown
        if (navArgs.launchFullScreen) {
            // Looked up on the host activity because the bottom navigation belongs to the
            // activity's layout, not to this fragment.
            bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
            bottomNavigationView.setInvisibleOrGone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (navArgs.launchFullScreen) {
            bottomNavigationView.setVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.takeMeThereButton.setOnClickListener(this)
        setupToolbar()
        with(binding.quataTroRecyclerView) {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = settingsAdapter
            addItemDecoration(ItemDividerDecoration(requireContext()))
            addDividerIfEnabled()
            // The controller gets the error view, the progress bar, this list, a reference to
            // loadAccounts and the generic error message. The controller is set in onCreate, so it
            // is not null by this point.
            loaderController?.bindViews(
                binding.connectionErrorBinding.root,
                binding.progressBar,
                this,
                ::loadAccounts,
                nz.co.sytevio.mobile.R.string.kb_generic_error_message
            )
            // The first load runs only after the adapter and the controller are both set up,
            // because the callback uses both.
            loadAccounts()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // This is the only view that gets this listener, so other ids fall through and do
            // nothing.
            R.id.kb_take_me_there_button -> {
                externalUrlHandler.openUrlFromResource(R.string.kb_internet_banking_url)
            }
        }
    }

    private fun loadAccounts() {
        // The !! relies on onCreate having created the controller before loadAccounts can be
        // reached.
        loaderController!!.showMainContent()
        quataTroRepository.loadQuickInfo(object : QuickInfoView.QuickInfoCallback {
            override fun onItems(accounts: Array<QuickInfoSettings.StatementItem>) {
                // For an empty array the adapter is left unchanged. The controller hides
                // everything, and only noQuataTroLayout is animated in.
                if (accounts.isNotEmpty()) {
                    settingsAdapter.setAccounts(accounts)
                    loaderController!!.showTransitionView()
                } else {
                    loaderController!!.hideAll()
                    AppUtils.setVisibleAnimated(binding.noQuataTroLayout, true)
                }
            }

            // This runs separately from onItems. It only changes the controller's state and never
            // touches the list.
            override fun onComplete() {
                loaderController!!.showLoading()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view itself. The binding is
        // later bound lazily from this view.
        return inflater.inflate(
            nz.co.sytevio.mobile.R.layout.fragment_quick_balances_settings,
            container,
            false
        )
    }

    private fun setupToolbar() {
        with(binding) {
            toolbar.setupWithNavController(this@QuataTroSettingsFragment)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }
}
