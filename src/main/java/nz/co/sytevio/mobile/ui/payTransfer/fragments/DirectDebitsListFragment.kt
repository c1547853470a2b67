/*
 * Shows the user's direct debits in a list, with loading, empty and connection-error states. The
 * injected presenter fetches the data while the fragment is resumed and drives the screen through
 * showLoading, showDirectDebits, showEmpty, showError and showDeleted. When a row is tapped, the
 * adapter calls onResult, and the fragment then navigates to the details screen for that debit's
 * identifier.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.DirectDebitsListBinding
import app.directdebit.DirectDebitsResponse
import nz.co.sytevio.mobile.R
import payTransfer.presenters.DirectDebitListPresenter
import app.payTransfer.screens.DirectDebitActions
import app.support.DividerItemDecoration
import app.support.setVisibleAnimated
import ui.DirectDebitAdapter
import ui.ResultCallback
import javax.inject.Inject

/**
 * The screen to show a list of direct debits.
 */
class DirectDebitsListFragment :
    TrackedBaseFragment(),
    DirectDebitListPresenter.DirectDebitListView,
    ResultCallback<DirectDebitsResponse.DirectDebit> {

    @Inject
    lateinit var presenter: DirectDebitListPresenter

    @Inject
    lateinit var directDebitsAdapter: DirectDebitAdapter

    /**
     * Valid only while the view exists; it is cleared in onDestroyView, and reading the binding
     * after that throws.
     */
    private var _binding: DirectDebitsListBinding? = null
    private val binding get() = _binding!!

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        (activity as AppCompatActivity).run {
            setSupportActionBar(toolbar)
            toolbar.setupWithNavController(
                this@DirectDebitsListFragment.findNavController()
            )
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    override fun getScreenName() = "Direct Debits"

    /**
     * A null item, or an item with no identifier, is ignored without any navigation.
     */
    override fun onResult(item: DirectDebitsResponse.DirectDebit?) {
        item?.identifier?.let {
            val action = DirectDebitActions.listItemClick(it)
            findNavController().navigate(action)
        }
    }

    /**
     * Hides only the progress bar and shows the no-results text; the list is left in whatever
     * state it was in.
     */
    override fun showEmpty() {
        binding.progressBar.setVisibleAnimated(false)
        binding.noResultsTextView.setVisibleAnimated(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectDirectDebitsList(this)
        presenter.setView(this)
        // The fragment registers itself as the click listener, so a tap on a row goes to onResult.
        directDebitsAdapter.setItemClickedListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DirectDebitsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stopped here and started again in onResume, so the presenter works only while the screen
        // is in the foreground.
        presenter.stop()
    }

    override fun showError() {
        binding.progressBar.setVisibleAnimated(false)
        binding.connectionError.root.setVisibleAnimated(true)
    }

    /**
     * Hides every content and error view and then shows the progress bar, so that a reload starts
     * from a plain loading state.
     */
    override fun showLoading() {
        binding.connectionError.root.setVisibleAnimated(false)
        binding.noResultsTextView.setVisibleAnimated(false)
        binding.directDebitsRecyclerView.setVisibleAnimated(false)
        binding.progressBar.setVisibleAnimated(true)
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun showDirectDebits(directDebits: Array<DirectDebitsResponse.DirectDebit>) {
        binding.progressBar.setVisibleAnimated(false)
        binding.directDebitsRecyclerView.setVisibleAnimated(true)
        // The adapter gets its data after the list has been made visible.
        directDebitsAdapter.setDirectDebits(directDebits)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        view.contentDescription = getScreenName()
        binding.directDebitsRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            adapter = directDebitsAdapter
        }
        // The retry button on the connection-error view asks the presenter to refresh.
        binding.connectionError.retryButton.setOnClickListener(::onRefreshClick)
    }

    private fun onRefreshClick(view: View) {
        loadDirectDebits()
    }

    private fun loadDirectDebits() {
        presenter.refresh()
    }

    override fun showDeleted() {
        // The snackbar is attached to the container layout and shows a long confirmation that the
        // debit was deleted.
        Snackbar.make(
            binding.containerLayout,
            R.string.kb_direct_debit_deleted_confirmation,
            Snackbar.LENGTH_LONG
        ).show()
    }
}
