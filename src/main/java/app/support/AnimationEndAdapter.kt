package app.support

import android.view.animation.Animation

/**
 * An animation listener whose callbacks do nothing, for callers that only need onAnimationEnd.
 */
abstract class AnimationEndAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
