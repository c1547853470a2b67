/*
 * Runs the screen for creating or editing a goal on an account. It reads an account, an optional
 * existing goal and a focus mode from its arguments, hands them to the injected presenter, and
 * forwards every edit to it: amounts, name, selected goal-type page, deadline and submit. The
 * presenter answers through the SetAccountGoalView methods, which fill fields, show warnings,
 * toggle loading and finish the screen. Order matters: onCreate injects and gives the presenter
 * the goal and view before onViewCreated calls presenter.init, and onStart/onStop pair register
 * with unregister. Two one-shot layout listeners centre the goal cards and apply the requested
 * initial focus once the views have real sizes.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.account.presenter.SetAccountGoalPresenter
import app.base2.TrackedBaseFragment
import app.support.AmountTextWatcher
import app.support.AppUtils.DatePickers
import app.support.AppUtils.cast
import app.support.AppUtils.fadeVisibility
import app.support.AppUtils.isNotBlank
import app.support.AppUtils.keyFor
import app.support.AppUtils.removeLayoutListener
import app.support.AppUtils.requireNonNullValue
import app.support.AppUtils.setVisibleAnimated
import app.support.AppUtils.showAndHide
import app.support.AppUtils.showKeyboard
import app.support.AppUtils.showUnexpectedError
import app.support.SubmitOnEditorAction
import app.support.TaskScheduler
import app.ui.binding.SetGoalBinding
import app.ui.inputfilter.InputLengthLimit
import app.ui.inputfilter.NoPipeInputFilter
import com.dynatrace.android.callback.Callback
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoal
import nz.co.sytevio.mobile.ui.accounts.SetAccountGoalActivity
import nz.co.sytevio.mobile.ui.accounts.others.GoalType
import nz.co.sytevio.mobile.ui.viewBinding
import transactions.AlertDialogHelper
import ui.GoalTypePagerAdapter
import java.text.DecimalFormat
import java.util.Date

class SetAccountGoalFragment : TrackedBaseFragment(), SetAccountGoalPresenter.SetAccountGoalView {
    /**
     * Binds the layout inflated in onCreateView.
     */
    private val binding by viewBinding(SetGoalBinding::bind)
    /**
     * Starts as a no-op so that showSaveSuccess reaching the fragment before onAttach or after
     * onDetach never calls a host that is gone.
     */
    private var interaction: SetAccountGoalInteraction = noOpInteraction

    @Inject
    lateinit var  presenter: SetAccountGoalPresenter

    @Inject
    lateinit var  alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var  adapter: GoalTypePagerAdapter

    @Inject
    lateinit var  kbHandler: TaskScheduler

    /**
     * Read from the arguments in onCreate: 0 requests no focus, 1 the amount field, 2 the starting
     * amount field, and 3 clicks the deadline text.
     */
    private var focusMode : Int = 0

    companion object {
        private val extraAccountGoal = keyFor(SetAccountGoalFragment::class.java, "extra-account-goal")
        private val extraAccount = keyFor(SetAccountGoalFragment::class.java, "extra-account")
        /**
         * Public and keyed on the activity class, unlike the two private keys above, which are
         * keyed on this fragment.
         */
        val extraViewFocus = keyFor(SetAccountGoalActivity::class.java, "extra-view-focus")

        private val noOpInteraction: SetAccountGoalInteraction = object : SetAccountGoalInteraction {
            override fun onDiscard() {}
        }

        /**
         * Passing null as the goal sets up a new goal. Account and goal travel as Serializable
         * extras and are read back in onCreate and onViewCreated.
         */
        fun newInstance(account: Account, accountGoal: AccountGoal?, focus: Int): Fragment {
            val args = Bundle()
            args.putSerializable(extraAccount, account)
            args.putSerializable(extraAccountGoal, accountGoal)
            args.putInt(extraViewFocus, focus)
            val fragment = SetAccountGoalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is expected to implement SetAccountGoalInteraction; its onDiscard is
        // how a successful save closes the screen.
        this.interaction = cast(context, SetAccountGoalInteraction::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next lines, because the lateinit presenter and helpers are unset
        // until injected.
        this.screenInjector.injectSetAccountGoal(this)
        val arguments = requireArguments()

        focusMode = arguments.getInt(extraViewFocus, 0)
        // A missing goal extra becomes null, which the presenter receives as the new-goal case.
        presenter.setAccountGoal(arguments.getSerializable(extraAccountGoal) as AccountGoal?)
        presenter.setView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the delayed focus tasks posted by FocusOnLayoutListener, so none of them reaches
        // the binding after the view is gone.
        kbHandler.cancelAll()
        presenter.hideKeyboard()
    }

    override fun onDetach() {
        super.onDetach()
        this.interaction = noOpInteraction
    }

    override fun onStart() {
        super.onStart()
        presenter.register()
    }

    override fun onStop() {
        super.onStop()
        presenter.unregister()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state here and gets the bundle back through init in
        // onViewCreated.
        presenter.saveState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_set_account_goal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Watchers and listeners are attached before presenter.init, so text the presenter puts
        // into the fields during init already passes through them.
        setupAmountField()
        setupTargetField()
        setupNameWatcher()
        setupPager(view)
        setupActionButtons()
        val arguments = requireArguments()
        val account = requireNonNullValue(arguments.getSerializable(extraAccount)) as Account
        presenter.init(savedInstanceState, account)
        // Initial focus is applied only on first creation, not when the view is rebuilt from saved
        // state.
        if(savedInstanceState == null) {
            if (focusMode != 0)
            {
                view.viewTreeObserver.addOnGlobalLayoutListener(FocusOnLayoutListener(view, this))
            }
        }
    }

    // Applies the focus requested through the arguments once the view has been laid out.
    class FocusOnLayoutListener internal constructor(private val view: View, private val fragment: SetAccountGoalFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout fires again on every relayout, so the listener removes itself first
            // and the focus is applied only once.
            removeLayoutListener(view.viewTreeObserver, this)
            when(fragment.focusMode)
            {
                // Posted with a 500 ms delay on kbHandler, which onDestroyView cancels.
                1 -> fragment.kbHandler.postDelayed({focusAmountField(fragment)}, 500)
                2 -> fragment.kbHandler.postDelayed({focusNameField(fragment)}, 500)
                // The click goes through the same path as a user tap, ending in
                // presenter.showDatePicker.
                3 -> fragment.binding.deadlineText.performClick()
            }
        }

        private fun focusAmountField(fragment: SetAccountGoalFragment) {
            fragment.binding.amountEdit.requestFocus()
            showKeyboard(fragment.binding.amountEdit)
        }
        private fun focusNameField(fragment: SetAccountGoalFragment) {
            fragment.binding.startingAmountEdit.requestFocus()
            showKeyboard(fragment.binding.startingAmountEdit)
        }

    }

    override fun getScreenName(): String? {
        return presenter.getGoalTitle()
    }

    /**
     * Used to lock the inputs during a submit and unlock them after an error; the set-goal button
     * itself is swapped with the progress bar by showAndHide.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        val b = this.binding
        b.amountEdit.isEnabled = enabled
        b.amountHint.isEnabled = enabled
        b.accountNameEdit.isEnabled = enabled
        b.startingAmountEdit.isEnabled = enabled
        b.deadlineText.isEnabled = enabled
        b.deleteDeadlineButton.isEnabled = enabled
        b.viewPager.isEnabled = enabled
    }

    private fun setupAmountField() {
        val b = this.binding
        // The watcher passes the parsed value as a Double to onAmountChanged on each change.
        val watcher = AmountTextWatcher(b.amountEdit)
        watcher.setOnAmountChanged { d: Double -> this.onAmountChanged(d)}
        b.amountEdit.addTextChangedListener(watcher)
        b.amountEdit.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                b.amountEdit.clearFocus()
            }
        })
        b.amountEdit.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->  reformatAmountOnBlur(b, view, hasFocus)}
    }

    private fun reformatAmountOnBlur(b: SetGoalBinding, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // Setting the text to itself runs the amount watcher over the whole value again once
            // editing ends.
            b.amountEdit.setText(b.amountEdit.text)
        }
    }

    private fun onAmountChanged(amount: Double) {
        presenter.setAmount(amount)
        // The hint is marked selected while the field holds any text, even text that parses to
        // zero.
        binding.amountHint.setSelected(binding.amountEdit.length() > 0)
    }


    private fun setupTargetField() {
        val savings = binding.startingAmountEdit
        val watcher = AmountTextWatcher(savings)
        watcher.setOnAmountChanged({d: Double -> this.onTargetAmountChanged(d)})
        savings.addTextChangedListener(watcher)
        savings.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                savings.clearFocus()
            }
        })
        // Same re-set on blur as the amount field, here applied to the starting amount.
        savings.onFocusChangeListener = View.OnFocusChangeListener{ view: View, hasFocus: Boolean -> reformatNameOnBlur(savings, view, hasFocus)}
    }

    private fun setupPager(view: View) {
        val pager = binding.viewPager
        pager.clipToPadding = false
        // Keeps up to four pages on each side alive, so nearby cards stay built and show in the
        // padding made visible by clipToPadding false.
        pager.offscreenPageLimit = 4
        pager.setAdapter(this.adapter)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The Dynatrace ENTER/EXIT calls bracket the handler; finally makes EXIT run even
                // if the presenter throws.
                Callback.onPageSelected_ENTER(position)
                try {

                    // Pager positions are not goal-type indices: wrapPosition maps a position back
                    // to an index into GoalType.values(), the reverse of getStartPosition.
                    val t = adapter.wrapPosition(position)
                    presenter.setGoalType(GoalType.values()[t])
                } finally {
                    Callback.onPageSelected_EXIT()
                }
            }
        })
        pager.setCurrentItem(adapter.getStartPosition(GoalType.indexOf(GoalType.SAVING)), false)
        // Lets the adapter move the pager, for example when a card is picked, which in turn fires
        // onPageSelected and updates the presenter.
        adapter.setListener { position: Int -> setPagerItem(pager, position) }

        // The padding needs the pager's measured width, which exists only after the first layout
        // pass.
        view.viewTreeObserver.addOnGlobalLayoutListener(PagerPaddingListener(view, pager, this))
    }

    // Pads the pager so that a single goal card is centered.
    class PagerPaddingListener internal constructor(private val view: View, private val pager: ViewPager, private val fragment: SetAccountGoalFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            removeLayoutListener(view.viewTreeObserver, this)
            // The leftover width is split evenly: a 1080 px pager with a 600 px card leaves 480
            // px, giving 240 px of padding on each side.
            val pagerWidth = pager.measuredWidth - fragment.resources.getDimensionPixelSize(R.dimen.goal_card_size)
            pager.setPadding(pagerWidth / 2, 0, pagerWidth / 2, 0)
            pager.pageMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_margin)
        }

    }

    private fun setPagerItem(pager: ViewPager, position: Int) {
        pager.setCurrentItem(position)
    }

    private fun setupNameWatcher() {
        this.binding.accountNameEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Every change, including an empty name, goes to the presenter; an empty name also
                // hides the amount warning through enableSave.
                presenter.setAccountName(s.toString())
                if(s.length == 0)
                    enableSave()
            }
        })
    }


    private fun setupActionButtons() {
        val b = this.binding
        // Deadline text opens the date picker, the delete button clears the deadline, and the
        // set-goal button submits.
        b.deadlineText.setOnClickListener{v -> this.onPrimaryClick(v)}
        b.deleteDeadlineButton.setOnClickListener{v -> this.onSecondaryClick(v)}
        b.setGoalButton.setOnClickListener{v -> this.onTertiaryClick(v)}
    }

    /**
     * Each click goes through a Dynatrace-wrapped on…Click, then handle…Click and run…Action, and
     * ends in a single presenter call.
     */
    private fun onTertiaryClick(view: View?) {
        Callback.onClick_ENTER(view)
        try {

            this.handleTertiaryClick(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun onSecondaryClick(view: View?) {
        Callback.onClick_ENTER(view)
        try {

            this.handleSecondaryClick(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun onPrimaryClick(view: View?) {
        Callback.onClick_ENTER(view)
        try {

            this.handlePrimaryClick(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun handleTertiaryClick(view: View?) {
        runTertiaryAction()
    }

    private fun handleSecondaryClick(view: View?) {
        runSecondaryAction()
    }

    private fun handlePrimaryClick(view: View?) {
        runPrimaryAction()
    }

    private fun runTertiaryAction() {
        presenter.submitGoal()
    }

    private fun runSecondaryAction() {
        presenter.clearDeadline()
    }

    private fun runPrimaryAction() {
        presenter.showDatePicker()
    }

    private fun reformatNameOnBlur(it: TextInputEditText, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            it.setText(it.text)
        }
    }

    private fun onTargetAmountChanged(amount: Double) {
        presenter.setStartingAmount(amount)
    }

    /**
     * Called by the date picker with the chosen date; the presenter then decides what to show for
     * the deadline.
     */
    private fun onDateSelected(date: Date) {
        presenter.setDeadline(date)
    }

    override fun disableNameEditing() {
        setVisibleAnimated(binding.nameInputLayout, false)
    }

    override fun setAmountInvalid(invalid: Boolean) {
        this.binding.setGoalButton.isEnabled = invalid
    }

    override fun showWarning(content: Int) {
        val warning = this.binding.amountWarning
        warning.setText(content)
        fadeVisibility(warning, true, false)
    }

    override fun hideWarning() {
        fadeVisibility(this.binding.amountWarning, false, false)
    }

    override fun enableSave() {
        fadeVisibility(this.binding.amountWarning, false, false)
    }

    override fun clearDeadlineView() {
        val b = this.binding
        fadeVisibility(b.deleteDeadlineButton, false, false)
        b.deadlineText.setText(R.string.kb_deadline_optional)
    }

    override fun showGoal(accountGoal: AccountGoal) {
        val binding = this.binding
        // DecimalFormat uses the default locale, so in an English locale 1234.5 shows as
        // "1,234.5". The text then passes through the amount watcher and back into the presenter.
        val format = DecimalFormat()
        // The target is shown only when it is positive, but the saved amount is shown whenever it
        // is nonzero, including negative values.
        if (accountGoal.targetAmount > 0) {
            binding.amountEdit.setText(format.format(accountGoal.targetAmount))
            // Moves the cursor to the end so further typing appends to the restored value.
            binding.amountEdit.setSelection(binding.amountEdit.length())
        }

        if (accountGoal.savedAmount != 0.0) {
            binding.startingAmountEdit.setText(format.format(accountGoal.savedAmount))
            binding.startingAmountEdit.setSelection(binding.startingAmountEdit.length())
        }

        if (isNotBlank(accountGoal.name)) {
            binding.accountNameEdit.setText(accountGoal.name)
        }
        // Set after the name is filled in, so the length and pipe filters apply to later input but
        // not to the name loaded from the goal.
        binding.accountNameEdit.filters = arrayOf(InputLengthLimit(), NoPipeInputFilter())

        if (accountGoal.endDate != null) {
            showDeadline(accountGoal.formattedEndDate)
        }

        // Finds the index of the goal's type in GoalType.values() and moves the pager to that
        // index's start position, the same mapping setupPager uses for SAVING.
        if (accountGoal.type != null) {
            val type: GoalType? = accountGoal.type
            val types = GoalType.values()
            val typesSize = types.size
            var i = 0
            while (i < typesSize) {
                if (types[i] == type) {
                    binding.viewPager.setCurrentItem(adapter.getStartPosition(i))
                    break
                }
                ++i
            }
        }
    }

    override fun showDeadline(prettyDeadline: String) {
        val binding = this.binding
        fadeVisibility(binding.deleteDeadlineButton, true, false)
        binding.deadlineText.text = prettyDeadline
    }

    override fun showSaveSuccess() {
        // A successful save closes the screen through the host; when detached, it reaches the
        // no-op interaction instead.
        this.interaction.onDiscard()
    }

    override fun showStartingAmountWarning() {
        val startingAmountHint = this.binding.startingAmountHint
        fadeVisibility(startingAmountHint, true, false)
    }

    override fun setTitleResource(resId: Int) {
        setTitle(resId)
    }

    override fun showDatePicker(minDate: Date, maxDate: Date) {
        // The picker opens on maxDate; only minDate limits it, with no latest date.
        DatePickers.createDatePicker(this.requireContext(), { date: Date -> this.onDateSelected(date) }, maxDate, minDate, null)
    }

    override fun showSubmitError() {
        // Reverses showLoading: the inputs are unlocked and the progress bar gives way to the
        // set-goal button again.
        setButtonsEnabled(true)
        showUnexpectedError(this.alertDialogHelper)
        showAndHide(binding.setGoalButton, binding.progressBar)
    }

    override fun showLoading() {
        setButtonsEnabled(false)
        showAndHide(binding.progressBar, binding.setGoalButton)
    }

    /**
     * Implemented by the hosting context, which onAttach casts to this type.
     */
    interface SetAccountGoalInteraction {
        fun onDiscard()
    }
}
