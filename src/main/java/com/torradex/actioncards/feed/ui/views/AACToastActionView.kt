/*
 * Slides one message container in from off-screen, keeps it visible for three seconds, then slides
 * it back out. The toastStyle attribute is read once in init and decides which binding is inflated
 * and which container every later animation moves. show() places the container one height away
 * from its resting spot and animates translationY to zero. When that animation ends, a Timer task
 * posts slideOut to the main thread. Tapping the action label, or the whole toast when it has no
 * action, stops the countdown and slides out at once.
 */
package com.torradex.actioncards.feed.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.BannerBinding
import databinding.ToastBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import nz.co.sytevio.mobile.R
import java.util.Timer
import java.util.TimerTask

/**
 * Internal view that slides a short message in as a toast or a banner and hides it again.
 */
internal class AACToastActionView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Defaults to "toast" when the attribute is absent; any other value takes the banner branches,
     * but getStartingYOffset treats only exactly "banner" as entering from above.
     */
    private var style: String
    private var container: View? = null

    /**
     * A cancelled java.util.Timer cannot accept new tasks, so every reschedule below replaces it
     * with a fresh instance.
     */
    private var hideTimer: Timer = Timer()
    private var autoHideScheduled = false

    private var showAnimator: ViewPropertyAnimator? = null
    private var hideAnimator: ViewPropertyAnimator? = null
    /**
     * Set true as soon as slide-in starts and false as soon as slide-out starts, not when either
     * animation finishes.
     */
    private var isShown = false

    private var bannerBinding: BannerBinding? = null
    private var toastBinding: ToastBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.AACToastActionView,
            0,
            0,
        )
        val infoText = attributes.getString(R.styleable.AACToastActionView_infoText)
        val actionText = attributes.getString(R.styleable.AACToastActionView_actionText)
        style = attributes.getString(R.styleable.AACToastActionView_toastStyle) ?: "toast"

        val isToast = style == "toast"
        val inflater = LayoutInflater.from(context)

        if (isToast) {
            toastBinding = ToastBinding.inflate(inflater, this)
            toastBinding?.apply {
                aacInfoToastText.text = infoText
                // Runs after the info text is set; a null actionText hides the label and turns the
                // whole container into a dismiss target.
                setActionText(actionText)
                container = aacInfoToastContainer
            }
        } else {
            bannerBinding = BannerBinding.inflate(inflater, this)
            bannerBinding?.apply {
                aacInfoBannerText.text = infoText
                container = aacInfoBannerContainer
            }
        }

        // Released only after all three attributes have been read, since the TypedArray cannot be
        // used after recycling.
        attributes.recycle()
    }

    fun setInfoText(text: String) {
        // Only the binding matching the style is ever inflated, so the other one is null here.
        val view: TextView? = if (style == "toast") {
            toastBinding?.aacInfoToastText
        } else {
            bannerBinding?.aacInfoBannerText
        }
        view?.text = text
    }

    fun setActionText(actionText: String?) {
        // Banners have no action label, so action text is ignored for them.
        if (style != "toast") {
            return
        }
        if (actionText != null) {
            toastBinding?.aacInfoToastActionText?.text = actionText
        } else {
            toastBinding?.aacInfoToastActionText?.visibility = View.GONE
            toastBinding?.aacInfoToastContainer?.setOnClickListener { onDismissClick(it) }
        }
    }

    fun setActionClickHandler(handler: (View) -> Unit) {
        // In banner style toastBinding is null, so the handler is silently never attached.
        toastBinding?.aacInfoToastActionText?.setOnClickListener { onActionClick(handler, it) }
    }

    fun show() {
        // Repositioning happens only while hidden, so a repeat show() on a visible view does not
        // jump; slideIn then just restarts the countdown.
        if (!isShown) {
            container?.apply {
                // Uses the container's current height, which is 0 before layout, giving no
                // off-screen offset.
                translationY = getStartingYOffset()
                visibility = View.VISIBLE
            }
        }
        slideIn()
    }

    private fun hideInstantly() {
        container?.apply {
            visibility = View.INVISIBLE
            translationY = getStartingYOffset()
        }
    }

    private fun slideIn() {
        if (isShown) {
            // View is already shown, just schedule auto hide
            scheduleAutoHide()
        } else {
            // View is not shown, slide in
            isShown = true
            // Stops any running slide-out first, which triggers its cancel callback so it does not
            // snap the view invisible afterwards.
            container?.animate()?.cancel()
            showAnimator = container
                ?.animate()
                ?.setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            startAutoHideTimer()
                        }
                    },
                )?.translationY(0F)
                ?.setDuration(300)

            showAnimator?.start()
        }
    }

    private fun slideOut() {
        isShown = false
        // Captured per call so each slide-out listener only reacts to its own cancellation.
        var cancelled = false
        hideAnimator = container
            ?.animate()
            ?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    // Animators report end after cancel too, hence the flag check before hiding.
                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) {
                            hideInstantly()
                        }
                    }
                },
            )?.translationY(getStartingYOffset())
            ?.setDuration(300)

        hideAnimator?.start()
    }

    private fun startAutoHideTimer() {
        hideTimer.cancel()
        hideTimer = Timer()
        // With the 300 ms slide-in, a show() at time 0 starts sliding out at 3.3 s and is gone at
        // 3.6 s.
        hideTimer.schedule(createHideTask(), 3000L)
        autoHideScheduled = true
    }

    /**
     * Reached when show() is called while already visible, restarting the three seconds from now.
     */
    private fun scheduleAutoHide() {
        if (autoHideScheduled) {
            hideTimer.cancel()
            hideTimer = Timer()
            hideTimer.schedule(createHideTask(), 3000L)
        } else {
            startAutoHideTimer()
        }
    }

    /**
     * Despite the name, this also hides the view immediately rather than only stopping the timer.
     */
    private fun cancelAutoHide() {
        hideTimer.cancel()
        autoHideScheduled = false
        slideOut()
    }

    private fun createHideTask(): TimerTask = object : TimerTask() {
        override fun run() {
            try {
                // TimerTask.run executes on the Timer's background thread, so the view animation
                // is dispatched to the main thread.
                GlobalScope.launch(Dispatchers.Main) { slideOut() }
                cancel()
                autoHideScheduled = false
            } catch (e: Exception) {
                Logger.error("${e.message ?: "Unexpected error while attempting to hide $style."}")
            }
        }
    }

    /**
     * Example: a 120 px tall container gets -120 for a banner, above its resting place, and 120
     * for a toast, below it.
     */
    private fun getStartingYOffset(): Float {
        return if (style == "banner") {
            -(container?.height?.toFloat() ?: 0F)
        } else {
            container?.height?.toFloat() ?: 0F
        }
    }

    fun applyTheme(theme: ThemeManager) {
        if (style == "toast") {
            val binding = toastBinding ?: return
            theme.applyTextStyling(binding.aacInfoToastText, Text.toast, TextColor.toast, false)
            theme.applyTextStyling(binding.aacInfoToastActionText, Text.toastAction, TextColor.toastAction, false)
            binding.aacInfoToastContainer.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.toast))
        } else {
            val binding = bannerBinding ?: return
            theme.applyTextStyling(binding.aacInfoBannerText, Text.banner, TextColor.banner)
            binding.aacInfoBannerContainer.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.banner))
        }
    }

    /**
     * The slide-out starts before the caller's handler runs.
     */
    private fun onActionClick(handler: (View) -> Unit, it: View) {
        cancelAutoHide()
        handler.invoke(it)
    }

    private fun onDismissClick(it: View) {
        cancelAutoHide()
    }
}
