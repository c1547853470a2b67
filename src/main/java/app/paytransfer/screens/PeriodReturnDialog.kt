/*
 * Lets the user pick a year and then one of that year's periods with two NumberPickers, and
 * reports the choice as a Date. The calendar field holds the selection. It is restored in onCreate
 * from saved state or arguments, aligned with the pickers in setupPickers and updated by the
 * picker listeners. It is then saved in onSaveInstanceState and sent to the listener when OK is
 * pressed. Both pickers use 1-based values, so a picker value v maps to array index v - 1. Each
 * Period gives a day of month in start and a Calendar month in end.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import app.support.AppUtils
import app.ui.binding.PeriodReturnDialogBinding
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Period
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Year
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat

class PeriodReturnDialog : DialogFragment() {

    private var binding: PeriodReturnDialogBinding? = null

    /**
     * Null only until setupPickers runs with no starting date; from then on it always holds the
     * current selection.
     */
    private var calendar: Calendar? = null
    private lateinit var years: Array<Year>
    /**
     * Resolved in onAttach from the host activity or the parent fragment.
     */
    private var listener: PeriodReturnDialog.Listener? = null

    /**
     * The callback is skipped when there is no listener, but the dialog is dismissed either way.
     */
    private fun notifyDateChanged() {
        if (listener != null) {
            listener!!.onDateSelected(if (calendar == null) null else calendar!!.time)
        }

        dismiss()
    }

    /**
     * end is written to MONTH, which Calendar counts from 0; the year is set separately by
     * updatePeriods.
     */
    private fun setDayAndMonth(period: Period) {
        if (calendar != null) {
            calendar!!.set(Calendar.DAY_OF_MONTH, period.start)
            calendar!!.set(Calendar.MONTH, period.end)
        }
    }

    /**
     * Looks for the year equal to the calendar's year, then for the period whose start and end
     * equal its day and month. If a search fails, that index stays 0, so the first entry is shown.
     * For example, with three years where the second matches, yearIndex is 1 and the year picker
     * value becomes 2. Without a starting date, a fresh calendar is created and then moved to the
     * first period of the first year.
     */
    private fun setupPickers() {
        var yearIndex = 0
        var periodIndex = 0

        if (this.calendar != null) {
            val curYear = calendar!![Calendar.YEAR]
            val curMonth = calendar!![Calendar.MONTH]
            val curDay = calendar!![Calendar.DAY_OF_MONTH]

            for (i in years.indices) {
                if (years[i].year == curYear) {
                    yearIndex = i

                    val periods = years[i].periods

                    for (j in periods.indices) {
                        if (periods[j].start == curDay && periods[j].end == curMonth) {
                            periodIndex = j

                            break
                        }
                    }

                    break
                }
            }
        } else {
            calendar = Calendar.getInstance()
        }

        // Keeps focus off the pickers' child views, so their text fields do not take input focus.
        binding!!.yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        binding!!.monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)

        binding!!.yearPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->
            onYearChanged(
                picker,
                oldVal,
                newVal
            )
        })

        binding!!.monthPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { picker, oldVal, newVal ->
            onPeriodChanged(
                picker,
                oldVal,
                newVal
            )
        })

        // The month picker's max value is set inside updatePeriods, which has to run before its
        // value is set below.
        binding!!.yearPicker.setMinValue(1)
        binding!!.monthPicker.setMinValue(1)
        binding!!.yearPicker.setMaxValue(years.size)
        binding!!.yearPicker.setValue(yearIndex + 1)

        updatePeriods(years[yearIndex])

        binding!!.monthPicker.setValue(periodIndex + 1)

        // Writes the shown period into calendar, so pressing OK without touching the pickers
        // returns the displayed date.
        val period = years[yearIndex].periods[periodIndex]
        setDayAndMonth(period)
    }

    /**
     * Refreshes the period labels and the calendar's year only; day and month change when a period
     * is picked.
     */
    private fun onYearChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        updatePeriods(years[newVal - 1])
    }

    private fun onPeriodChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // The year picker's current value tells which year's periods the new index refers to.
        val period = years[binding!!.yearPicker.getValue() - 1].periods[newVal - 1]
        setDayAndMonth(period)
    }

    private fun updatePeriods(year: Year) {
        // A separate calendar used only to format labels, so building them does not move the
        // selection.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year.year)

        if (this.calendar != null) {
            this.calendar!!.set(Calendar.YEAR, year.year)
        }

        val periods = year.periods
        val values = ArrayList<String>(periods.size)

        for (period in periods) {
            calendar.set(Calendar.DAY_OF_MONTH, period.start)
            calendar.set(Calendar.MONTH, period.end)

            values.add(DateFormat.d_MMMM.format(calendar.time))
        }

        val valuesArr = values.toTypedArray()

        // Labels and max value are replaced only when the list changes. On the first call the
        // picker has no displayed values, so they are set then.
        if (!binding!!.monthPicker.getDisplayedValues().contentEquals(valuesArr)) {
            binding!!.monthPicker.setDisplayedValues(valuesArr)
            binding!!.monthPicker.setMaxValue(year.periods.size)
            binding!!.monthPicker.postInvalidate()
            binding!!.monthPicker.performClick()
        }

        // Year labels depend only on years, so they are filled once, on the first call.
        if (binding!!.yearPicker.getDisplayedValues() == null) {
            val list = ArrayList<String>(years.size)
            for (i in years.indices) {
                list.add(years[i].year.toString())
            }

            binding!!.yearPicker.setDisplayedValues(list.toTypedArray())
            binding!!.yearPicker.postInvalidate()
            binding!!.yearPicker.performClick()
        }
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity takes precedence over the parent fragment as listener.
        listener = if (context is Listener) {
            context
        } else {
            AppUtils.cast(getParentFragment(), Listener::class.java)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(1, 0)

        // The cast is unchecked, so the arguments must hold the Array<Year> that newInstance
        // writes.
        val extraYears = requireArguments().getSerializable(YEARS_EXTRA_KEY)
        years = extraYears as Array<Year>

        // After recreation, the date saved in onSaveInstanceState wins over the argument date,
        // keeping the user's last pick.
        val extraCurDate = (if (savedInstanceState == null) requireArguments().getSerializable(
            CUR_DATE_KEY
        ) else savedInstanceState.getSerializable(CUR_DATE_KEY)) as Date?
        if (extraCurDate != null) {
            calendar = Calendar.getInstance()
            if (calendar != null) {
                calendar!!.setTime(extraCurDate)
            }
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PeriodReturnDialogBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    public override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Stores null when no calendar exists yet, which onCreate then treats as having no starting
     * date.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(CUR_DATE_KEY, if (calendar == null) null else calendar!!.time)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPickers()

        binding!!.okButton.setOnClickListener(View.OnClickListener { v ->
            onConfirmClick(
                v
            )
        })
    }

    /**
     * OK goes through onConfirm to notifyDateChanged, which reports the date and dismisses.
     */
    private fun onConfirmClick(v: View) {
        onConfirm(v)
    }

    private fun onConfirm(v: View) {
        notifyDateChanged()
    }

    companion object Factory {
        /**
         * Shared by newInstance, onCreate and onSaveInstanceState, so the argument date and the
         * saved date are read under the same key.
         */
        private val YEARS_EXTRA_KEY = AppUtils.makeExtraName(
            PeriodReturnDialog::class.java,
            "extra-years"
        )

        private val CUR_DATE_KEY = AppUtils.makeExtraName(PeriodReturnDialog::class.java, "cur-date")

        /**
         * curDate may be null; the dialog then starts on the first period of the first year.
         */
        fun newInstance(allowedYears: Array<Year>, curDate: Date?): DialogFragment {
            val args = Bundle()
            args.putSerializable(YEARS_EXTRA_KEY, allowedYears as Serializable)
            args.putSerializable(CUR_DATE_KEY, curDate)

            val dialog = PeriodReturnDialog()
            dialog.setArguments(args)

            return dialog
        }
    }
    /**
     * The calendar is built before the OK button is wired, so the date passed on confirm is
     * non-null even though the type allows null.
     */
    interface Listener {
        fun onDateSelected(date: Date?)
    }
}
