/*
 * Drives a fixed-rate home-loan repayment screen where the user picks a new repayment amount with
 * a seek bar or a text field, sees the interest and time saved, and sees a chart comparing the
 * minimum-repayment schedule with the chosen one. RefixPresenter does the calculating: the
 * fragment attaches itself in onCreate, forwards lifecycle, saved state and amount changes, and
 * the presenter answers through the RefixView callbacks. showPayload stores the loan figures and
 * calls refreshChart, which asks the presenter for both schedules. showPreview and showChart must
 * have stored the baseline and new data sets before setupChart adds them. A textWatcherActive flag
 * stops text the code writes itself from being sent back to the presenter as a user edit.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.annotation.SuppressLint
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.ui.extensions.setOnBackPressed
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import api.model.RepaymentSummary
import chartdata.LineChartData
import charthighlight.ChartHighlight
import chartlisteners.ValueSelectedListener
import chartmarker.ChartMarkerView
import charts.RepaymentAxisRenderer
import chartsets.LineSet
import chartutils.ChartUtils
import app.device.ExternalNavigator
import app.text.html.HtmlFormatter
import app.model2.Percentage
import app.loan.args.FixedHomeLoanAmountFragmentArgs
import app.loan.args.RepaymentConfirmedDirections
import app.account.presenter.RefixPresenter
import app.support.AmountTextWatcher
import app.support.AppUtils
import app.support.SubmitOnEditorAction
import extensions.toSpanned

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.floor

import nz.co.sytevio.mobile.R
import app.ui.binding.LoanCalculatorBinding
import nz.co.sytevio.mobile.infrastructure.data.model.InterestRateViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.ui.viewBinding

/**
 * Keeps the chart inputs in mutable fields that showPayload fills and the seek bar updates; they
 * are read only when refreshChart rebuilds the chart.
 */
class FixedHomeLoanAmountFragment : TrackedBaseFragment(), RefixPresenter.RefixView, FingerprintScreen {
    @Inject
    lateinit var presenter: RefixPresenter
    @Inject
    lateinit var amountFormatter: ExternalNavigator
    @Inject
    lateinit var htmlTagsHelper: HtmlFormatter
    /**
     * Supplies the account and loan rate in onCreate; the account is read again in
     * openRepaymentChoice.
     */
    val navArgs: FixedHomeLoanAmountFragmentArgs by navArgs()
    /**
     * Views that hideLoading disables and showRepaymentDetails re-enables; assigned in
     * onViewCreated, so neither callback may run before the view exists.
     */
    private lateinit var disableViews: List<View>
    private val binding by viewBinding(LoanCalculatorBinding::bind)

    /**
     * True only while edits in the amount field may reach the presenter; setAmountText and losing
     * focus clear it.
     */
    private var textWatcherActive = false
    /**
     * Snapshot of the amount field's focus, taken in hideLoading so that showRepaymentDetails can
     * give focus back.
     */
    private var amountFocused = false
    /**
     * Stays null when the navigation arguments carry no rate, and in that case the presenter is
     * never attached.
     */
    private var loanRate: LoanRate? = null
    private val interestHistory = Percentage()
    private val repaymentHistory = Percentage()
    /**
     * Both data sets are lateinit, so they must be assigned by showChart and showPreview before
     * setupChart reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var newRepaymentDataSet: LineDataSet
    private lateinit var minRepaymentDataSet: LineDataSet
    /**
     * Holds the absolute balance from showPayload, not a per-period payment; it starts both
     * schedules and scales the y axis.
     */
    private var repaymentAmount = 0.0f
    private var frequency: String = ""
    /**
     * Rate as a fraction: a rateByFrequency of 6.5 is stored as 0.065.
     */
    private var interestRate: Double = 0.0
    /**
     * Chosen repayment, set by showPayload and overwritten by each user move of the seek bar.
     */
    private var repaymentValue: Double = 0.0
    /**
     * Year plus fraction of year: a start on day 183 gives the year plus 0.5.
     */
    private var startYearFraction = 0.0f
    private var currentYearFraction = 0.0f
    private var periodFraction = 0.0f
    /**
     * Right end of the x axis in the same year units, taken from presenter.getSliderValue.
     */
    private var maxYears = 0.0f

    // These values work the space out for amortisation chart nicely
    private val paddingNumerator = 16.0f
    /**
     * 16 / 48 gives a third of an x unit of padding at each end of the axis.
     */
    private val paddingDenominator = 48.0f

    /**
     * Used as periods per year; it is the divisor in updateDates, where float division by zero
     * yields Infinity rather than throwing.
     */
    private var periodsPerYear = 0
    /**
     * Assigned only in showPayload, and updateDates reads it, so showPayload must run before any
     * refreshChart.
     */
    lateinit var startDate: Date
    /**
     * Point marked on the chart: first taken from the first new-repayment entry, replaced when the
     * user taps, and applied again on each rebuild.
     */
    private var highlight: ChartHighlight? = null
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Each read registers the back handler again, so pressing back goes through dismissPrompt just
     * like the explicit dismiss.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed {
            dismissPrompt()
        }

        return binding.toolbar
    }

    override fun getScreenName(): String {
        return "Fixed Rate Home Loan Repayments"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hides the activity's bottom navigation; onResume hides it again each time the screen
        // comes back.
        bottomNavigationView = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Back and dismiss both pop exactly one destination.
     */
    override fun dismissPrompt() {
        findNavController().navigateUp()
    }

    override fun onResume() {
        super.onResume()

        setTitle(R.string.fixed_home_loan_repayments_title)
        presenter.onResume()
        bottomNavigationView.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state into the same bundle, and onViewStateRestored hands it
        // back.
        presenter.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fixed_home_loan_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toggle list and the click listeners are set up before any presenter callback can
        // disable views or show the error layout.
        collectToggleViews()
        bindListeners()

        val amountWatcher = AmountTextWatcher(binding.repaymentAmountEditText)
        // Every amount the watcher reports goes through onAmountChanged, which drops it unless the
        // gate is open.
        amountWatcher.setOnAmountChangedListener { onAmountChanged(it) }
        binding.repaymentAmountEditText.addTextChangedListener(amountWatcher)
        // A keyboard submit only clears focus; the focus listener then closes the gate, and the
        // typed amount has already gone through the watcher.
        binding.repaymentAmountEditText.setOnEditorActionListener(object:
            SubmitOnEditorAction(this@FixedHomeLoanAmountFragment) {
            override fun onSubmit() {
                binding.repaymentAmountEditText.clearFocus()
            }
        })
        // Losing focus disarms the watcher and gaining it re-arms it, so user edits are forwarded.
        binding.repaymentAmountEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                textWatcherActive = hasFocus
            }
        // Progress runs from 0 to 100; the presenter maps it to an amount with amountForSeekBar
        // and back with seekBarForAmount.
        binding.amountSeekBar.max = 100
        binding.amountSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags count, so progress set from setSeekBarProgress or
                // showRepaymentDetails does not start another calculation.
                if (fromUser) {
                    val newAmount = presenter.amountForSeekBar(progress)

                    // setAmountText closes the gate first, so the text it writes is not forwarded;
                    // the direct call below sends the amount exactly once.
                    setAmountText(newAmount)
                    showCalculatingText()

                    presenter.onAmountChanged(newAmount)
                    repaymentValue = newAmount
                    // The chart is redrawn at once with the new value, while the saved-amount
                    // texts show the placeholder until showRepaymentDetails arrives.
                    refreshChart()

                    // Clearing focus also closes the text gate through the focus listener.
                    if (binding.repaymentAmountEditText.isFocused) {
                        // We have repayment edit text in focus status, remove keyboard if user
                        // uses seek bar
                        binding.repaymentAmountEditText.clearFocus()
                        AppUtils.hideKeyboardForActivity(activity)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Only after recreation: on the first layout pass the listener removes itself, so it runs
        // once, and then gives focus to amountContainer.
        if (savedInstanceState != null) {
            binding.mainContainer.viewTreeObserver.addOnGlobalLayoutListener(object:
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    AppUtils.removeLayoutListener(binding.mainContainer.viewTreeObserver, this)
                    binding.amountContainer.requestFocus()
                }
            })
        }
    }

    /**
     * Clearing drops the old data, setupChart rebuilds the data sets, axes, listeners and
     * renderer, and notifyDataSetChanged plus invalidate redraw the chart.
     */
    private fun refreshChart() {
        val binding = binding
        binding.amortizationChart.clear()

        setupChart()

        binding.amortizationChart.notifyDataSetChanged()
        binding.amortizationChart.invalidate()
    }

    /**
     * Gate for text-watcher callbacks. setAmountText and losing focus both clear
     * textWatcherActive, and gaining focus sets it again, so the first change after a set or
     * without focus is dropped and only later edits reach the presenter. Each call re-arms the gate, so typing after a programmatic set is forwarded
     * again.
     */
    private fun onAmountChanged(amount: Double) {
        if (textWatcherActive) {
            presenter.onAmountChanged(amount)
        }
        textWatcherActive = true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Gets the bundle written in onSaveInstanceState, or null on a fresh start.
        presenter.restoreState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter is lateinit and is used just below.
        screenInjector.injectFixedHomeLoanAmount(this)

        val account = navArgs.account
        loanRate = navArgs.loanRate
        // Without a rate, the presenter never receives the view, the account or the rate.
        if (loanRate != null) {
            presenter.attachView(this)
            presenter.setAccount(account)
            // The view is attached first, then the account, then the rate.
            presenter.setLoanRate(loanRate!!)
        }
    }

    private fun collectToggleViews() {
        val binding = binding
        disableViews = listOf<View>(
                binding.amountSeekBar,
                binding.frequencyText,
                binding.repaymentAmountEditText,
                binding.footerText,
                binding.confirmButton,
                binding.amountLabel,
                binding.minAmountText,
                binding.maxAmountText,
                binding.interestSavedLabel,
                binding.timeSavedLabel,
                binding.interestSavedText,
                binding.timeSavedText,
                binding.projectionLabel,
                binding.amortizationChart,
                binding.disclaimerFooterText)
    }

    private fun bindListeners() {
        binding.confirmButton.setOnClickListener { confirmLoanAmount() }
        // The retry button on the error layout calls cancelLoanAmount, which asks the presenter to
        // refresh.
        binding.connectionErrorContainer.retryButton.setOnClickListener { cancelLoanAmount() }
    }

    override fun showLoading() {
        // The spinner shown here is hidden later by showRefixDetails or showGenericError.
        AppUtils.setVisibleAnimated(binding.connectionErrorContainer.errorLayout, false)
        AppUtils.setVisibleAnimated(binding.progressBar, true)
    }

    override fun hideLoading() {
        // Focus is recorded before the views are disabled, so that showRepaymentDetails can
        // restore it.
        amountFocused = binding.repaymentAmountEditText.isFocused
        setViewsEnabled(disableViews, false)
    }

    private fun setViewsEnabled(views: List<View>, isEnabled: Boolean) {
        val length = views.size
        for (index in 0 until length) {
            val view = views[index]
            view.setEnabled(isEnabled)
        }
    }

    override fun showGenericError() {
        val binding = binding
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        // Replaces the content and the confirm button with the error layout, from which retry
        // leads to onRefresh.
        AppUtils.setVisibleAnimated(binding.mainContainer, false)
        AppUtils.setVisibleAnimated(binding.confirmButton, false)
        AppUtils.setVisibleAnimated(binding.connectionErrorContainer.errorLayout, true)
    }

    override fun showRefixDetails(details: RefixPresenter.RefixDetails) {
        val binding = binding
        // details is declared non-null, so the block always runs.
        details?.also {
            binding.maxAmountText.text = details.formattedMaxAmount
            binding.minAmountText.text = details.formattedMinAmount
            binding.frequencyText.text = details.formattedRepaymentFrequency
            binding.rateText.text = details.formattedInterestRate
            AppUtils.setVisibleAnimated(binding.confirmButton, true)
            AppUtils.setVisibleAnimated(binding.mainContainer, true)
            AppUtils.setVisibleAnimated(binding.progressBar, false)
        }
    }

    override fun setSeekBarProgress(newProgress: Int) {
        binding.amountSeekBar.progress = newProgress
    }

    override fun showError(errorMessage: String) {
        val binding = binding
        AppUtils.setVisibleAnimated(binding.amountErrorText, true)
        // BlendModeColorFilter needs API 29 (Q); older devices fall back to the deprecated
        // PorterDuff filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tintErrorBlendMode()
        } else {
            tintErrorLegacy()
        }
        binding.repaymentAmountEditText.setTextColor(AppUtils.getColorCompat(requireContext(),
                R.color.red))
        binding.amountErrorText.text = errorMessage
        // Confirm stays disabled until onSuccess enables it again.
        binding.confirmButton.isEnabled = false
    }

    override fun showInterestRate(interestRate: String) {
        val binding = binding

        // An empty disclaimer returns early and leaves the container's visibility unchanged.
        if (interestRate.isNullOrEmpty()) { //disclaimer is blank
            return
        }

        binding.disclaimerFooterText.setText(htmlTagsHelper.formatHtmlWithLists(interestRate))
        AppUtils.setVisibleAnimated(binding.disclaimerFooterContainer, true)
    }

    /**
     * Undoes showError: removes the tint, restores the label colour, clears the message and
     * enables confirm.
     */
    override fun onSuccess() {
        val binding = binding
        AppUtils.setVisibleAnimated(binding.amountErrorText, false)
        binding.repaymentAmountEditText.background.clearColorFilter()
        binding.repaymentAmountEditText
                .setTextColor(AppUtils.getColorCompat(requireContext(), R.color.label_color))
        binding.amountErrorText.text = null
        binding.confirmButton.isEnabled = true
    }

    override fun showPayload(calculationResponse: RepaymentSummary) {
        frequency = calculationResponse.frequency
        // A balance of -250000 becomes 250000, which puts the y-axis top at 262500.
        repaymentAmount = abs(calculationResponse.balance).toFloat()
        interestRate = calculationResponse.rateByFrequency / 100
        // The presenter's result is used as periods per year, for example 12 gives a
        // periodFraction of 1/12.
        periodsPerYear = presenter.paymentFrequencyIndex(frequency)
        repaymentValue = calculationResponse.repaymentAmount
        startDate = calculationResponse.effectiveDate
        // The minimum repayment drives the baseline schedule and repaymentValue drives the new
        // one.
        interestHistory.value = calculationResponse.minimumRepaymentAmount
        repaymentHistory.value = repaymentValue
        refreshChart()
    }

    /**
     * Builds the filled, highlightable line for the chosen repayment and stores it for setupChart.
     */
    override fun showChart(values: ArrayList<Entry>) {
        val newPaymentData = LineDataSet(values, context?.getString(R.string.new_repayment))
        newPaymentData.setLineWidth(1.5f)
        newPaymentData.setColor(AppUtils.getColorCompat(requireActivity(), R.color.color_secondary))
        newPaymentData.setDrawCircles(false)
        newPaymentData.setDrawFilled(true)
        newPaymentData.setDrawValues(false)
        newPaymentData.setHighlightEnabled(true)
        newPaymentData.setDrawHorizontalHighlightIndicator(false)
        newPaymentData.setDrawVerticalHighlightIndicator(false)
        // Only the first time, the highlight goes on the first entry, so values must not be empty
        // on that call.
        if (highlight == null) {
            val entry = newPaymentData.getEntryForIndex(0)
            highlight = ChartHighlight(entry.getX(), entry.getY(), 1)
        }
        // API 18 and later fill with a drawable; older devices fall back to a plain colour.
        if (ChartUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newPaymentData.setFillDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_future_projection_bg))
        } else {
            //noinspection deprecation
            newPaymentData.setFillColor(AppUtils.getColorCompat(requireActivity(), R.color.color_secondary))
        }

        newRepaymentDataSet = newPaymentData
    }

    override fun showPreview(values: ArrayList<Entry>) {
        val minRepaymentDataSet = LineDataSet(values, context?.getString(R.string.minimum_repayment))
        minRepaymentDataSet.setLineWidth(1.5f)
        minRepaymentDataSet.setDrawCircles(false)
        minRepaymentDataSet.setColor(AppUtils.getColorCompat(requireActivity(), R.color.external_icon_fill))
        minRepaymentDataSet.setDrawFilled(true)
        minRepaymentDataSet.setDrawValues(false)
        // Highlighting is turned off here, so taps can only select points on the new-repayment
        // line.
        minRepaymentDataSet.setHighlightEnabled(false)
        if (ChartUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            minRepaymentDataSet.setFillDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_current_projection_bg))
        } else {
            //noinspection deprecation
            minRepaymentDataSet.setFillColor(AppUtils.getColorCompat(requireActivity(), R.color.te_ao_marama_80pc))
        }

        this.minRepaymentDataSet = minRepaymentDataSet
    }

    /**
     * Result callback: re-enables the views that hideLoading disabled, fills in the savings texts
     * and brings the field and the seek bar in line with the amount.
     */
    override fun showRepaymentDetails(savedName: String?,
            newInterestCalc: String, newTimeCalc: String, amount: Double) {
        setViewsEnabled(disableViews, true)
        val binding = binding

        binding.interestSavedText.text = newInterestCalc
        binding.timeSavedText.text = newTimeCalc
        // setAmountText closes the gate, so this write is not echoed back to the presenter.
        setAmountText(amount)
        // Progress set from code is ignored by the seek bar listener.
        binding.amountSeekBar.progress = presenter.seekBarForAmount(amount)

        // A null name hides the footer; otherwise it is shown as spanned text.
        if (savedName != null) {
            binding.footerText.text = savedName.toSpanned()
        } else {
            AppUtils.setVisibleAnimated(binding.footerText, false)
        }

        // Restores the focus captured in hideLoading.
        if (amountFocused) {
            AppUtils.requestFocusOnView(binding.repaymentAmountEditText)
        }
    }

    private fun tintErrorLegacy() {
        @Suppress("DEPRECATION")
        binding.repaymentAmountEditText.background.mutate().setColorFilter(
                AppUtils.getColorCompat(requireContext(), R.color.red), PorterDuff.Mode.SRC_ATOP)
    }

    private fun tintErrorBlendMode() {
        binding.repaymentAmountEditText.background.mutate().colorFilter = BlendModeColorFilter(
                AppUtils.getColorCompat(requireContext(), R.color.red),
                BlendMode.SRC_ATOP)
    }

    @SuppressLint("DefaultLocale")
    private fun setAmountText(amount: Double) {
        // The gate is closed before setText; the watcher callback for this change is dropped in
        // onAmountChanged, which then opens the gate again. With UK grouping, 1234.5 is shown as
        // "1,234.50".
        textWatcherActive = false
        binding.repaymentAmountEditText.setText(String.format(Locale.UK, "%,.2f", amount))
    }

    private fun loadMaxYears() {
        // This value sets the x-axis maximum and is the last whole year that gets grid lines and
        // labels.
        maxYears = presenter.getSliderValue()
    }

    private fun recalculateInterestSchedule() {
        updateDates()
        // Baseline schedule built from the minimum repayment, with the flag false;
        // recalculateRepaymentSchedule passes repaymentValue with the flag true.
        presenter.updateChart(repaymentAmount, interestHistory.value, interestRate,
                currentYearFraction, periodFraction, false)
    }

    private fun recalculateRepaymentSchedule() {
        updateDates()
        presenter.updateChart(repaymentAmount, repaymentValue, interestRate,
                currentYearFraction, periodFraction, true)
    }

    /**
     * Both fractions are recomputed from startDate on every rebuild, so repeated refreshes cannot
     * drift.
     */
    private fun updateDates() {
        val calendarInstance = Calendar.getInstance()
        calendarInstance.time = startDate
        currentYearFraction =
                (calendarInstance[Calendar.YEAR] + calendarInstance[Calendar.DAY_OF_YEAR] / 366.0f)
        startYearFraction = currentYearFraction
        periodFraction = 1.0f / periodsPerYear
    }

    private fun configureYAxis() {
        val chart = binding.amortizationChart

        val yAxis = chart.axisLeft
        // Only the left axis is used: it runs from 0 to 1.05 times the balance and draws no lines
        // or labels.
        chart.axisRight.setEnabled(false)

        yAxis.setAxisMaximum(repaymentAmount * 1.05f)
        yAxis.setDrawGridLines(false)
        yAxis.setAxisMinimum(0.0f)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawLabels(false)
    }

    private fun configureXAxis() {
        val chart = binding.amortizationChart

        val xAxis = chart.xAxis

        val yAxis = chart.axisLeft
        // The y-axis text colour is set here even though configureYAxis hides its labels.
        yAxis.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.secondary_label_color))

        // 16 / 48 ≈ 0.333, so the x axis spans from startYearFraction − 0.333 to maxYears + 0.333.
        val labelPaddingValue: Float = paddingNumerator / paddingDenominator
        xAxis.setAxisMinimum(startYearFraction - labelPaddingValue)
        xAxis.setAxisMaximum(maxYears + labelPaddingValue)
        xAxis.setDrawAxisLine(false)
        xAxis.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.secondary_label_color))
    }

    private fun setupChart() {
        val dataSets = ArrayList<LineSet>()

        // The schedules must be recalculated first, since they set startYearFraction, and
        // loadMaxYears must run before configureXAxis reads maxYears.
        recalculateInterestSchedule()
        recalculateRepaymentSchedule()

        // The baseline set is added first and the new-repayment set second.
        dataSets.add(minRepaymentDataSet)
        dataSets.add(newRepaymentDataSet)

        loadMaxYears()

        configureXAxis()
        configureYAxis()

        val data = LineChartData(dataSets)

        val chart = binding.amortizationChart

        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(true)
        chart.setDrawGridBackground(false)

        binding.amortizationChart.setData(data)

        chart.setMinOffset(0.0f)

        chart.setOnChartValueSelectedListener(object : ValueSelectedListener {
            override fun onValueSelected(e: Entry, h: ChartHighlight) {
                var x = e.getX()
                // Keeps the tapped x, so the next rebuild highlights the same point again through
                // highlightValue.
                highlight = ChartHighlight(x, 1, 0)
            }

            override fun onNothingSelected() {}
        })
        chart.setOnChartGestureListener(object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                // Once a chart gesture starts, parent views stop intercepting touches, so drags
                // stay with the chart.
                chart.requestDisallowInterceptTouchEvent(true)
            }

            override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}
            override fun onChartLongPressed(me: MotionEvent?) {}
            override fun onChartScale(me: MotionEvent?, x: Float, y: Float) {}
            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
            override fun onChartDoubleTapped(me: MotionEvent?) {}
            override fun onChartSingleTapped(me: MotionEvent?) {}
        })

        val mv = ChartMarkerView(chart.context, R.layout.layout_home_loan_chart_marker)
        chart.setMarker(mv)
        chart.highlightValue(highlight)

        val xAxis = chart.xAxis
        val chartLegend = chart.legend

        // For a start of Y+0.7, viewPortStart is Y+1 and firstHighlight is floor(2Y+1.4)/2 =
        // Y+0.5.
        val viewPortStart = floor(startYearFraction.toDouble()).toInt() + 1
        val firstHighlight = floor((startYearFraction * 2).toDouble()).toFloat() / 2.0

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        xAxis.setTextSize(16.0f)
        chartLegend.setEnabled(false)

        // At most 7 x units, that is 7 years, are visible at once; the rest is reached by
        // dragging.
        chart.setVisibleXRangeMaximum(7f)

        chart.setDoubleTapToZoomEnabled(false) // disable double tap for zooming.

        val description = chart.description
        description.setText("")
        chart.setPinchZoom(false)
        val handler = chart.viewPortHandler
        // The custom renderer draws grid lines at gridEntries and year labels at labelEntries.
        val renderer = RepaymentAxisRenderer(handler, xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT))

        chart.setXAxisRenderer(renderer)
        // For a start of Y+0.7 and maxYears M, the grid runs Y+0.5, Y+1, Y+1.5, and so on up to M
        // and M+0.5.
        val halfList = mutableListOf<Double>()
        halfList.add(firstHighlight)
        for (i in (firstHighlight + 0.5).toInt()..maxYears.toInt()) {
            halfList.add(i.toDouble())
            halfList.add(i + 0.5)
        }

        val years = mutableListOf<Double>()
        // Labels fall on whole years only, from Y+1 to M in the same example.
        for (i in viewPortStart..maxYears.toInt()) {
            years.add(i.toDouble())
        }

        renderer.gridEntries = ArrayList(halfList)
        renderer.labelEntries = ArrayList(years)
    }

    private fun showCalculatingText() {
        // Placeholder text that stays until showRepaymentDetails replaces it.
        binding.interestSavedText.text =
                this.context?.getString(R.string.loading_refix_calculation)
        binding.timeSavedText.text =
                this.context?.getString(R.string.loading_refix_calculation)
    }

    fun confirmLoanAmount() {
        // The presenter answers through openRepaymentChoice, which performs the navigation.
        presenter.onChooseRepayment()
    }

    fun cancelLoanAmount() {
        presenter.onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun openRepaymentChoice(interestRateViewModel: InterestRateViewModel) {
        // Navigates with the original account from the arguments and the view model chosen by the
        // presenter.
        val directions = RepaymentConfirmedDirections.create(navArgs.account, interestRateViewModel)
        findNavController().navigate(directions)
    }

    companion object {
        private val loanRateExtraName = AppUtils.makeExtraName(FixedHomeLoanAmountFragment::class.java, "extra-loan-rate")
        private val accountExtraName = AppUtils.makeExtraName(FixedHomeLoanAmountFragment::class.java, "extra-account")
    }
}
