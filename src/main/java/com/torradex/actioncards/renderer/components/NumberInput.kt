/*
 * Edits a decimal number and keeps it in the card state store. onCreate inflates the binding and
 * seeds currentValue from the stored typed value or the default. render restores the raw text and
 * attaches focus and text listeners. Each text change parses the text into currentValue and writes
 * both the number and the raw string back to the state. applyTheme caches the underline colours
 * that the focus listener reuses, and onCreate must run first because binding throws until it has.
 */
package com.torradex.actioncards.renderer.components

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.NumberInputAttributes
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.NumberInputBinding
import resources.Ids
import transformations.RoundedCornersTransformation

@Keep
class NumberInput(attributes: ComponentAttributes) :
    ValidatableComponent<Double?>(attributes) {
    var props = NumberInputAttributes(attributes)

    private var _binding: NumberInputBinding? = null
    private val binding: NumberInputBinding
        get() = this._binding!!

    /**
     * Both stay null until applyTheme fills them; while they are null, applyUnderlineStyle leaves
     * the underline unchanged.
     */
    private var inactiveUnderlineColor: Int? = null
    private var activeUnderlineColor: Int? = null

    /**
     * Value handed to validation through getValue; it can be null even when the stored card value
     * still holds an earlier number.
     */
    var currentValue: Double? = props.defaultValue

    private fun applyUnderlineStyle(isFocused: Boolean) {
        val color = if (isFocused) activeUnderlineColor else inactiveUnderlineColor

        color?.let { binding.numberInputBottomLine.setBackgroundColor(it) }
    }

    // Number parser that also supports pure "." string.
    private fun convertToDouble(numberString: String?): Double? {
        val parsedNumber = numberString?.toDoubleOrNull()
        // A lone "." does not parse, so it is mapped to 0.0 and counts as a value; other
        // unparsable text, such as "-" or "", yields null.
        if (numberString == ".") return 0.toDouble()

        return parsedNumber
    }

    private fun renderPlaceholder() {
        binding.aacTextInputEditText.hint = props.placeholder
    }

    private fun renderThumbnail() {
        if (props.thumbnailSrc.isNotBlank()) {
            // Reads the thumbnail view's width and height at call time, so it is called from
            // componentDidRender and onAttributesUpdate rather than from render.
            picasso.load(props.thumbnailSrc)
                .transform(RoundedCornersTransformation(10))
                .resize(binding.thumbnailView.width, binding.thumbnailView.height)
                .into(binding.thumbnailView)
        }
    }

    // -------- Component lifecycle methods --------
    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        // Apply thm styling for input.
        theme.applyTextStyling(
            binding.aacTextInputErrorMessage, Text.error, TextColor.error
        )
        theme.applyTextStyling(
            binding.aacTextInputEditText, Text.primary, TextColor.primary
        )

        // Apply theme styling for the card component.
        binding.root.findViewById<View>(Ids.borderView)
            .setBackgroundColor(theme.getBorderColor(BorderColor.component))
        binding.aacTextInputEditText.setHintTextColor(theme.getTextColor(TextColor.hint))

        // Apply theme styling for underline of the input
        inactiveUnderlineColor = theme.getBorderColor(BorderColor.inputInactive)
        activeUnderlineColor = theme.getBorderColor(BorderColor.inputActive)
        // Applying the underline style based on the focus state
        applyUnderlineStyle(binding.aacTextInputEditText.isFocused)
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    override fun displayValidationErrors(errorMessage: String) {
        binding.aacTextInputErrorMessage.text = removeTrailingZeros(errorMessage)
        binding.aacTextInputErrorMessage.visibility = View.VISIBLE
    }

    override fun getContainerView(): View = binding.root

    override fun getValue(): Double? = currentValue

    override fun hideValidationErrors() {
        binding.aacTextInputErrorMessage.text = ""
        binding.aacTextInputErrorMessage.visibility = View.GONE
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        this.props = NumberInputAttributes(newAttributes)
        renderThumbnail()
        renderPlaceholder()
    }

    override fun onCreate() {
        super.onCreate()
        this._binding = NumberInputBinding.inflate(layoutInflater)

        // Get saved state for this element.
        val card = stateManager.findCard(attributes.cardInstanceId)
        // The stored typed value is used only when it is a Double; anything else falls back to the
        // default.
        this.currentValue =
            (card.responseValues[props.name] as? Double) ?: props.defaultValue

        // update value if needed.
        currentValue?.let {
            // Writes the starting value back so the card state holds it even if the field is never
            // edited.
            stateManager.setCardValue(props.cardInstanceId, props.name, it)
        }
    }

    override fun render(): View {
        if (props.thumbnailSrc.isNotBlank()) {
            binding.thumbnailView.visibility = View.VISIBLE
        }

        // Allows decimals and a leading sign on the number keyboard.
        binding.aacTextInputEditText.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        binding.aacTextInputEditText.setSingleLine(true)

        // get saved value for this number input field.
        val card = stateManager.findCard(attributes.cardInstanceId)
        // The raw string takes priority, so text is restored as it was typed; a default such as
        // 5.0 is converted with toString, giving "5.0".
        val savedValue =
            (card.rawValues[props.name] as? String)
                // If there is no saved number then use the default value or nothing.
                ?: props.defaultValue?.toString()
        // if there is a value, then update number input specific TextView and binding.
        savedValue?.let { binding.aacTextInputEditText.setText(removeTrailingZeros(savedValue)) }

        binding.aacTextInputEditText.setOnFocusChangeListener { v, hasFocus ->
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The soft keyboard is hidden on every focus change, whether focus is gained or lost.
            inputMethodManager.hideSoftInputFromWindow(binding.aacTextInputEditText.windowToken, 0)

            if (!hasFocus) {
                // Validate once the field loses focus.
                validate()
            }
            applyUnderlineStyle(hasFocus)
        }

        binding.aacTextInputEditText.addTextChangedListener(object : TextWatcher {
            // Text change callbacks are called whenever the user types and even when we
            // setText manually :(
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val numberString = s.toString()

                // get the number and set as the current value.
                val number = convertToDouble(numberString)
                // Only parsable text updates the state, storing both the parsed number and the raw
                // string. currentValue is still set below, so text like "-" or an empty field
                // makes it null while the state keeps the last valid number.
                number?.let {
                    stateManager.setCardValue(props.cardInstanceId, props.name, it)
                    stateManager.putCardValue(props.cardInstanceId, props.name, s.toString())
                }
                currentValue = number
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        renderPlaceholder()
        return getContainerView()
    }
}
