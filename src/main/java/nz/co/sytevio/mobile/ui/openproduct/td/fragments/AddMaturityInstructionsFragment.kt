/*
 * Shows maturity instructions for a product being opened, and returns the chosen instructions to
 * the screen that navigated here. onCreate injects the presenter, takes the screen state from the
 * saved bundle or, on first start, builds it from the navigation arguments, and passes it to the
 * presenter. onSaveInstanceState writes the presenter's state back, so a recreated fragment
 * restores it. onInstructionsSelected hands the selection to the previous destination and
 * navigates up. The activity's bottom navigation bar is hidden while this screen runs.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.analytics3.AnalyticsEvent2
import app.ui.extensions.setPreviousSavedStateValue
import java.util.Locale
import javax.inject.Inject
import app.openproduct.navigation.AddMaturityInstructionsFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.fragments.MaturityInstructionsFragment
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.td.states.AddMaturityInstructionsState
import app.accounts.views.MaturityInstructionsView
import app.support.StateBundleHelper
import app.td.views.InstructionsListener
import app.td.views.TdMaturityInstructionsView

class AddMaturityInstructionsFragment : MaturityInstructionsFragment(), InstructionsListener {

    @Inject
    override lateinit var presenter: TdMaturityInstructionsView

    private lateinit var bottomNavigationView: BottomNavigationView

    private val navArgs: AddMaturityInstructionsFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bar belongs to the host activity, so it is looked up there; this runs before
        // onResume, so the lateinit field is set when onResume hides it again.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate so the presenter exists before any base-class code
        // uses it.
        getScreenInjector().injectAddMaturityInstructions(this)
        super.onCreate(savedInstanceState)

        val restoredState: BaseState? = StateBundleHelper.getState(savedInstanceState)
        var addMaturityInstructionsState = restoredState as? AddMaturityInstructionsState

        // First start: build the state from the navigation arguments
        if (addMaturityInstructionsState == null && savedInstanceState == null) {
            addMaturityInstructionsState = AddMaturityInstructionsState(
                    navArgs.productIdentifier,
                    String.format(Locale.ROOT, "%.2f", navArgs.amount).toDouble(),
                    navArgs.ratesKey,
                    navArgs.instructionsViewModel)
        }

        presenter.attachView(this)
        presenter.showMaturityInstructions(addMaturityInstructionsState!!)

        setHasOptionsMenu(true)
    }

    override fun onInstructionsSelected(instructionsViewModel: InstructionsViewModel?) {
        // Stores the selection, which may be null, on the previous back stack entry under the
        // update event key, so the caller reads it after navigateUp.
        setPreviousSavedStateValue(
                AnalyticsEvent2.AccountDetailsEvent.AddMaturityInstructionUpdateEvent,
                instructionsViewModel)
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.save_instructions_button).setOnClickListener {
            saveInstructions(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.save_maturity_instructions -> {
            // The menu save item calls onRetry, while the on-screen save button calls onClose.
            presenter.onRetry()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun saveInstructions(view: View) {
        presenter.onClose()
    }

    override fun onResume() {
        super.onResume()
        hideBottomNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written here and read back through StateBundleHelper.getState in onCreate.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }
}
