/*
 * Represents a form as a full-width blank view 20 pixels tall. On creation it writes each of its
 * default values into the card's state under the card instance id. The spacer exists only after
 * onCreate, so a render called earlier throws at spacer!!.
 */
package com.torradex.actioncards.renderer.components

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.FormAttributes

@Keep
class Form(attributes: ComponentAttributes) : Component(attributes) {
    val props: FormAttributes = FormAttributes(attributes)
    var spacer: View? = null

    override fun invalidate() {
        super.invalidate()
    }

    override fun render(): View {
        // LayoutParams sizes are raw pixels, so the height is 20 pixels whatever the screen
        // density.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            20
        )
        // the form itself renders only as a spacer
        return spacer!!.apply { layoutParams = params }
    }

    override fun onCreate() {
        super.onCreate()
        spacer = View(context)
        props.defaultValues.forEach { (key, value) ->
            stateManager.setCardValue(attributes.cardInstanceId, key, value)
        }
    }
}
