/*
 * Renders an editable text field for a card, keeps its text in the shared card state and shows
 * validation errors under it. onCreate must run first: it inflates the binding and seeds
 * currentValue from the stored response or the default. render then configures the field and
 * attaches the listeners, while applyTheme styles the views and records the underline colours.
 * Each text change is written to stateManager and currentValue, and losing focus triggers
 * validation. The thumbnail is loaded again in componentDidRender, after the view has been
 * rendered.
 */
package com.torradex.actioncards.renderer.components

import ae.NumberInputBinding
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.TextInputProps
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import resources.Ids
import transformations.RoundedCornersTransformation

@Keep
internal class TextInput(attributes: ComponentAttributes) : ValidatableComponent<String>(attributes) {

    /**
     * Stays null until onCreate inflates it, and every view access goes through binding.
     */
    private var _binding: NumberInputBinding ?= null
    var props = TextInputProps(attributes)
    var currentValue: String ?= null

    /**
     * Both colours stay null until applyTheme runs, so applyUnderlineStyle does nothing before
     * theming.
     */
    private var inactiveUnderlineColor: Int ?= null
    private var activeUnderlineColor: Int ?= null
    /**
     * Throws a NullPointerException if anything reads it before onCreate.
     */
    private val binding: NumberInputBinding
        get() = _binding!!

    /**
     * An unset value is reported as an empty string, so validation never sees null.
     */
    override fun getValue(): String = currentValue ?: ""

    override fun getContainerView(): View = binding.root

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = TextInputProps(attributes)
        renderPlaceholder()
        renderThumbnail()
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        theme.applyTextStyling(
            textView = binding.aacTextInputErrorMessage,
            textStyle = Text.error,
            color = TextColor.error
        )

        theme.applyTextStyling(
            textView = binding.aacTextInputEditText,
            textStyle = Text.primary,
            color = TextColor.primary
        )

        binding.root.findViewById<View>(Ids.textInputBorder)
            .setBackgroundColor(theme.getBorderColor(BorderColor.component))

        binding.aacTextInputEditText.setHintTextColor(theme.getTextColor(TextColor.hint))

        inactiveUnderlineColor = theme.getBorderColor(BorderColor.inputInactive)
        activeUnderlineColor = theme.getBorderColor(BorderColor.inputActive)
        // Re-applies the underline to match the current focus, so a theme change while the field
        // is focused keeps the active colour.
        applyUnderlineStyle(binding.aacTextInputEditText.isFocused)
    }

    private fun applyUnderlineStyle(focused: Boolean) {
        val color = if (focused) activeUnderlineColor else inactiveUnderlineColor
        color?.let { binding.aacTextInputUnderline.setBackgroundColor(it) }
    }

    override fun onCreate() {
        super.onCreate()
        _binding = NumberInputBinding.inflate(layoutInflater)
        // A previously stored String response wins over the default; a stored value of another
        // type falls through to props.defaultValue.
        currentValue = (stateManager.findCard(attributes.cardInstanceId).responseValues[props.name] as? String)
            ?: props.defaultValue
        // Writes a non-blank initial value back to the card state, so the card holds the default
        // even if the user never types.
        if (!currentValue.isNullOrBlank()) {
            stateManager.setCardValue(
                cardInstanceId = props.cardInstanceId,
                name = props.name,
                value = currentValue!!
            )
        }
    }

    private fun renderPlaceholder() {
        binding.aacTextInputEditText.hint = props.placeholder
    }

    private fun applyNumberOfLines() {
        val lines = props.numberOfLines
        val maxLines = props.maxNumberOfLines.takeIf { it != 0 } ?: lines

        if (lines != 1 || maxLines > 1) {
            binding.aacTextInputEditText.setSingleLine(false)
            if (lines != 0) {
                binding.aacTextInputEditText.setLines(lines)
                binding.aacTextInputEditText.maxLines = maxLines
            } else {
                // No fixed line count: let the field grow freely
                binding.aacTextInputEditText.maxLines = 999
            }
        }
    }

    private fun applyMaxLength() {
        val maxLength = props.maxLength
        // Zero or negative lengths leave the existing filters alone; a positive one replaces the
        // whole filters array with just the length filter.
        if (maxLength > 0) {
            binding.aacTextInputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
    }

    private fun renderThumbnail() {
        if (props.thumbnailSrc.isNotBlank()) {
            picasso
                .load(props.thumbnailSrc)
                .transform(RoundedCornersTransformation(10))
                .noFade()
                .resize(binding.aacTextInputThumbnail.width, binding.aacTextInputThumbnail.height)
                .into(binding.aacTextInputThumbnail)
        }
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    override fun render(): View {
        if (props.thumbnailSrc.isNotBlank()) binding.aacTextInputThumbnail.visibility = View.VISIBLE
        applyNumberOfLines()
        renderPlaceholder()
        applyMaxLength()
        // The text is set before the TextWatcher is added, so this initial value is not pushed to
        // the state manager again.
        binding.aacTextInputEditText.setText(getValue())
        // On every focus change the listener hides the soft keyboard and restyles the underline;
        // validation runs only when focus is lost.
        binding.aacTextInputEditText.setOnFocusChangeListener { view, hasFocus ->
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.aacTextInputEditText.windowToken, 0)
            applyUnderlineStyle(hasFocus)
            if (!hasFocus) validate()
        }
        binding.aacTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            // Runs on every edit, so the card state always holds the full current text, not just
            // the change.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                stateManager.setCardValue(
                    cardInstanceId = props.cardInstanceId,
                    name = props.name,
                    value = s.toString()
                )
                currentValue = s.toString()
            }
        })
        return getContainerView()
    }

    override fun displayValidationErrors(errorMessage: String) {
        binding.aacTextInputErrorMessage.text = errorMessage
        binding.aacTextInputErrorMessage.visibility = View.VISIBLE
    }

    override fun hideValidationErrors() {
        binding.aacTextInputErrorMessage.text = ""
        binding.aacTextInputErrorMessage.visibility = View.GONE
    }
}
