/*
 * Shows a one-row dropdown whose closed row gives a label and the chosen date, and whose open list
 * is an Android date picker that can be held between a minimum and a maximum value. onCreate
 * builds the view, takes the start date from saved card state or the default, and writes it back
 * to the state manager. The spinner gets its adapter only on the first applyTheme call. Picking a
 * day sets currentSelectedDate to that day at midnight and passes the save, the validation and the
 * redraw to a ThrottledRunner. The thumbnail loads in componentDidRender, after the view has been
 * laid out.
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

import logging.Logger

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

import resources.Ids
import resources.Layouts

import transformations.RoundedCornersTransformation

/**
 *
 * The date picker supports fields using two different layouts:
 * 1. `stacked` - used when the format is "stacked"
 * 2. A more standard `list` view, used for any other format
 *
 */
@Keep
class DatePicker(attributes: ComponentAttributes): ValidatableComponent<LocalDateTime?>(attributes) {

  /**
   * Set in onCreate. Any use of binding before that throws, because the getter forces a non-null
   * value.
   */
  private var _binding: StackableDropdownView? = null
  private val binding get() = _binding!!

  /**
   * This is a var, so onAttributesUpdate can swap it. isStacked below is read only once, from the
   * props in place when the object is built.
   */
  var props: DatePickerAttributes = DatePickerAttributes(attributes)
  var currentSelectedDate: LocalDateTime? = null
  /**
   * Made on the first applyTheme call, not in onCreate, because the adapter needs a ThemeManager.
   * Until then the spinner has no adapter.
   */
  private lateinit var adapter: DatePickerAdapter

  /**
   * The "stacked" format selects the stacked layout, any other format the list layout.
   */
  private val isStacked = props.format == "stacked"

  override fun onCreate() {
    super.onCreate()

    // setup view and "open close" (drop) toggle

    _binding = StackableDropdownView.create(layoutInflater)

    // setup state
    var defaultDate = stateManager.findCard(attributes.cardInstanceId).responseValues[props.name] as? String ?: props.defaultValue
    // Falls back to the current time when there is no date, when the string is blank
    // (convertISODate returns null), or when parsing throws. A date-only string with no time part
    // fails LocalDateTime.parse and ends up here.
    val sd = try {
      if (defaultDate != null) convertISODate(defaultDate) ?: LocalDateTime.now() else LocalDateTime.now()
    }
    catch (e: Exception) {
      Logger.instance.d(e)
      LocalDateTime.now()
    }
    currentSelectedDate = sd
    // Writes the start date to card state at once, so the field has a value even if the user never
    // opens the picker.
    stateManager.setCardValue(props.cardId, props.name, currentSelectedDate.toString())

    // A tap anywhere on the row opens the spinner, not just a tap on the arrow.
    binding.root.setOnClickListener {
      binding.spinner.performClick()
    }
  }

  override fun componentDidRender(rootView: View) {
    super.componentDidRender(rootView)
    // The thumbnail loads here because renderThumbnail resizes to the thumbnail view's measured
    // width and height, and those are only set once the view has rendered.
    renderThumbnail()
  }

  override fun render() : View {
    updateThumbVisibility()
    return getContainerView()
  }

  override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
    props = DatePickerAttributes(newAttributes)
    renderThumbnail()
    updateThumbVisibility()
  }

  override fun getContainerView(): View {
    return binding.root
  }

  override fun getValue(): LocalDateTime? {
    return currentSelectedDate
  }

  override fun applyTheme(theme: ThemeManager) {
    super.applyTheme(theme)

    binding.dropdownOpenIcon.setColorFilter(theme.getIconColor(IconColor.dropdown), PorterDuff.Mode.SRC_IN)
    binding.dropdownOpenIcon.setColorFilter(theme.getIconColor(IconColor.dropdown), PorterDuff.Mode.SRC_IN)
    binding.root.findViewById<View>(Ids.l__select_underline).setBackgroundColor(theme.getBorderColor(BorderColor.component))
    theme.applyTextStyling(binding.errorMessage, Text.error, TextColor.error)

    // The first call creates the adapter and attaches it. Later calls only restyle it and refresh
    // the rows.
    if (!::adapter.isInitialized)
      setupAdapter(theme)
    else
      adapter.setTheme(theme)
  }

  override fun displayValidationErrors(errorMessage: String) {
    binding.errorMessage.visibility = View.VISIBLE
    binding.errorMessage.text = errorMessage
  }

  override fun hideValidationErrors() {
    binding.errorMessage.visibility = View.GONE
  }

  private fun convertISODate(isoDateString: String?): LocalDateTime? {
    if (isoDateString.isNullOrBlank())
      return null
    return LocalDateTime.parse(isoDateString)
  }

  private fun renderThumbnail()  {
    if (props.thumbnailSrc.isNotBlank()) {
      picasso
        .load(props.thumbnailSrc)
        .transform(RoundedCornersTransformation(10))
        .noFade()
        .resize(binding.thumbnail.width, binding.thumbnail.height)
        .into(binding.thumbnail)
    }
  }

  private fun setupAdapter(manager: ThemeManager) {
    adapter = DatePickerAdapter(stateManager, manager)
    binding.spinner.adapter = adapter
  }

  private fun updateThumbVisibility() {
    if (props.thumbnailSrc.isNotBlank()) {
      binding.thumbnail.visibility = View.VISIBLE
    }
  }

  /**
   * Shows one closed row (label and formatted date), and its dropdown view holds a full calendar.
   * The user never picks the date from a list of items.
   */
  inner class DatePickerAdapter(
    private val stateManager: FormStateManager,
    private var theme: ThemeManager,
  ): BaseAdapter() {

    /**
     * Stores the date as ISO_DATE_TIME text, then runs validation, so an error message reflects
     * the newly saved value.
     */
    private fun saveSelection(datePicker: DatePicker) {
      stateManager.setCardValue(
        datePicker.props.cardId,
        datePicker.props.name,
        datePicker.currentSelectedDate!!.format(DateTimeFormatter.ISO_DATE_TIME),
      )
      datePicker.validate()
    }

    private val throttler = ThrottledRunner(300)

    fun setTheme(theme: ThemeManager) {
      this.theme = theme
      notifyDataSetChanged()
    }

    /**
     * Always one item, and getItem returns null, so the spinner's own selection means nothing. The
     * date lives only in currentSelectedDate.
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

    private fun formatDate(date: LocalDateTime): String {
      // Produces a two-digit day, a short month name and a four-digit year. The month name follows
      // the default locale.
      val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
      return date.format(formatter)
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      val resource = if(isStacked) Layouts.list_item_dropdown_stacked  else Layouts.list_item_dropdown
      // The text and styling are only set when a new view is inflated. A convertView that is
      // passed in is returned as it is.
      val view = convertView ?: layoutInflater.inflate(resource, parent, false)!!

      if (convertView == null) {
        val detail = view.findViewById<TextView>(Ids.tv_detail)
        val text = view.findViewById<TextView>(Ids.tv_text)
        text.text = props.label
        detail.text = formatDate(currentSelectedDate!!)

        // stacked and list layouts style label and value differently
        val textStyle = if (isStacked) Text.pinned else Text.primary
        val textColor = if (isStacked) TextColor.pinned else TextColor.primary

        val detailStyle = if (isStacked) Text.primary else Text.secondary
        val detailColor = if (isStacked) TextColor.primary else TextColor.secondary

        theme.applyTextStyling(text, textStyle, textColor)
        theme.applyTextStyling(detail, detailStyle, detailColor)

        // without a thumbnail the row has no padding
        if (props.thumbnailSrc.isBlank()) {
          view.setPadding(0, 0, 0, 0)
        }
      }

      return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
      // Inflates a fresh layout for each call unless a view is recycled. The min and max bounds
      // are set before init below.
      val view = convertView ?: layoutInflater.inflate(Layouts.list_item_datepicker, parent, false)!!
      val picker = view.findViewById<android.widget.DatePicker>(Ids.date__picker)

      if (props.minimumValue.isNotBlank()) {
        try {
          val minLocalDateTime = LocalDateTime.parse(props.minimumValue, DateTimeFormatter.ISO_DATE_TIME)
          // Reads the bound in the device's zone, turning seconds into the milliseconds that
          // DatePicker.minDate expects. Any part below one second is lost.
          val minDateMillis = minLocalDateTime.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000

          picker.minDate = minDateMillis

        } catch (e: Exception) {
          Logger.instance.d(e)
        }
      }

      if (props.maximumValue.isNotBlank()) {
        try {
          val maxLocalDateTime = LocalDateTime.parse(props.maximumValue, DateTimeFormatter.ISO_DATE_TIME)
          val maxDateMillis = maxLocalDateTime.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000

          picker.maxDate = maxDateMillis

        } catch (e: Exception) {
          Logger.instance.d(e)
        }
      }

      picker.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.component))
      // Android's DatePicker counts months from 0, so monthValue 3 becomes 2 here. The listener
      // adds 1 back.
      picker.init(
        currentSelectedDate!!.year,
        currentSelectedDate!!.monthValue - 1,
        currentSelectedDate!!.dayOfMonth,
      ) { _, year, month, dayOfMonth ->
        currentSelectedDate = LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0)
        // Both the save and the row refresh go through the throttler, not straight to the call.
        // That way a fast run of day changes is not saved and redrawn on every tick.
        throttler.run({ saveSelection(this@DatePicker) }, { notifyDataSetChanged() })
      }

      return view
    }
  }
}
