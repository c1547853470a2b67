/*
 * Shows one account's goal and lets the user save, edit or delete it. onStart registers with the
 * event bus and refreshes. loadAccountGoal calls accountGoalRepository with the account, or falls
 * back to accountBespokeInteractor with the identifier. An AccountResult event carries the goal
 * data, which toViewModel turns into display text. A ContactResult event ends a delete started by
 * confirmDelete, and an AccountEvent supplies an account, which starts a goal load. The isDeleting
 * flag stops reloads while a delete is pending, and saveState keeps it across recreation together
 * with the account.
 */
package app.account.presenter

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.support.AppUtils
import app.accounts.views.AccountListView
import app.contract.AccountEvent
import app.result.AccountResult
import app.result.ContactResult
import app.banking.repository.AccountDetailsView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoal
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoalResponse.GoalDetails as AccountGoalServer
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.others.GoalType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class ViewAccountGoalPresenter(private val accountGoalRepository: AccountDetailsView, private val accountBespokeInteractor: AccountListView, private val analyticsTracker: AnalyticsTracker, private val eventBus: EventBus) {

    private var view: ViewAccountGoalView? = null

    private var accountIdentifier: String? = null // as used by call to load goals

    private var account: Account? = null

    private var isProcessing: Boolean = false

    private var isDeleting: Boolean = false // a delete request is in progress

    /**
     * Read by saveGoal and isEditable, and cleared once a delete succeeds.
     */
    private var goalServerModel: AccountGoalServer? = null // as returned by server

    /**
     * Interpret the goal server data for display to the user.
     *
     * @param accountGoalServer server data to interpret
     * @return view model to use for display
     */
    private fun toViewModel(accountGoalServer: AccountGoalServer): AccountGoalViewModel {
        val viewModel = AccountGoalViewModel()
        viewModel.title = accountGoalServer.formattedTargetAmount
        viewModel.subtitle = accountGoalServer.formattedTotalAmountSaved
        viewModel.savedText = accountGoalServer.formattedAmountRemainingPerWeek
        viewModel.targetText = accountGoalServer.formattedAmountRemaining
        viewModel.imageUrl = accountGoalServer.formattedStartingAmount
        viewModel.note = accountGoalServer.timeRemaining
        viewModel.status = accountGoalServer.timeElapsed
        viewModel.endDate = accountGoalServer.endDate
        // toInt truncates, so 99.6 becomes 99.
        viewModel.progressPercent = accountGoalServer.percentageElapsed.toInt()
        viewModel.amountSaved = accountGoalServer.percentageSaved.toInt()
        viewModel.goalType = accountGoalServer.formattedAmountSavedPerWeek
        viewModel.goalIconRes = goalTypeIcon(accountGoalServer.goalType)
        // Only an exact 100f counts as completed; 99.99 does not.
        viewModel.completed = accountGoalServer.percentageSaved == 100f
        // Expiry needs both full elapsed time and an end date, so a goal with no end date never
        // expires.
        viewModel.expired = accountGoalServer.percentageElapsed == 100f && accountGoalServer.endDate != null
        // Example: a goal that is completed but not expired is editable while isProcessing is
        // false.
        viewModel.editable = (viewModel.completed || viewModel.expired) && !isProcessing
        return viewModel
    }

    @DrawableRes
    private fun goalTypeIcon(goalType: String): Int {
        // A blank type and an unlisted type, such as "Boat", both become -1 and lead to the
        // exception below.
        val drawableRes = if (AppUtils.isNotBlank(goalType)) {
            when (goalType) {
                "Car" -> R.drawable.img_car
                "Debts" -> R.drawable.img_debt
                "Family" -> R.drawable.img_family
                "Fun" -> R.drawable.img_fun_spending
                "House" -> R.drawable.img_house
                "Savings" -> R.drawable.img_savings
                "Travel" -> R.drawable.img_travel
                "Future" -> R.drawable.img_future
                else -> -1
            }
        } else {
            -1
        }

        // There is no fallback icon; toViewModel and the event handler that calls it throw on an
        // unknown goal type.
        if (drawableRes == -1) {
            throw IllegalStateException(String.format("The drawable for 'Goal Type': %s was not found.", goalType))
        }

        return drawableRes
    }

    /**
     * Set the account and load its goal.
     *
     * @param account the account of the goal
     */
    private fun setAccount(account: Account) {
        this.account = account
        // Setting the account always starts a goal load straight away.
        loadAccountGoal()
    }

    /**
     * Show progress and load the goal via the API unless a delete is in progress.
     */
    private fun refreshGoal() {
        // Progress is shown even during a delete, because the delete result will replace it.
        view?.showProgress()

        if (!isDeleting) {
            loadAccountGoal()
        }
    }

    /**
     * Delete the account goal via the API.
     */
    fun confirmDelete() {
        view?.showProgress()
        // The flag is set before the request so that a refresh while the call is in flight does
        // not reload the goal.
        isDeleting = true

        // onEvent(ContactResult) handles the outcome and clears isDeleting.
        accountGoalRepository.showAccount(account)
    }

    /**
     * Build the account goal from the server data and pass it to the view for submission.
     */
    fun saveGoal(currentGoalType: Int) {
        // Without loaded goal data this does nothing.
        goalServerModel?.let { goal ->
            val goalBuilder = AccountGoal.Builder()
            goalBuilder.setEndDate(goal.endDate)
            goalBuilder.setTargetAmount(goal.targetAmount)
            // The saved amount comes from the goal's starting amount, not from its total saved.
            goalBuilder.setSavedAmount(goal.startingAmount)
            goalBuilder.setType(GoalType.findByServerValue(goal.goalType))
            view?.let {
                val save = goalBuilder.build()
                // Throws if no account has been set.
                it.submitGoal(save, account!!, currentGoalType)
            }
        }
    }


    fun onStart() {
        eventBus.register(this)
        refreshGoal()
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(deletingExtraKey, isDeleting)
        // The account is saved so that restoreState can also restore the identifier used as the
        // load fallback.
        outState.putSerializable(accountExtraKey, account)
    }

    fun restoreState(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            // A missing key reads as false.
            isDeleting = savedInstanceState.getBoolean(deletingExtraKey)
            account = savedInstanceState.getSerializable(accountExtraKey) as Account?

            account?.let {
                // This identifier is what loadAccountGoal falls back to when no account is set.
                accountIdentifier = it.identifier
            }
        }
    }

    @Subscribe
    fun onEvent(event: AccountResult) {
        if (event.isSuccess) {
            goalServerModel = event.data
            // When a view is attached, it receives the goal and the method returns. showContent is
            // reached only when the goal data is null or no view is attached.
            goalServerModel?.let {
                val viewModel = toViewModel(it)
                view?.run {
                    showGoal(viewModel)
                    return
                }
            }
            view?.showContent()
        } else {
            view?.showLoadError()
        }
    }

    @Subscribe
    fun onEvent(event: ContactResult) {
        // The delete is tracked whether it succeeded or failed.
        analyticsTracker.send("Account Goal", "Delete Goal", null)
        isDeleting = false

        when (event.isSuccess) {
            true -> {
                // goal deleted
                goalServerModel = null
                view?.showContent()
            }
            else -> {
                // After a failed delete the goal is reloaded, so the screen shows the server's
                // copy next to the error.
                loadAccountGoal()
                view?.showDeleteError()
            }
        }
    }

    /**
     * Request the goal via the API.
     */
    private fun loadAccountGoal() {
        when {
            // The account is used first. Without it the identifier is used, and if both are null
            // this throws.
            account != null -> accountGoalRepository.hideAccount(account!!)
            else -> accountBespokeInteractor.showMessage(accountIdentifier!!)
        }
    }

    /**
     * Returns true if the edit goal should be displayed.
     * @return true if the goal can be edited, otherwise false
     */
    val isEditable: Boolean
        get() = goalServerModel != null && !isDeleting && !isProcessing

    fun onAccountTapped() {
        // Throws if no account has been set.
        view?.openAccount(account!!)
    }

    fun showDeleteDialog() {
        view?.showDeleteConfirmation(R.string.kb_delete_goal_title, R.string.kb_delete_goal_confirmation)
    }

    fun onStop() {
        eventBus.unregister(this)
    }

    fun onRefresh() {
        refreshGoal()
    }

    @Subscribe
    fun onAccountReturned(event: AccountEvent) {
        if (event.flag) {
            // The cast throws if the value is not an Account.
            val updatedAccount = event.value as Account

            setAccount(updatedAccount)
        } else {
            view?.showLoadError()
        }
    }

    fun setIdentifier(identifier: String) {
        this.accountIdentifier = identifier
    }

    fun onEdit() {
        view?.navigateToEdit(account)
    }

    fun attachView(listener: ViewAccountGoalView) {
        this.view = listener
    }

    /**
     * Simple view model class to hold the formatted goal data retrieved from the API.
     */
    class AccountGoalViewModel {

        var title: String? = null
        var subtitle: String? = null
        var savedText: String? = null
        var targetText: String? = null
        var note: String? = null
        var status: String? = null
        var endDate: Date? = null
        var progressPercent: Int = 0
        var amountSaved: Int = 0
        @DrawableRes
        var goalIconRes: Int = 0
        var goalType: String? = null
        var completed: Boolean = false
        var expired: Boolean = false
        var imageUrl: String? = null
        var editable: Boolean = false

        /**
         * Completed wins over expired; 0 means there is no banner, so callers must check for 0
         * before using the value as a resource.
         */
        val bannerHeaderRes: Int
            @StringRes
            get() = when {
                completed -> R.string.kb_goal_completed_banner_header
                expired -> R.string.kb_goal_expired_banner_header
                else -> 0
            }

        val bannerContentRes: Int
            @StringRes
            get() = when {
                completed -> R.string.kb_goal_completed_banner_content
                expired -> R.string.kb_goal_expired_banner_content
                else -> 0
            }

        val hasEndDate: Boolean
            get() = endDate != null

        /**
         * hasEndDate tells callers whether there is a date to format here.
         */
        val endDateText: String
            get() = DateFormat.EEE_d_MMMM_YYYY.format(endDate)
    }

    /**
     * View contract for the account goal screen.
     */
    interface ViewAccountGoalView {

        /**
         * Show the goal.
         *
         * @param viewModel the view model to present.
         */
        fun showGoal(viewModel: AccountGoalViewModel)


        /**
         * Submit the goal.
         *
         * @param account to submit form for
         */
        fun submitGoal(accountGoal: AccountGoal, account: Account, goalType: Int)

        /**
         * Show an error when loading the goal.
         */
        fun showLoadError()

        /**
         * Show the screen without a goal.
         */
        fun showContent()

        fun navigateToEdit(account: Account?)

        /**
         * Show progress indication.
         */
        fun showProgress()

        /**
         * Show an error when progressing delete
         */
        fun showDeleteError()

        fun openAccount(account: Account)

        /*
         * Show delete confirmation dialog
         */
        fun showDeleteConfirmation(@StringRes title: Int, @StringRes message: Int)
    }

    companion object {

        /**
         * Both bundle keys are built from this class plus a suffix.
         */
        private val deletingExtraKey = AppUtils.makeExtraName(ViewAccountGoalPresenter::class.java, "extra-is-deleting")
        private val accountExtraKey = AppUtils.makeExtraName(ViewAccountGoalPresenter::class.java, "extra-account")
    }
}
