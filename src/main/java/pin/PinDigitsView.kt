/*
 * Drives four PIN digit images and a title from the view model's LiveData. bindViews must run
 * first: it looks up the views, reads the platform short animation time and loads the rotation
 * animation. observe then stores the view model and subscribes. Count values highlight a digit,
 * error values reset one, and any loading emission resets all of them. The visible flag starts or
 * stops a spin that hops from digit to digit through SpinAnimationListener; spinning starts only
 * after setContext has supplied a context, because spinDigit checks the weak reference.
 */
package pin

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.cards.CardPinActions
import app.cards.ManageCardPINOptionsView
import app.support.AnimationEndAdapter
import nz.co.sytevio.mobile.R
import java.lang.ref.WeakReference

/**
 * Animates the states of [PinDigitsView.labelDigits], reflecting the PIN digit
 * enter count, or showing an activity animation.
 */
internal class PinDigitsView {

    private lateinit var titleHeaderTextView: TextView

    /**
     * Index 0 is the first digit; indices from the view model are checked against this list's size
     * before use.
     */
    private lateinit var labelDigits: List<ImageView>

    private lateinit var viewModel: ManageCardPINOptionsView

    /**
     * Milliseconds taken from config_shortAnimTime in bindViews; it stays 0 until bindViews runs.
     */
    private var animationDuration = 0L

    /**
     * A single shared Animation. Only one digit runs it at a time, and its listener is replaced
     * each time the spin moves on.
     */
    private lateinit var spinningAnimation: Animation

    /**
     * Holds the context weakly so this object does not keep it alive. It is empty until setContext
     * is called, and while it is empty spinDigit will not start an animation.
     */
    private var contextRef = WeakReference<Context?>(null)

    /**
     * Returns this so observe can be chained straight after it.
     */
    fun bindViews(view: View): PinDigitsView {
        titleHeaderTextView = view.findViewById(R.id.kb_order_card_pin_login_title)

        labelDigits = listOf(
            view.findViewById(R.id.pin_digit_one),
            view.findViewById(R.id.pin_digit_two),
            view.findViewById(R.id.pin_digit_three),
            view.findViewById(R.id.pin_digit_four)
        )

        animationDuration =
            view.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        spinningAnimation = AnimationUtils.loadAnimation(view.context, R.anim.rotate_360_1000ms)
        return this
    }

    fun observe(lifecycleOwner: LifecycleOwner, viewModel: ManageCardPINOptionsView): PinDigitsView {
        this.viewModel = viewModel

        viewModel.observePinOptionsError().observe(lifecycleOwner) { index ->
            if (index != null) deselectDigit(index)
        }

        viewModel.observePinOptionsCount().observe(lifecycleOwner) { index ->
            if (index != null) highlightDigit(index)
        }

        viewModel.observePinOptionsError().observe(lifecycleOwner) { index ->
            if (index != null) deselectDigit(index)
        }

        // Any emission, null included, resets all four digits.
        viewModel.observePinActionLoading().observe(lifecycleOwner) {
            clearDigitAnimations()
        }

        viewModel.observePinOptionsVisible().observe(lifecycleOwner) { spinning ->
            if (spinning != null) setSpinning(spinning)
        }

        viewModel.observePinOptionsSelected().observe(lifecycleOwner) { title ->
            if (title != null) titleHeaderTextView.setText(title)
        }

        return this
    }

    fun unobserve(lifecycleOwner: LifecycleOwner) {
        viewModel.observePinOptionsSelected().removeObservers(lifecycleOwner)
        viewModel.observePinOptionsCount().removeObservers(lifecycleOwner)
        viewModel.observePinOptionsError().removeObservers(lifecycleOwner)
        viewModel.observePinActionLoading().removeObservers(lifecycleOwner)
        viewModel.observePinOptionsVisible().removeObservers(lifecycleOwner)
        // Re-registers the observers with the stored view model right after removing them, so the
        // subscriptions stay active afterwards.
        observe(lifecycleOwner, viewModel)
    }

    private fun deselectDigit(index: Int) {
        animateDigit(index, isActivated = false, scale = 1.0f)
    }

    private fun highlightDigit(index: Int) {
        animateDigit(index, isActivated = true, scale = 1.2f)
    }

    /**
     * Out-of-range indices are ignored; index 4 does nothing with four digits. The selected state
     * changes at once, while the scale animates over animationDuration, to 1.2 for a highlight and
     * back to 1.0 for a deselect.
     */
    private fun animateDigit(index: Int, isActivated: Boolean, scale: Float) {
        if (index in 0 until labelDigits.size) {
            val digit = labelDigits[index].apply {
                this.isSelected = isActivated
                // Stops a running spin on this digit so it does not clash with the scale
                // animation.
                clearAnimation()
            }
            digit.animate().setDuration(animationDuration).scaleX(scale).scaleY(scale).start()
        }
    }

    /**
     * Clears any spin and then deselects each digit, returning every digit to scale 1.0 and
     * unselected.
     */
    private fun clearDigitAnimations() {
        labelDigits.forEachIndexed { index, digit ->
            digit.clearAnimation()
            deselectDigit(index)
        }
    }

    /**
     * Stops the spinning animation.
     */
    fun reset() {
        stopSpinning()
    }

    fun setContext(context: Context) {
        this.contextRef = WeakReference(context)
    }

    private fun setSpinning(isSpinning: Boolean) {
        when {
            isSpinning -> spinDigit(0)
            !isSpinning -> stopSpinning()
        }
    }

    /**
     * The listener is removed first. While it is still set, the end of a rotation would start the
     * spin on the next digit.
     */
    private fun stopSpinning() {
        spinningAnimation.setAnimationListener(null)
        labelDigits.forEach { it.clearAnimation() }
    }

    /**
     * Each call binds a new listener to this index, so the spin advances one digit per finished
     * rotation. The index must be valid; callers pass 0 or a value wrapped by the listener.
     */
    private fun spinDigit(index: Int) {
        if (contextRef.get() != null) {
            spinningAnimation.setAnimationListener(SpinAnimationListener(index, this))
            labelDigits[index].run {
                clearAnimation()
                startAnimation(spinningAnimation)
            }
        } else {
            // Without a context no further rotation is started and the chain ends.
            spinningAnimation.setAnimationListener(null)
        }
    }

    companion object {
        internal class SpinAnimationListener(
            private val position: Int,
            private val owner: PinDigitsView
        ) : AnimationEndAdapter() {

            override fun onAnimationEnd(animation: Animation?) {
                val digitCount = owner.labelDigits.size
                // Wraps from the last digit back to the first. With four digits, position 3 goes
                // to 0 and position 1 goes to 2.
                val newPosition = if (position == digitCount - 1) 0 else position + 1
                owner.spinDigit(
                    index = newPosition
                )
            }
        }
    }
}
