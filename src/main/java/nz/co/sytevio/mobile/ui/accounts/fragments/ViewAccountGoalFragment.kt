/*
 * Shows one account's savings goal and lets the customer add, edit or delete it. The presenter
 * gets the account identifier from the arguments and drives the screen through the view callbacks.
 * Each of showGoal, showLoadError, showContent and showProgress passes exactly one true flag to
 * showOnly, so one of the four panels (goal content, no-goal prompt, connection error, progress)
 * is visible at a time, and the options menu is rebuilt on every switch. Adding or editing starts
 * SetAccountGoalActivity through goalEditorIntent. Deleting asks for confirmation in a dialog that
 * calls back presenter.confirmDelete, and presenter state goes through the saved-instance bundle.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.account.presenter.ViewAccountGoalPresenter
import app.base2.TrackedBaseFragment
import app.extensions.navigateToAccount
import app.support.AppUtils.makeExtraName
import app.ui.binding.GoalSavingsBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoal
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.SetAccountGoalActivity
import nz.co.sytevio.mobile.ui.viewBinding
import transactions.AlertDialogHelper
import javax.inject.Inject

/**
 * The goal tab of an account: shows the savings goal, or an invitation to add one, and opens the
 * goal editor.
 */
class ViewAccountGoalFragment : TrackedBaseFragment(), ViewAccountGoalPresenter.ViewAccountGoalView {

    /**
     * Injected in onCreate by screenInjector, so it must not be touched before that call; every
     * button, menu item and dialog action forwards to it.
     */
    @Inject
    lateinit var presenter: ViewAccountGoalPresenter

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    private val binding by viewBinding(GoalSavingsBinding::bind)

    override fun getScreenName(): String = "Account Goal"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectViewAccountGoal(this)
        // requireArguments throws if the fragment was built without arguments, and create always
        // sets them; a missing identifier becomes an empty string rather than null. The identifier
        // is set before attachView and restoreState so both see it.
        presenter.setIdentifier(requireArguments().getString(accountIdentifierExtra).orEmpty())
        presenter.attachView(this)
        // savedInstanceState is null on first creation; the presenter receives it either way.
        presenter.restoreState(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /** A goal shown (and not being deleted) can be edited or deleted from the menu. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Nothing is inflated while the presenter says the goal isn't editable, so the menu is
        // empty; showOnly invalidates the menu on every panel change, which re-runs this check.
        if (presenter.isEditable) inflater.inflate(R.menu.menu_account_goal, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Edit passes 0 to saveGoal, the same value as the update button in the goal content
        // panel.
        R.id.action_edit -> { presenter.saveGoal(0); true }
        R.id.action_delete -> { presenter.showDeleteDialog(); true }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_goal_savings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adding goes through presenter.onEdit, which can answer with navigateToEdit to open the
        // editor with no goal.
        binding.addGoalButton.setOnClickListener { presenter.onEdit() }
        binding.updateGoalButton.setOnClickListener { presenter.saveGoal(0) }
        // Retry lives inside the connection-error panel, which showLoadError makes visible.
        binding.connectionErrorContainer.retryButton.setOnClickListener { presenter.onRefresh() }
    }

    /**
     * Presenter start and stop follow the fragment's own onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    /**
     * invalidateOptionsMenu comes first so that the menu's edit and delete items follow the panel
     * now showing.
     */
    private fun showOnly(content: Boolean, noGoal: Boolean, error: Boolean, progress: Boolean) {
        activity?.invalidateOptionsMenu()
        binding.mainContainer.visibility = if (content) View.VISIBLE else View.GONE
        binding.goalNotFoundContainer.visibility = if (noGoal) View.VISIBLE else View.GONE
        binding.connectionErrorContainer.root.visibility = if (error) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (progress) View.VISIBLE else View.GONE
    }

    override fun showGoal(viewModel: ViewAccountGoalPresenter.AccountGoalViewModel) {
        binding.amountTextView.text = viewModel.title
        binding.amountSavedTextView.text = viewModel.subtitle
        binding.saveEachWeekTextView.text = viewModel.savedText
        binding.stillSaveTextView.text = viewModel.targetText
        binding.startingAmountTextView.text = viewModel.imageUrl
        binding.goalTimeTextView.text = viewModel.note
        binding.formattedTimeElapsedTextView.text = viewModel.status
        // The end date is formatted even when hasEndDate is false and the rows below are hidden.
        binding.endDateTextView.text = DateFormat.d_MMMM_yyyy.format(viewModel.endDate)
        // Save each week, Time left and End date follow from the goal's end date: shown only for a goal with one.
        listOf(binding.weeklySaveTopDivider.root, binding.weeklySaveContainer, binding.saveEachWeekLabelTextView,
            binding.saveEachWeekTextView, binding.timeLeftTopDivider.root, binding.timeLeftContainer,
            binding.goalTimeLabelTextView, binding.goalTimeTextView, binding.formattedTimeElapsedTextView,
            binding.goalDeadlineTopDivider.root, binding.endDateContainer, binding.endDateImageView,
            binding.endDateLabelTextView, binding.endDateTextView
        ).forEach { it.visibility = if (viewModel.hasEndDate) View.VISIBLE else View.GONE }
        // Both percentages use one format string; the same two values feed the goal widget's rings
        // below.
        binding.moneySavedPctTextView.text = getString(R.string.kb_percent_format, viewModel.amountSaved)
        binding.timeElapsedPctTextView.text = getString(R.string.kb_percent_format, viewModel.progressPercent)
        binding.goalWidget.setImageRes(viewModel.goalIconRes)
        // The outer ring is driven by progressPercent and the inner ring by amountSaved, matching
        // the two percentage texts above.
        binding.goalWidget.setOuterCurrentValue(viewModel.progressPercent)
        binding.goalWidget.setInnerCurrentValue(viewModel.amountSaved)
        // The banner's title and content resources are set only when it is shown, so a hidden
        // banner keeps whatever text it had before.
        binding.updateGoalContainer.visibility = if (viewModel.editable) View.VISIBLE else View.GONE
        if (viewModel.editable) {
            binding.updateGoalTitleTextView.setText(viewModel.bannerHeaderRes)
            binding.updateGoalContentTextView.setText(viewModel.bannerContentRes)
        }
        showOnly(content = true, noGoal = false, error = false, progress = false)
    }

    /**
     * goalType is passed through as the editor's view focus, and the existing goal is passed along
     * with the account.
     */
    override fun submitGoal(accountGoal: AccountGoal, account: Account, goalType: Int) {
        startActivity(goalEditorIntent(account, accountGoal, goalType))
    }

    override fun showLoadError() = showOnly(content = false, noGoal = false, error = true, progress = false)

    override fun showContent() = showOnly(content = false, noGoal = true, error = false, progress = false)

    override fun navigateToEdit(account: Account?) {
        // With no account, nothing opens.
        account?.let { startActivity(goalEditorIntent(it, null, 0)) }
    }

    override fun showProgress() = showOnly(content = false, noGoal = false, error = false, progress = true)

    override fun showDeleteError() {
        alertDialogHelper.showAlert(R.string.kb_unexpected_error_title_text, R.string.kb_unexpected_error_message)
    }

    override fun openAccount(account: Account) {
        navigateToAccount(account.identifier)
    }

    override fun showDeleteConfirmation(title: Int, message: Int) {
        // Only the positive button has an action, presenter.confirmDelete; cancel just closes the
        // dialog.
        alertDialogHelper.showAlert(
            title, message, AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(R.string.kb_delete_text, AlertButton.Disposition.POSITIVE) { presenter.confirmDelete() },
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE)
        )
    }

    /** The goal editor takes the account, the goal being edited (if any) and the view to focus. */
    private fun goalEditorIntent(account: Account, goal: AccountGoal?, viewFocus: Int): Intent =
        Intent(requireContext(), SetAccountGoalActivity::class.java)
            .putExtra("extra-account", account as java.io.Serializable)
            .putExtra("extra-goal-account", goal as java.io.Serializable?)
            .putExtra("extra-view-focus", viewFocus)

    companion object {
        // The key is built from this class, so create and onCreate agree on it.
        private val accountIdentifierExtra: String = makeExtraName(ViewAccountGoalFragment::class.java, "account-identifier")

        // The account identifier stored here is the one read back in onCreate.
        fun create(accountIdentifier: String, headerOffset: Int): ViewAccountGoalFragment = ViewAccountGoalFragment().apply {
            arguments = Bundle().apply {
                putString(accountIdentifierExtra, accountIdentifier)
                putInt("header-offset", headerOffset)
            }
        }
    }
}
