/*
 * Holds the state of an add-or-edit account goal form and pushes it to a SetAccountGoalView. init
 * fills the fields in one of three ways: from a saved Bundle, from an AccountGoal passed earlier
 * to setAccountGoal, or from the account balance for a new goal. It then shows the goal with an
 * add or edit title. Amount changes are checked after a 300 ms debounce on kbHandler and
 * starting-amount changes at once; both drive warnings and the save button. submitGoal sends the
 * fields to saveAccountSettings, and onEvent reports the AccountDetailsResult outcome, but only
 * while the presenter is registered on the bus.
 */
package app.account.presenter

import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.payments.contract.DateSource
import app.result.AccountDetailsResult
import app.support.AppUtils
import app.support.TaskScheduler
import app.banking.repository.AccountDetailsRepository
import app.banking.repository.AccountDetailsView
import app.banking.repository.AccountsView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoal
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.others.GoalType
import java.util.Date

class SetAccountGoalPresenter (
    private val serverTime: DateSource,
    private val eventBus: EventBus,
    private val accountDetailsRepository: AccountDetailsRepository,
    private val accountGoalRepository: AccountDetailsView,
    private val accountBespokeRepository: AccountsView,
    private val analyticsTracker: AnalyticsTracker,
    private val kbHandler: TaskScheduler
) {

    private var view: SetAccountGoalView? = null
    private var account: Account? = null
    private var amount: Double = 0.toDouble()
    private var startingAmount: Double = 0.toDouble()
    private var deadline: Date? = null
    private var goalType: GoalType? = null
    private var accountName: String? = null
    private var accountGoal: AccountGoal? = null
    private var amountEdited: Boolean = false

    /**
     * On success, the analytics label depends on whether an existing goal was set. Event data must
     * be non-null and account must be set by init, or the double-bang throws. A non-null name
     * update goes to isAllowed with the account number and then to updateAccountDetails before
     * success is shown.
     */
    @Subscribe
    fun onEvent(event: AccountDetailsResult) {
        if (event.isSuccess()) {
            val actionLabel = if (accountGoal == null) {
                "Add Goal"
            } else {
                "Edit Goal"
            }
            analyticsTracker.send("Account Goal", actionLabel, null)
            val data = event.getData()
            val updatedDeets = data!!.accountNameUpdate

            if (updatedDeets != null) {
                accountBespokeRepository.isAllowed(account!!.number, updatedDeets)
                accountDetailsRepository.updateAccountDetails("EditName", updatedDeets.name)

            }
            view?.showSaveSuccess()
        } else {
            view?.showSubmitError()
        }
    }

    /**
     * Falls back to the plain name when the customised name is null or empty, and returns null
     * when no account is set.
     */
    private fun resolveAccountName(): String? {
        return if (account?.customisedName.isNullOrEmpty()) {
            account?.name
        } else {
            account!!.customisedName
        }
    }

    /**
     * The value is stored even when silent. Because let is inline, the return exits the whole
     * method, so silent calls from init change no view state. A starting amount below the target
     * clears the warning and enables save. Otherwise the warning appears only once the user has
     * changed the amount.
     */
    private fun updateStartingAmount(startingAmount: Double, silent: Boolean) {
        this.startingAmount = startingAmount
        view?.let { view ->
            if (silent) return
            view.setAmountInvalid(isAmountInvalid)
            if (this.startingAmount < amount) {
                view.hideWarning()
                view.enableSave()
            } else if (amountEdited) {
                view.showStartingAmountWarning()
            }
        }
    }

    /**
     * Elvis binds tighter than >, so this reads amount > (balance or 0.0) and amount >
     * startingAmount. With a balance of 200 and a starting amount of 300, an amount of 400 is
     * invalid and 250 is not.
     */
    private val isAmountInvalid: Boolean
        get() = amount > account?.balance ?: 0.0 && amount > startingAmount

    fun setView(view: SetAccountGoalView) {
        this.view = view
    }

    /**
     * The edit path needs setAccountGoal to be called before this. Name editing is disabled before
     * any field is filled.
     */
    fun init(savedInstanceState: Bundle?, account: Account) {
        this.account = account
        if (!account.isNameCustomisable) {
            view?.disableNameEditing()
        }
        // Restoring goes through setAmount, so any restored amount other than the initial 0 marks
        // the amount as edited and schedules a delayed check.
        if (savedInstanceState != null) {
            setAmount(savedInstanceState.getDouble(EXTRA_AMOUNT))
            updateStartingAmount(savedInstanceState.getDouble(EXTRA_STARTING_AMOUNT), true)
            setGoalType(savedInstanceState.getSerializable(EXTRA_GOAL_TYPE) as GoalType?)
            setAccountName(savedInstanceState.getString(EXTRA_ACCOUNT_NAME))
            val deadline = savedInstanceState.getSerializable(EXTRA_DEADLINE) as Date?
            if (deadline != null) {
                setDeadline(deadline)
            }
        } else {
            setAccountName(resolveAccountName())
            accountGoal?.let {
                var date = it.endDate
                // A stored deadline earlier than the server start date is moved to the start of
                // the next day, so the form never opens on a past deadline.
                if (date != null && date.before(serverTime.startDate)) {
                    date = AppUtils.startOfDay(AppUtils.addDays(serverTime.startDate, 1))
                }
                setAmount(it.targetAmount)
                updateStartingAmount(it.savedAmount, true)
                setGoalType(it.type)
                if (date != null) {
                    setDeadline(date)
                }
            } ?: run {
                // A new goal starts from the account balance, and the amount is not flagged
                // invalid.
                updateStartingAmount(account.balance, true)
                view?.setAmountInvalid(false)
            }
        }

        // Built from the fields as they stand after the branches above, so the view shows the
        // restored or defaulted values.
        view?.apply {
            val goal = AccountGoal.Builder()
                .setTargetAmount(amount)
                .setSavedAmount(startingAmount)
                .setName(accountName)
                .setType(goalType)
                .setEndDate(deadline)
                .build()
            val title = if (accountGoal == null) R.string.kb_add_goal_title else R.string.kb_edit_goal_title
            setTitleResource(title)
            showGoal(goal)
        }
    }

    fun submitGoal() {
        view?.showLoading()
        // goalType must be set before submitting, or the double-bang throws.
        accountGoalRepository.saveAccountSettings(account, amount, startingAmount, goalType!!.serverValue, accountName, deadline)
    }

    fun unregister() {
        eventBus.unregister(this)
    }

    fun register() {
        eventBus.register(this)
    }

    /**
     * Writes the keys that init reads back. accountGoal and the edited flag are not stored here.
     */
    fun saveState(outState: Bundle) {
        outState.putDouble(EXTRA_AMOUNT, amount)
        outState.putDouble(EXTRA_STARTING_AMOUNT, startingAmount)
        outState.putString(EXTRA_ACCOUNT_NAME, accountName)
        outState.putSerializable(EXTRA_GOAL_TYPE, goalType)
        outState.putSerializable(EXTRA_DEADLINE, deadline)
    }

    fun setDeadline(deadline: Date) {
        this.deadline = deadline
        view?.showDeadline(DateFormat.EEE_d_MMMM_YYYY.format(deadline))
    }

    fun showDatePicker() {
        // Dates are measured from server time, not the device clock.
        val tomorrow = AppUtils.addDays(serverTime.startDate, 1)
        // The picker's earliest date is the start of tomorrow and it has no latest date. It opens on
        // the end of tomorrow when no deadline is set, or the end of the chosen deadline otherwise.
        val maxDate = if (deadline == null) AppUtils.endOfDay(tomorrow) else AppUtils.endOfDay(deadline!!)
        view?.showDatePicker(AppUtils.startOfDay(tomorrow), maxDate)
    }

    fun clearDeadline() {
        deadline = null
        view?.clearDeadlineView()
    }

    fun setGoalType(goalType: GoalType?) {
        this.goalType = goalType
    }

    fun setAccountName(accountName: String?) {
        this.accountName = if (AppUtils.isBlank(accountName)) null else accountName
    }

    /**
     * amountEdited latches: it turns true on the first call that changes the value and is never
     * reset. cancelAll drops any pending check, so only the last change within 300 ms is
     * validated, using the amount held when the task runs.
     */
    fun setAmount(amount: Double) {
        if (!amountEdited) {
            amountEdited = this.amount != amount
        }
        this.amount = amount

        kbHandler.cancelAll()
        kbHandler.postDelayed({
            view?.apply {
                setAmountInvalid(isAmountInvalid)

                // Elvis binds first, so this is (balance or 0.0) > amount, and the branches are
                // tried in order. With a balance of 1000 and a starting amount of 500, an amount
                // of 800 gets the already-reached warning. With a balance of 100, an amount of 400
                // gets the below-starting warning. Only the last branch enables save.
                if (account?.balance ?: 0.0 > amount) {
                    showWarning(R.string.kb_goal_amount_already_reached_warning)
                } else if (this@SetAccountGoalPresenter.amount < startingAmount) {
                    showWarning(R.string.kb_goal_amount_less_than_starting_amount)
                } else {
                    hideWarning()
                    enableSave()
                }
            }
        }, 300)
    }

    /**
     * Only cancels the pending amount check; no view is touched.
     */
    fun hideKeyboard() {
        kbHandler.cancelAll()
    }

    /**
     * Unlike the silent calls in init, this updates the invalid flag, the warning and the save
     * button at once.
     */
    fun setStartingAmount(startingAmount: Double) {
        updateStartingAmount(startingAmount, false)
    }

    fun setAccountGoal(accountGoal: AccountGoal?) {
        this.accountGoal = accountGoal
    }

    fun getGoalTitle(): String {
        return if (accountGoal == null) "Add a Goal" else "Edit a Goal"
    }

    interface SetAccountGoalView {

        fun showGoal(goal: AccountGoal)

        fun showDeadline(dateString: String)

        fun showDatePicker(startingDate: Date, endDate: Date)

        fun showSaveSuccess()

        fun showStartingAmountWarning()

        fun setTitleResource(titleResId: Int)

        fun disableNameEditing()

        fun setAmountInvalid(isAmountInvalid: Boolean)

        fun showWarning(resId: Int)

        fun hideWarning()

        fun enableSave()

        fun clearDeadlineView()

        fun showSubmitError()

        fun showLoading()
    }

    companion object {

        /**
         * Each Bundle key is built by makeExtraName from this class and a suffix.
         */
        @JvmField
        val EXTRA_AMOUNT: String = AppUtils.makeExtraName(SetAccountGoalPresenter::class.java, "extra-amount")
        @JvmField
        val EXTRA_STARTING_AMOUNT: String = AppUtils.makeExtraName(SetAccountGoalPresenter::class.java, "extra-starting-amount")
        @JvmField
        val EXTRA_ACCOUNT_NAME: String = AppUtils.makeExtraName(SetAccountGoalPresenter::class.java, "extra-account-name")
        @JvmField
        val EXTRA_GOAL_TYPE: String = AppUtils.makeExtraName(SetAccountGoalPresenter::class.java, "extra-goal-type")
        @JvmField
        val EXTRA_DEADLINE: String = AppUtils.makeExtraName(SetAccountGoalPresenter::class.java, "extra-deadline")
    }
}
