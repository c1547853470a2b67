/*
 * Form field that lets the user pick a time of day through a one-row dropdown whose opened view
 * holds an Android TimePicker. onCreate picks the starting time and writes it to the form state as
 * an ISO time string. That time is the current time rounded up to a quarter hour, or the value
 * already stored for this field. The adapter is built on the first applyTheme call, so the spinner
 * has no rows before theming. Picker changes flow through a throttled runner into selectedHours
 * and selectedMinutes. They then go into hoursAndMinutes, which getValue returns for validation,
 * and into the form state.
 */
package com.torradex.actioncards.renderer.components

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.Keep
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.DatePickerAttributes
import com.torradex.actioncards.renderer.lib.ThrottledRunner
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import app.ui.dropdown.StackableDropdownView
import java.util.Calendar
import kotlin.math.ceil
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import resources.Ids
import resources.Layouts

@Keep
class TimePicker : ValidatableComponent<LocalTime> {
    private var _binding: StackableDropdownView? = null
    /**
     * Captured when the component is constructed; onCreate moves it to the preset time and then
     * only reads hour and minute from it.
     */
    private val rightNow: Calendar = Calendar.getInstance()
    val props = DatePickerAttributes(attributes)
    /**
     * Set in onCreate; calling getValue before that throws UninitializedPropertyAccessException.
     */
    lateinit var hoursAndMinutes: LocalTime
    /**
     * Shared with the inner adapter: these two fields seed the picker and the text of the
     * collapsed row.
     */
    private var selectedHours: Int = 0
    private var selectedMinutes: Int = 0
    private var adapter: TimePickerAdapter? = null

    constructor(attributes: ComponentAttributes) : super(attributes)

    private val binding: StackableDropdownView
        get() = _binding!!

    // RENDER
    // -----------------------------------------------------------------------------

    override fun onCreate() {
        super.onCreate()

        _binding = StackableDropdownView.create(layoutInflater)

        // Round the current minute plus five up to the next quarter hour: if it is 10:06, it is preset to 10:15
        val roundedMinutes = (ceil((rightNow.get(Calendar.MINUTE) + 5).toDouble() / 15.0) * 15.0).toInt()
        // Clearing the minute and then adding lets results of 60 or more roll into the next hour.
        // For example, 10:56 gives ceil(61 / 15) * 15 = 75 and becomes 11:15, and 10:50 gives 60
        // and becomes 11:00.
        rightNow.clear(Calendar.MINUTE)
        rightNow.add(Calendar.MINUTE, roundedMinutes)

        // Determine the time that was picked before, if any (on rerender)
        val previouslyPickedTime = stateManager.findCard(attributes.cardInstanceId).responseValues[props.name] as? String
        if (previouslyPickedTime != null) {
            val previousTime = LocalTime.parse(previouslyPickedTime)
            rightNow.set(Calendar.HOUR_OF_DAY, previousTime.hour)
            rightNow.set(Calendar.MINUTE, previousTime.minute)
        }

        selectedMinutes = rightNow.get(Calendar.MINUTE)
        selectedHours = rightNow.get(Calendar.HOUR_OF_DAY)
        // ISO_TIME formats this with seconds, for example "10:15:00", which LocalTime.parse reads
        // back on the next create.
        hoursAndMinutes = LocalTime.of(
            selectedHours,
            selectedMinutes,
        )

        // Automatically set the time picker to the "now time" or previously selected time (on rerender)
        stateManager.setCardValue(
            attributes.cardInstanceId,
            props.name,
            hoursAndMinutes.format(DateTimeFormatter.ISO_TIME),
        )

        // Tapping anywhere on the row forwards to the spinner's click, which opens the dropdown.
        binding.root.setOnClickListener(::openTimeDropdown)
    }

    override fun render(): View {
        return getContainerView()
    }

    override fun getContainerView(): View {
        return binding.root
    }

    // VALIDATION
    // -----------------------------------------------------------------------------

    override fun getValue(): LocalTime {
        return hoursAndMinutes
    }

    override fun displayValidationErrors(errorMessage: String) {
        // Not implemented
    }

    override fun hideValidationErrors() {
        // Not implemented
    }

    // THEME
    // -----------------------------------------------------------------------------

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        binding.dropdownOpenIcon.setColorFilter(
            theme.getIconColor(IconColor.dropdown),
            PorterDuff.Mode.SRC_IN,
        )

        binding.root.findViewById<View>(Ids.dropdownBorder).setBackgroundColor(
            theme.getBorderColor(BorderColor.component),
        )

        theme.applyTextStyling(
            binding.errorMessage,
            Text.error,
            TextColor.error,
        )

        // The adapter needs a theme, so it is created on the first applyTheme; later calls only
        // swap the theme and redraw.
        if (adapter == null) {
            setupAdapter(theme)
        } else {
            adapter?.updateTheme(theme)
        }
    }

    // HELPERS
    // -----------------------------------------------------------------------------

    private fun setupAdapter(theme: ThemeManager) {
        adapter =
            TimePickerAdapter(
                stateManager,
                props,
                theme,
            )
        // This is the only place the spinner gets an adapter.
        binding.spinner.setAdapter(adapter)
    }

    // EVENT HANDLERS
    // -----------------------------------------------------------------------------

    private fun openTimeDropdown(view: View) {
        binding.spinner.performClick()
    }

    // ADAPTER
    // -----------------------------------------------------------------------------

    inner class TimePickerAdapter(
        private val stateManager: FormStateManager,
        private val props: DatePickerAttributes,
        private var theme: ThemeManager,
    ) : BaseAdapter() {
        /**
         * Every time change from this adapter's pickers goes through this one runner, built with
         * 300L.
         */
        private val throttledRunner = ThrottledRunner(300L)

        /**
         * A single row: the collapsed spinner shows only the chosen time and its dropdown is the
         * picker itself, so getItem and getItemId carry no data.
         */
        override fun getCount(): Int {
            return 1
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            val view: View =
                convertView
                    ?: layoutInflater.inflate(
                        Layouts.timePickerDropdown,
                        parent,
                        false,
                    )

            val timePicker = view.findViewById<android.widget.TimePicker>(Ids.timePicker)

            // Each time the dropdown view is produced, the picker is reset to the last stored
            // selection.
            timePicker.setCurrentHour(selectedHours)
            timePicker.setCurrentMinute(selectedMinutes)
            view.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.component))
            // The runnable stores the selected fields. onRunFinished then refreshes the collapsed
            // row, rebuilds hoursAndMinutes and saves the ISO string under props.cardId and
            // props.name.
            timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
                throttledRunner.run(
                    runnable = { storeSelectedTime(hourOfDay = hourOfDay, minutes = minute) },
                    onRunFinished = {
                        notifyDataSetChanged()
                        this@TimePicker.hoursAndMinutes =
                            LocalTime.of(
                                hourOfDay,
                                minute,
                            )
                        stateManager.setCardValue(
                            props.cardId,
                            props.name,
                            this@TimePicker.hoursAndMinutes.format(
                                DateTimeFormatter.ISO_TIME,
                            ),
                        )
                    },
                )
            }

            return view
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            val view: View =
                convertView
                    ?: layoutInflater.inflate(
                        Layouts.dropdownListItem,
                        parent,
                        false,
                    )

            // Text and styling are applied on every call, so a reused convertView shows the
            // current selection and theme.
            run {
                // optionTitle shows the formatted time, and optionLabel shows the field label.
                val time = view.findViewById<TextView>(Ids.optionTitle)
                val label = view.findViewById<TextView>(Ids.optionLabel)

                label.text = props.label
                time.text = time(selectedHours, selectedMinutes)

                theme.applyTextStyling(
                    label,
                    Text.primary,
                    TextColor.primary,
                )

                theme.applyTextStyling(
                    time,
                    Text.secondary,
                    TextColor.secondary,
                )

                // Padding is cleared only when there is no thumbnail; otherwise the layout's
                // padding stays.
                if (props.thumbnailSrc.isBlank()) {
                    view.setPadding(0, 0, 0, 0)
                }
            }

            return view
        }

        private fun time(
            hours: Int,
            minutes: Int,
        ): String {
            // Converts 24-hour values to a 12-hour clock: 0 gives 12 AM, 12 gives 12 PM and 13:05
            // gives "1:05 PM", with minutes always padded to two digits.
            val amOrPm = if (hours >= 12) "PM" else "AM"
            val hour = if (hours > 12) hours - 12 else if (hours == 0) 12 else hours
            val minutes = String.format("%02d", minutes)
            return "$hour:$minutes $amOrPm"
        }

        private fun storeSelectedTime(
            hourOfDay: Int,
            minutes: Int,
        ) {
            // Writes to the outer component, so the next getView and getDropDownView show this
            // time.
            this@TimePicker.selectedHours = hourOfDay
            this@TimePicker.selectedMinutes = minutes
        }

        fun updateTheme(theme: ThemeManager) {
            this.theme = theme
            // notifyDataSetChanged makes the spinner call getView again, which restyles the row
            // with the new theme.
            notifyDataSetChanged()
        }
    }
}
