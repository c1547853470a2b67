/*
 * Provides an integer field with increment and decrement buttons, bounded by the minimum and
 * maximum in props. A button press computes the next value and sets it as text. The text watcher
 * then stores in-range values in currentValue and the card state, so typed and pressed values take
 * the same path. The button tint shows whether another step would leave the range, using colours
 * that applyTheme caches. onCreate must run before anything else, because it inflates the binding
 * and seeds the value from the stored response or the default.
 */
package com.torradex.actioncards.renderer.components

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.StepperAttributes
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.StepperBinding
import resources.Ids
import transformations.RoundedCornersTransformation

@Keep
class Stepper(attributes: ComponentAttributes) : ValidatableComponent<Int?>(attributes) {
    var props = StepperAttributes(attributes)

    /**
     * Tints cached by applyTheme; both hold 0 until it runs.
     */
    private var disabledColor: Int = 0
    private var enabledColor: Int = 0

    private var _binding: StepperBinding? = null
    private val binding: StepperBinding
        get() = this._binding!!

    /**
     * Last in-range value the text watcher accepted; out-of-range or unparsable text leaves it
     * unchanged, and empty text clears it.
     */
    var currentValue: Int? = null

    /**
     * Updates the appearance of the stepper buttons based on the given [value].
     *
     * This method dynamically adjusts the color of the increment and decrement buttons
     * to indicate whether they are active or disabled. It disables the decrement button
     * if decrementing the [value] by [stepValue] would result in a value less than the
     * [minimumValue]. Similarly, it disables the increment button if incrementing the [value]
     * by [stepValue] would exceed the [maximumValue].
     *
     * @param value The current value of the stepper.
     */
    private fun applyStepperButtonStyling(value: Int) {
        // With value 4, a step of 2 and a minimum of 3, 4 - 2 = 2 is below 3, so the decrement
        // button gets the disabled tint.
        binding.decrementButton.setColorFilter(
            if (value - props.stepValue < props.minimumValue) disabledColor else enabledColor,
            PorterDuff.Mode.SRC_IN
        )
        binding.incrementButton.setColorFilter(
            if (value + props.stepValue > props.maximumValue) disabledColor else enabledColor,
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Handles the stepper increment and decrement buttons press.
     * @param value The current stepper value on the EditText field.
     * @param operation Increment or Decrement.
     */
    private fun handleStepperPress(value: String, operation: Operation) {
        // If the field had focus, clearing it fires the focus listener, which hides the keyboard
        // and validates.
        binding.aacStepperTextInput.clearFocus()
        // Empty text counts as 0. Text that does not parse as an Int leaves the press without effect.
        var stepperIntValue = if (value.isEmpty()) 0 else value.toIntOrNull() ?: return
        when (operation) {
            Operation.increment -> {
                stepperIntValue += props.stepValue
                // With text "8", a step of 2 and a maximum of 9, 10 exceeds the maximum, so the
                // text and state stay at 8.
                if (stepperIntValue <= props.maximumValue) {
                    // setText also fires the text watcher, which sets currentValue and writes the
                    // card value again.
                    binding.aacStepperTextInput.setText(stepperIntValue.toString())
                    stateManager.setCardValue(attributes.cardInstanceId, props.name, stepperIntValue)
                }
            }

            Operation.decrement -> {
                stepperIntValue -= props.stepValue
                if (stepperIntValue >= props.minimumValue) {
                    binding.aacStepperTextInput.setText(stepperIntValue.toString())
                    stateManager.setCardValue(attributes.cardInstanceId, props.name, stepperIntValue)
                }
            }

            else -> return
        }

        // Tinting uses the stepped value even when it was not applied: in the example above, 10
        // disables increment, while 10 - 2 = 8 keeps decrement enabled.
        applyStepperButtonStyling(stepperIntValue)
    }

    /**
     * Renders the stepper UI elements based on the current component's state and component's props.
     */
    private fun renderStepper() {
        // Set before the watcher below is attached, so on the first render it does not trigger
        // that watcher.
        binding.aacStepperTextInput.setText(currentValue?.toString() ?: "")
        binding.aacStepperTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    currentValue = null
                } else {
                    // Text that is not an integer, such as "-" typed before a negative number,
                    // returns early and keeps the previous value and tint.
                    val intValue = s.toString().toIntOrNull() ?: return
                    // Out-of-range integers stay visible but are not stored; the button tint is
                    // still updated for them.
                    if (intValue <= props.maximumValue && intValue >= props.minimumValue) {
                        stateManager.setCardValue(
                            attributes.cardInstanceId, props.name, intValue
                        )
                        currentValue = intValue
                    }
                    applyStepperButtonStyling(intValue)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.aacStepperTextInput.setOnFocusChangeListener { v, hasFocus ->
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.aacStepperTextInput.windowToken, 0)
            if (!hasFocus) {
                validate()
            }
        }

        binding.incrementButton.setOnClickListener {
            handleStepperPress(binding.aacStepperTextInput.text.toString(), Operation.increment)
            // The text watcher runs synchronously inside setText, so validation checks the value
            // the press just set.
            validate()
        }

        binding.decrementButton.setOnClickListener {
            handleStepperPress(binding.aacStepperTextInput.text.toString(), Operation.decrement)
            validate()
        }
    }

    private fun renderThumbnail() {
        if (props.thumbnailSrc.isNotBlank()) {
            // Picasso's fit() waits for the view to be measured and scales the image to its
            // bounds.
            picasso.load(props.thumbnailSrc)
                .transform(RoundedCornersTransformation(10))
                .fit()
                .into(binding.titleThumbnailView)
        }
    }

    /**
     * Also sets the label, so an attribute update refreshes the label as well as the thumbnail
     * visibility.
     */
    private fun renderThumbnailLayout() {
        binding.aacStepperLabel.text = props.label
        if (props.thumbnailSrc.isNotBlank()) {
            binding.titleThumbnailView.visibility = View.VISIBLE
        } else {
            binding.titleThumbnailView.visibility = View.GONE
        }
    }

    // -------- Component lifecycle methods --------
    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        // Apply theme styling for Stepper.
        val textErrorStyle = Text.error
        val textErrorColor = TextColor.error
        val textPrimaryStyle = Text.primary
        val textPrimaryColor = TextColor.primary
        disabledColor = theme.getIconColor(IconColor.stepperDisabled)
        enabledColor = theme.getIconColor(IconColor.stepper)

        binding.container.findViewById<View>(Ids.borderView)
            .setBackgroundColor(theme.getBorderColor(BorderColor.component))

        binding.stepperContainer.setBackgroundColor(theme.getBorderColor(BorderColor.component))
        theme.applyTextStyling(
            binding.aacStepperErrorMessage, textErrorStyle, textErrorColor
        )
        theme.applyTextStyling(
            binding.aacStepperLabel, textPrimaryStyle, textPrimaryColor
        )

        theme.applyTextStyling(
            binding.aacStepperTextInput, textPrimaryStyle, textPrimaryColor
        )

        // Apply theme styling for the stepper buttons.
        (getValue() ?: props.defaultValue)?.let { applyStepperButtonStyling(it) }
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    override fun displayValidationErrors(errorMessage: String) {
        binding.aacStepperErrorMessage.visibility = View.VISIBLE
        binding.aacStepperErrorMessage.text = removeTrailingZeros(errorMessage)
    }

    override fun getContainerView(): View = binding.container

    override fun getValue(): Int? = currentValue

    override fun hideValidationErrors() {
        binding.aacStepperErrorMessage.visibility = View.GONE
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        this.props = StepperAttributes(newAttributes)
        renderThumbnailLayout()
        renderStepper()
        renderThumbnail()

    }

    override fun onCreate() {
        super.onCreate()
        _binding = StepperBinding.inflate(layoutInflater)
        val card = stateManager.findCard(attributes.cardInstanceId)
        // The stored response is used only when it is an Int; otherwise the default is used.
        currentValue = (card.responseValues[props.name] as? Int) ?: props.defaultValue

        currentValue?.let {
            // Stores the starting value so the card state holds it before any interaction.
            stateManager.setCardValue(attributes.cardInstanceId, props.name, it)
        }
    }

    override fun render(): View {
        renderThumbnailLayout()
        renderStepper()
        return getContainerView()
    }
}
