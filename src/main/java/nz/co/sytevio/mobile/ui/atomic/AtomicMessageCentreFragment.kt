/*
 * Hosts a card stream inside a fragment. onCreate injects dependencies, then creates and starts
 * the stream container. onViewCreated styles that container and attaches it into the card_stream
 * view through the child fragment manager, and onDestroy detaches it again. The container field is
 * shared across these callbacks, so it relies on the lifecycle calling onCreate before
 * onViewCreated. The toolbar and the back button both hand control to the navigation controller.
 */
package nz.co.sytevio.mobile.ui.atomic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.base2.BaseFragment
import app.eventbus.FeatureFlags
import navigation.NavigationHelper
import androidx.navigation.ui.NavigationUI as NavigationUiHelper
import app.ui.binding.MessageCentreBinding
import actioncards.ActionCardsSessionApi
import com.torradex.actioncards.sdk.AACStreamContainer
import com.torradex.actioncards.sdk.VotingOption
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.viewBinding
import java.util.EnumSet
import javax.inject.Inject

class AtomicMessageCentreFragment : BaseFragment() {

    private val binding: MessageCentreBinding by viewBinding(MessageCentreBinding::bind)
    private lateinit var streamContainer: AACStreamContainer

    @Inject
    lateinit var atomicHelper: ActionCardsSessionApi

    @Inject
    lateinit var configHelper: FeatureFlags

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_atomic_message_centre, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the next two lines read atomicHelper, which is
        // lateinit and would throw if it were still unset.
        screenInjector.injectAtomicMessageCentre(this)

        streamContainer = AACStreamContainer.create(atomicHelper.getMessageCentreContainerId())
        // The stream starts here, before any view exists; its display settings are applied later
        // in onViewCreated, and it is only shown there.
        atomicHelper.startStream(streamContainer, null, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupBackHandling()

        streamContainer.apply {
            interfaceStyle = atomicHelper.getInterfaceStyle()
            isCardListHeaderEnabled = false
            launchLoadingColor =
                ContextCompat.getColor(
                    requireContext(), R.color.color_secondary
                )
            cardVotingOptions = EnumSet.of(VotingOption.Useful, VotingOption.NotUseful)
            cardLoader = atomicHelper.getStreamItems()
            showInFragment(R.id.card_stream, childFragmentManager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the stream fragment that onViewCreated added, using the same child fragment
        // manager.
        streamContainer.removeFragment(childFragmentManager)
    }

    private fun setupBackHandling() {
        // The callback is tied to viewLifecycleOwner, so each view instance registers one callback
        // and it is dropped when that view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NavigationHelper.findNavController(this@AtomicMessageCentreFragment).navigateUp()
                }
            })
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        NavigationUiHelper.setupWithNavController(
            toolbar, NavigationHelper.findNavController(
                this@AtomicMessageCentreFragment
            )
        )
        // A null outline provider means the toolbar casts no elevation shadow.
        toolbar.outlineProvider = null
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // This is set after setupWithNavController so the fixed text replaces the title that the
        // navigation wiring applies from the current destination.
        toolbar.title = "Notifications"
    }
}
