/*
 * Implements the BiometricView callbacks on a hint TextView and an icon button that the subclass
 * supplies, along with the context, the Handler, the icon ids and the completion hooks. Messages
 * show in red in the hint. Most of them then schedule the shared hintResetRunnable, which puts the
 * default tap-to-login hint back after 2 or 3 seconds. Each new message removes any pending reset
 * first, so an older timer cannot overwrite it. setBiometricEnabled uses the Handler to fade the
 * hint out or in after 300 ms. Two flags carry state between calls: hidden stops the fade-in, and
 * suppressNextTap makes the next hint tap skip the help text.
 */
package app.fingerprint

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import app.biometric2.BiometricView
import app.support.AppUtils
import nz.co.sytevio.mobile.R

abstract class FingerprintViewBase : BiometricView {

    abstract fun getIconButton(): AppCompatImageButton
    abstract fun getHintView(): TextView?
    abstract fun getDefaultIconRes(): Int
    abstract fun getErrorIconRes(): Int
    abstract fun onStartAuthentication()
    abstract fun onShowComplete()
    abstract fun onHideComplete()
    abstract fun onIconAction()
    protected abstract fun getHostContext(): Context?
    protected abstract fun getHandler(): Handler

    private var hidden = false

    /**
     * One shared instance, so removeCallbacks can cancel a pending reset from an earlier post.
     */
    private val hintResetRunnable = Runnable { showHintText() }

    override fun showTitle(errorMsg: String) {
        removeHintCallbacks()
        showHint(errorMsg, R.drawable.ic_fingerprint, Color.RED)
        getHintView()?.postDelayed(hintResetRunnable, 2000L)
    }

    /**
     * The flag makes the next hint tap start authentication without replacing the message text.
     */
    override fun showMessage(error: String) {
        removeHintCallbacks()
        showHint(error, R.drawable.ic_fingerprint, Color.RED)
        getHintView()?.postDelayed(hintResetRunnable, 3000L)
        suppressNextTap = true
    }

    /**
     * Does nothing when the host context is null.
     */
    override fun showMessageResId(@StringRes errorResID: Int) {
        getHostContext()?.let { ctx -> showWarning(ctx.getString(errorResID)) }
    }

    override fun showBiometricSetup() {
        setIconDrawable(getDefaultIconRes())
        // Drawable id 0 removes the hint's compound drawable, and the empty text blanks it.
        showHint("", 0, Color.RED)
    }

    /**
     * Same as showWarning: the red text and error icon stay in place, because no reset is
     * scheduled.
     */
    override fun showErrorMessage(error: String) {
        removeHintCallbacks()
        showHint(error, 0, Color.RED)
        setIconDrawable(getErrorIconRes())
    }

    override fun showWarning(error: String) {
        removeHintCallbacks()
        showHint(error, 0, Color.RED)
        setIconDrawable(getErrorIconRes())
    }

    /**
     * Shows the confirmation-failed string in red through showTitle, so it reverts after 2
     * seconds.
     */
    override fun hideKeyboard() {
        getHostContext()?.let { ctx -> showTitle(ctx.getString(R.string.kb_fingerprint_confirmation_failed_message)) }
    }

    override fun setBiometricEnabled(enabled: Boolean) {
        getHandler().run {
            // Clearing every pending callback means that when calls toggle within 300 ms, only the
            // last one takes effect.
            removeCallbacksAndMessages(null)
            if (enabled) {
                postDelayed({ hideFingerprintText() }, 300L)
            } else {
                postDelayed({ showFingerprintText() }, 300L)
            }
        }
    }

    /**
     * Setting hidden blocks later fade-ins in showFingerprintText. Nothing in this class sets it
     * back to false.
     */
    override fun hideProgress() {
        hidden = true
        getHintView()?.visibility = View.INVISIBLE
        getIconButton().visibility = View.GONE
    }

    /**
     * Uses the relative variant to clear all four compound drawables, then attaches the click
     * listener that leads to onIconAction.
     */
    override fun showSetupComplete() {
        clearCompoundDrawables()
        getHintView()?.visibility = View.VISIBLE
        getIconButton().apply {
            visibility = View.VISIBLE
            setOnClickListener { v -> onIconClickWrapper(v) }
        }
    }

    /**
     * The hint only reacts to taps after this listener is set.
     */
    override fun showNotNow() {
        getHintView()?.visibility = View.VISIBLE
        getHintView()?.setOnClickListener { v -> onTextClickWrapper(v) }
    }

    override fun clearError() {
        hidden = true
        getHintView()?.visibility = View.INVISIBLE
    }

    private fun showHintText() {
        getHostContext()?.let { ctx ->
            showHint("Tap here to login with fingerprint", R.drawable.ic_fingerprint, ContextCompat.getColor(ctx, R.color.label_color))
        }
    }

    private fun showHint(message: String, @DrawableRes drawableRes: Int, color: Int) {
        getHostContext()
        getHintView()?.let { textView ->
            textView.setTextColor(color)
            textView.text = message
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableRes)
            // Tints every compound drawable that is set with the same colour. When drawableRes is
            // 0, nothing is tinted.
            textView.compoundDrawables.forEach { drawable ->
                drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    private fun setIconDrawable(@DrawableRes drawableRes: Int) {
        // If the context is null, the drawable is null and the button's image is cleared.
        val drawable = getHostContext()?.let { ContextCompat.getDrawable(it, drawableRes) }
        getIconButton().setImageDrawable(drawable)
    }

    private fun clearCompoundDrawables() {
        getHintView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun removeHintCallbacks() {
        getHintView()?.removeCallbacks(hintResetRunnable)
    }

    private fun hideFingerprintText() {
        // onHideComplete runs even when there is no hint view.
        getHintView()?.let { AppUtils.fadeVisibility(it, false, false) }
        onHideComplete()
    }

    private fun showFingerprintText() {
        // The fade-in is skipped once hidden is set, but onShowComplete still runs.
        if (!hidden) getHintView()?.let { AppUtils.fadeVisibility(it, true, false) }
        onShowComplete()
    }

    // Set after a message is shown so the next tap on the hint does not replace it.
    private var suppressNextTap = false

    private fun onTextClickWrapper(view: View) { onFingerprintTextClick(view) }

    /**
     * The pending reset is cancelled before authentication starts. If a message suppressed this
     * tap, the flag is cleared and the hint is left as it is. Otherwise the login help text shows
     * and the default hint comes back after 3 seconds.
     */
    private fun onFingerprintTextClick(view: View) {
        removeHintCallbacks()
        onStartAuthentication()
        if (suppressNextTap) {
            suppressNextTap = false
            return
        }
        getHintView()?.let { textView ->
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.label_color))
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_fingerprint)
            textView.setText(R.string.kb_fingerprint_login_icon_hint)
            textView.postDelayed(hintResetRunnable, 3000L)
        }
    }

    private fun onIconClickWrapper(view: View) { onIconClick(view) }

    /**
     * The clicked view is ignored, and every icon tap simply calls onIconAction.
     */
    private fun onIconClick(view: View) { onIconAction() }

    companion object
}
