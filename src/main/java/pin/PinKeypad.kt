/*
 * Connects ten digit buttons and a delete button to a CardPinActions view model. bindViews must
 * run first to find the buttons and attach their click listeners. Those listeners use viewModel,
 * so observe must also have run before any click, or the lateinit access fails. observe shows or
 * hides the delete button from the enabled flag and enables or disables all eleven buttons from
 * the visible flag. unobserve removes and then re-registers both observers.
 */
package pin

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.LifecycleOwner
import app.analytics3.AnalyticsFacade
import app.cards.CardPinActions
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R

internal class PinKeypad {

    private lateinit var viewModel: CardPinActions

    /**
     * Listed from zero to nine. The entered character comes from each button's label, not from its
     * position in this list.
     */
    private lateinit var digitButtons: List<Button>

    private lateinit var deleteButton: AppCompatImageButton

    fun bindViews(view: View): PinKeypad {
        digitButtons = listOf(
            view.findViewById(R.id.pin_zero_button),
            view.findViewById(R.id.pin_one_button),
            view.findViewById(R.id.pin_two_button),
            view.findViewById(R.id.pin_three_button),
            view.findViewById(R.id.pin_four_button),
            view.findViewById(R.id.pin_five_button),
            view.findViewById(R.id.pin_six_button),
            view.findViewById(R.id.pin_seven_button),
            view.findViewById(R.id.pin_eight_button),
            view.findViewById(R.id.pin_nine_button)
        )

        deleteButton = view.findViewById(R.id.kb_pin_delete_button)

        bindClickListeners()
        return this
    }

    fun observe(lifecycleOwner: LifecycleOwner, viewModel: CardPinActions): PinKeypad {
        this.viewModel = viewModel

        // A null value is passed through, and updateDeleteButtonVisibility then leaves the button
        // as it is.
        viewModel.observePinActionEnabled().observe(lifecycleOwner) { enabled ->
            updateDeleteButtonVisibility(enabled)
        }

        // A null value leaves every button's enabled state unchanged.
        viewModel.observePinActionVisible().observe(lifecycleOwner) { isVisible ->
            if (isVisible != null) setButtonsEnabled(isVisible)
        }

        return this
    }

    fun unobserve(lifecycleOwner: LifecycleOwner) {
        viewModel.observePinActionEnabled().removeObservers(lifecycleOwner)
        viewModel.observePinActionVisible().removeObservers(lifecycleOwner)
        observe(lifecycleOwner, viewModel)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        digitButtons.forEach { it.isEnabled = enabled }
        deleteButton.isEnabled = enabled
    }

    private fun bindClickListeners() {
        // it refers to the button itself, so the click handler can read that button's label.
        digitButtons.forEach { it.setOnClickListener { view -> onDigitClicked(it, view) } }
        deleteButton.setOnClickListener { view -> onDeleteClicked(view) }
    }

    private fun onDigitClicked(button: Button, view: View) {
        AnalyticsFacade.reportTouchOnPin()
        // Sends only the first character of the label; a button showing "7" enters '7'.
        viewModel.onPinDigitEntered(button.text[0])
    }

    private fun onDeleteClicked(view: View) {
        viewModel.onPinSubmitted()
    }

    /**
     * True shows the button, false hides it through setInvisibleOrGone, and null changes nothing.
     */
    private fun updateDeleteButtonVisibility(isDeleteEnabled: Boolean?) {
        isDeleteEnabled?.also { isEnabled ->
            when {
                isEnabled -> deleteButton.setVisible()
                else -> deleteButton.setInvisibleOrGone()
            }
        }
    }
}
