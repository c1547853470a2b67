/*
 * Shows a payee's details with a tappable statement field, acting as the view that
 * PayTransferPayeePresenter drives. A tap asks the presenter to open a statement, and the
 * presenter answers through openStatementScreen, which starts StatementDetailsActivity for request
 * code 200. An OK result is stored in onActivityResult and handed to the presenter at the next
 * onResume, then cleared. Loading, biller-account and biller-edit states disable the field, and
 * validation callbacks switch its error styling on or off.
 */
package app.payTransfer.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.ui.payTransfer.StatementDetailsActivity
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout
import payTransfer.presenters.PayTransferPayeePresenter
import payTransfer.presenters.PayeePresenter
import app.support.AppUtils as Utility

class PayeeFragment : BasePayeeDetailsFragment(), PayTransferPayeePresenter.PayeeStatementView {
    @Inject
    lateinit var presenter: PayTransferPayeePresenter

    /**
     * Assigned in onAttach from the host context, so closeOnDelete can only use it once the
     * fragment is attached.
     */
    private lateinit var listener: OnPayeeActionListener

    private var resultIntent: Intent? = null

    // Request code of a pending statement result, -1 when nothing is pending
    private var resultCode: Int = -1

    /**
     * Looked up on every access through requireView, so it only works while the fragment has a
     * view, from onViewCreated until the view is destroyed.
     */
    private val field_payee_statement : KBFakeInputLayout
        get() = this.requireView().findViewById(R.id.kb_statement_input_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit presenter is already set when
        // base-class code runs and may reach createPresenter.
        screenInjector.injectPayee(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        field_payee_statement.setOnClickListener {
            notifyPresenterInput()
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        super.setLoadingState(isLoading)

        // The field stays disabled while loading and is enabled again once loading ends.
        field_payee_statement.isEnabled = !isLoading
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. When no result is pending, it only resets the pending state.
        handleActivityResult()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // While the presenter is loading, the pay action keeps whatever visibility the base class
        // gave it. Otherwise it is shown only when the presenter reports the payee as modifiable.
        if (presenter.isLoading.not()) {
            menu.findItem(R.id.action_pay)
                    .isVisible = presenter.isModifiable
        }
    }

    override fun showBillerAccount(billerClosedMessage: String) {
        super.showBillerAccount(billerClosedMessage)

        field_payee_statement.isEnabled = false
    }

    override fun showPayeeDetails(details: String?) {
        field_payee_statement.setText(details)
    }

    override fun showBillerEdit() {
        super.showBillerEdit()

        field_payee_statement.isEnabled = false
        field_payee_statement.isFocusable = false
    }

    override fun showValidationFailure() {
        setInputError(true)
    }

    override fun showValidationSuccess() {
        setInputError(false)
    }

    override fun createPresenter(): PayeePresenter = presenter

    /**
     * true paints the hint red and shows an alert icon. false restores the field's own text
     * colours and passes image resource 0.
     */
    private fun setInputError(hasError: Boolean) {
        val input = field_payee_statement

        input.setError(hasError)

        if (hasError) {
            val color =
                    Utility.getColor(
                            input.context,
                            R.color.red
                    )
            val textColor = ColorStateList.valueOf(color)
            input.setHintTextColor(textColor)
            input.setImageResource(R.drawable.ic_alert_circle)
        } else {
            input.applyTextColors()
            input.setImageResource(0)
        }
    }

    override fun refreshSummary() {
        field_payee_statement.visibility = View.VISIBLE
    }

    override fun closeOnDelete() {
        listener.onMoreClicked()
    }

    override fun openStatementScreen(statementConfig: StatementConfig) {
        val intent = StatementDetailsActivity.createIntent(requireContext(), statementConfig)

        // Request code 200 must match the branch in onActivityResult and the check in
        // handleActivityResult.
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results for this request are consumed without further action
            101 -> {
            }
            200 -> {
                // Kept until onResume, where the statement details are applied
                if (resultCode == Activity.RESULT_OK) {
                    this.resultIntent = data
                    // Stores the request code 200, the value handleActivityResult checks for. For
                    // example, an OK result sets 200 here, and the next onResume reads both extras
                    // and calls applyStatementDetails. A cancelled result leaves -1, so nothing is
                    // applied.
                    this.resultCode = requestCode
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleActivityResult() {
        if (resultCode == 200) {
            val details =
                    resultIntent?.getSerializableExtra(StatementDetailsActivity.sourceStatementExtraKey)
                            as StatementDetail
            val secondaryDetails =
                    resultIntent?.getSerializableExtra(StatementDetailsActivity.targetStatementExtraKey)
                            as StatementDetail

            presenter.applyStatementDetails(details, secondaryDetails)
        }

        // Cleared whether or not a result was applied, so each stored result reaches the presenter
        // at most once.
        resultIntent = null
        resultCode = -1
    }

    private fun notifyPresenterInput() {
        presenter.openStatement()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = Utility.requireInstanceOf(context, OnPayeeActionListener::class.java)
    }

    interface OnPayeeActionListener {
        fun onMoreClicked()
    }

    companion object {
        /**
         * Stores the payee and its company value under extraIsBiller, so the biller flag comes
         * from the payee itself.
         */
        fun newPayeeFragment(payee: PayeesResponse.Payee): BasePayeeDetailsFragment {
            return PayeeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BasePayeeDetailsFragment.extraPayee, payee)
                    putSerializable(BasePayeeDetailsFragment.extraIsBiller, payee.company)
                }
            }
        }

        @JvmStatic
        fun newBillerFragment(isBiller: Boolean): BasePayeeDetailsFragment {
            return PayeeFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putSerializable(BasePayeeDetailsFragment.extraIsBiller, isBiller)
                        }
                    }
        }
    }
}
