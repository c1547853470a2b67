/*
 * Drives an account list screen that switches between a progress indicator, a connection error
 * panel, a no-accounts message and a recycler of account rows. The chained setters supply the
 * adapter, message resource, presenter, preselected account and host, and bindViews then wires the
 * views. The presenter calls the show methods to change state and receives row clicks and retry
 * taps. selectAccount forwards the final choice to the host listener. After new items arrive, the
 * list scrolls once so the preselected account sits at the top.
 */
package accounts.selector

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accountselector.AccountsBaseView
import app.accountselector.AccountsView2
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.ui.extensions.addDividerIfEnabled
import adapters.AccountsAdapter
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

class AccountsListViewImpl : AccountsView2 {

    private lateinit var adapter: AccountsAdapter
    private lateinit var mNoAccountsTextView: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var connectionErrorView: View
    private lateinit var progressView: View
    private var selectedAccount: Account? = null
    private lateinit var accountSelectorListener: AccountSelectorListener
    /**
     * String resource id for the no-accounts text; bindViews reads it, so set it before binding.
     */
    private var accountsMessageRes = -1

    private lateinit var presenter: AccountsBaseView

    /**
     * Waits for the recycler's next global layout so scrolling happens after the new items are
     * laid out. The listener removes itself first, so later layouts do not scroll again. Nothing
     * is registered when no account was preselected.
     */
    private fun observeAccountLayout() {
        val account = selectedAccount
        account?.let {
            val vto = mRecyclerView.viewTreeObserver
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    AppUtils.removeLayoutListener(mRecyclerView.viewTreeObserver, this)
                    // The position is looked up in the adapter's current items, so this relies on
                    // setItems having run. Offset 0 puts the row flush with the top edge.
                    val position = adapter.getPositionOf(it)
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0)
                }
            }.also {
                vto.addOnGlobalLayoutListener(it)
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        AppUtils.fadeVisibility(progressView, visible, false)
    }

    private fun setConnectionErrorVisible(visible: Boolean) {
        AppUtils.setVisibleAnimated(connectionErrorView, visible)
    }

    private fun setRecyclerVisible(visible: Boolean) {
        AppUtils.setVisibleAnimated(mRecyclerView, visible)
    }

    override fun showLoading() {
        setConnectionErrorVisible(false)
        setProgressVisible(true)
        setRecyclerVisible(false)
    }

    override fun showAccounts(models: List<Any>) {
        adapter.setItems(models)
        // The listener is registered right after the items change and before the recycler is made
        // visible, so it catches the layout pass those changes trigger.
        observeAccountLayout()
        setConnectionErrorVisible(false)
        setProgressVisible(false)
        setRecyclerVisible(true)
    }

    override fun showConnectionError() {
        setConnectionErrorVisible(true)
        setProgressVisible(false)
        setRecyclerVisible(false)
    }

    override fun showAccountList() {
        setRecyclerVisible(true)
        setConnectionErrorVisible(false)
        setProgressVisible(false)
    }

    override fun showNoAccounts() {
        AppUtils.setVisibleAnimated(mNoAccountsTextView, true)
        setConnectionErrorVisible(false)
        setProgressVisible(false)
        setRecyclerVisible(true)
    }

    /**
     * Looks up the views in the inflated layout and attaches the adapter, so setAdapter must
     * already have been called. Row clicks are sent to the presenter's onResult rather than
     * straight to the host.
     */
    fun bindViews(view: View) {
        mNoAccountsTextView = view.findViewById(R.id.no_accounts_text_view)
        mRecyclerView = view.findViewById(R.id.accounts_recycler_view)
        connectionErrorView = view.findViewById(R.id.connection_error_layout)
        progressView = view.findViewById(R.id.progress_bar)
        mRecyclerView.adapter = adapter
        mLinearLayoutManager = LinearLayoutManager(mRecyclerView.context, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = mLinearLayoutManager
        mRecyclerView.addDividerIfEnabled()
        val context = mRecyclerView.context
        mRecyclerView.addItemDecoration(DividerItemDecoration(context))
        mNoAccountsTextView.setText(accountsMessageRes)
        // The retry button sits inside the connection error panel.
        connectionErrorView.findViewById<Button>(R.id.kb_try_again_button).setOnClickListener { onTryAgainClicked(it) }
        val itemClickListener = object : AccountsAdapter.ItemClickListener {
            override fun onItemClick(item: Any) {
                presenter.onResult(item)
            }
        }
        adapter.setOnItemClickListener(itemClickListener)
    }

    private fun handleTryAgain(button: View?) {
        // Retrying is handed to the presenter, which is expected to restart loading.
        presenter.showProgress()
    }

    /**
     * Wraps the retry handler in Dynatrace enter and exit callbacks; the finally block makes the
     * exit call run even if the handler throws.
     */
    private fun onTryAgainClicked(button: View?) {
        com.dynatrace.android.callback.Callback.onClick_ENTER(button)
        try {
            handleTryAgain(button)
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT()
        }
    }

    override fun selectAccount(account: Account) {
        accountSelectorListener.onAccountSelected(account)
    }

    /**
     * Each setter returns the instance for chaining. setPresenter returns the AccountsView2 type
     * instead, so it belongs last in such a chain.
     */
    fun setAdapter(adapter: AccountsAdapter): AccountsListViewImpl {
        this.adapter = adapter
        return this
    }

    fun setAccountsMessageRes(accountsMessageRes: Int): AccountsListViewImpl {
        this.accountsMessageRes = accountsMessageRes
        return this
    }

    fun setPresenter(presenter: AccountsBaseView): AccountsView2 {
        this.presenter = presenter
        return this
    }

    /**
     * Null means no row is scrolled to after loading.
     */
    fun setSelectedAccount(selectedAccount: Account?): AccountsListViewImpl {
        this.selectedAccount = selectedAccount
        return this
    }

    fun setViewHost(viewHost: AccountSelectorListener): AccountsListViewImpl {
        accountSelectorListener = viewHost
        return this
    }

}
