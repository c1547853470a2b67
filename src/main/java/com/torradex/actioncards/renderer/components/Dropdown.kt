/*
 * Shows a single-choice spinner whose closed row gives the field label over the chosen option's
 * title, with an optional thumbnail. onCreate builds the view, attaches OptionAdapter and the
 * selection listener, then restores the value from saved card state or the default. Each non-blank
 * choice is written to the state manager and kept in currentValue, which getValue returns for
 * validation. applyTheme needs onCreate to have run first, because it passes the theme to
 * listAdapter. Until then the adapter's theme is null and rows are left unstyled.
 */
package com.torradex.actioncards.renderer.components

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.annotation.Keep

import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.DropdownAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager

import app.ui.dropdown.StackableDropdownView

import resources.Ids
import resources.Layouts

import transformations.RoundedCornersTransformation

/**
 * # Dropdown
 *
 * The dropdown supports fields using two different layouts:
 *
 * 1. `stacked` - used when the format is "stacked"
 * 2. A more standard `list` view, used for any other format
 *
 */
@Keep
class Dropdown(attributes: ComponentAttributes) : ValidatableComponent<String?>(attributes) {

  /**
   * Read once when the object is built. isStacked and the adapter's options, label and thumbnail
   * flag all come from this first set of attributes.
   */
  private val props = DropdownAttributes(attributes)
  private var currentValue: String? = null
  private lateinit var listAdapter: OptionAdapter
  private var _binding: StackableDropdownView? = null
  private val binding get() = _binding!!

  /**
   * The "stacked" format selects the stacked layout, any other format the list layout.
   */
  private val isStacked = props.format == "stacked"

  override fun onCreate() {
    super.onCreate()

    _binding = StackableDropdownView.create(layoutInflater)

    // setup the adapter
    listAdapter = OptionAdapter(props.values, props.label, props.thumbnailSrc.isNotBlank())
    binding.spinner.adapter = listAdapter

    binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Options with a null value are ignored. Blank values are also dropped, inside
        // setSelectedValue.
        val selectedOption = parent.getItemAtPosition(position) as DropdownAttributes.DropdownOption
        selectedOption.value?.let { setSelectedValue(it) }
      }

      override fun onNothingSelected(parent: AdapterView<*>) {
        // Do nothing
      }
    }

    binding.root.setOnClickListener {
      binding.spinner.performClick()
    }

    // Runs after the adapter and listener are set up, so the setSelection call inside it has items
    // to select.
    updateSelectedValue()
  }

  override fun componentDidRender(rootView: View) {
    super.componentDidRender(rootView)
    // The thumbnail loads after render because the resize uses the thumbnail view's measured size.
    renderThumbnail()
  }

  override fun render(): View {
    updateThumbnailVisibility()
    return getContainerView()
  }

  override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
    updateThumbnailVisibility()
    renderThumbnail()
    updateSelectedValue()
  }

  override fun getContainerView(): View {
    return binding.root
  }

  override fun getValue(): String? {
    return currentValue
  }

  override fun applyTheme(theme: ThemeManager) {
    super.applyTheme(theme)

    theme.applyTextStyling(binding.errorMessage, Text.error, TextColor.error)
    binding.dropdownOpenIcon.setColorFilter(theme.getIconColor(IconColor.dropdown), PorterDuff.Mode.SRC_IN)
    binding.root.findViewById<View>(Ids.l__select_underline).setBackgroundColor(theme.getBorderColor(BorderColor.component))
    // listAdapter is lateinit. Calling this before onCreate throws.
    listAdapter.setTheme(theme)
  }

  override fun displayValidationErrors(errorMessage: String) {
    binding.errorMessage.visibility = View.VISIBLE
    binding.errorMessage.text = errorMessage
  }

  override fun hideValidationErrors() {
    binding.errorMessage.visibility = View.GONE
  }

  private fun renderThumbnail() {
    if (props.thumbnailSrc.isNotBlank()) {
      picasso
        .load(props.thumbnailSrc)
        .transform(RoundedCornersTransformation(10))
        .noFade()
        .resize(binding.thumbnail.width, binding.thumbnail.height)
        .into(binding.thumbnail)
    }
  }

  private fun updateThumbnailVisibility() {
    binding.thumbnail.visibility = if (props.thumbnailSrc.isNotBlank()) View.VISIBLE else View.GONE
  }

  /**
   * A blank value never reaches card state or currentValue. So an empty option cannot overwrite an
   * earlier choice.
   */
  private fun setSelectedValue(value: String) {
    if (value.isNotBlank()) {
      stateManager.setCardValue(attributes.cardInstanceId, props.name, value)
      currentValue = value
    }
  }

  private fun updateSelectedValue() {
    // A saved String response wins over props.defaultValue. currentValue is set even when the
    // value is blank, unlike the path through setSelectedValue.
    val value = stateManager.findCard(attributes.cardInstanceId).responseValues[props.name] as? String ?: props.defaultValue
    currentValue = value

    value?.let {
      setSelectedValue(it)
      // Moves the spinner to the first option whose value matches. If no option matches,
      // indexOfFirst gives -1.
      binding.spinner.setSelection(props.values.indexOfFirst { option -> option.value == it })
    }
  }

  // the adapter for the real dropdown list
  inner class OptionAdapter(
    private val options: ArrayList<DropdownAttributes.DropdownOption>,
    private val labelText: String,
    private val hasThumbnail: Boolean) : BaseAdapter() {

    /**
     * Stays null until Dropdown.applyTheme runs. While it is null, both views keep their layout's
     * default styling.
     */
    private var theme: ThemeManager? = null

    fun setTheme(theme: ThemeManager) {
      this.theme = theme
      notifyDataSetChanged()
    }

    override fun getCount(): Int {
      return options.size
    }

    override fun getItem(position: Int): Any {
      return options[position]
    }

    override fun getItemId(position: Int): Long {
      return position.toLong()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
      // Position 0 becomes an empty view, so the first option never shows as a row in the open
      // list. It can still appear in the closed row through getView.
      if (position == 0)
        return View(context)

      val themeValue = theme
      // Inflates a new row every time and ignores convertView.
      val view = LayoutInflater.from(context).inflate(Layouts.list_item_option, parent, false)
      val text = view.findViewById<TextView>(Ids.tv_value)
      text.text = options[position].title

      if (themeValue != null) {
        view.setBackgroundColor(themeValue.getBackgroundColor(BackgroundColor.component))
        themeValue.applyTextStyling(text, Text.primary, TextColor.primary)
      }

      return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      val resource = if (this@Dropdown.isStacked) Layouts.list_item_dropdown_stacked else Layouts.list_item_dropdown
      val themeValue = theme

      val mainText = if (this@Dropdown.isStacked) Text.pinned else Text.primary
      val mainTextColor = if (this@Dropdown.isStacked) TextColor.pinned else TextColor.primary

      val subText = if (this@Dropdown.isStacked) Text.primary else Text.secondary
      val subTextColor = if (this@Dropdown.isStacked) TextColor.primary else TextColor.secondary

      // Recycled views are reused, and the label and title are set again on every call. So a
      // reused row always shows the option at this position.
      val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
      val detail = view.findViewById<TextView>(Ids.tv_detail)
      val text = view.findViewById<TextView>(Ids.tv_text)

      // Without a thumbnail the closed row drops all padding.
      if (!hasThumbnail)
        view.setPadding(0, 0, 0, 0)

      text.text = labelText
      detail.text = options[position].title

      if (themeValue != null) {
        themeValue.applyTextStyling(text, mainText, mainTextColor)
        themeValue.applyTextStyling(detail, subText, subTextColor)
      }

      return view
    }
  }
}
