/*
 * Base for renderable pieces: it holds the attributes given at construction, plus the context,
 * dispatch, form state manager, inflater and Picasso instance set later by initialise. The
 * lateinit fields throw if read before initialise runs, so initialise must come before any
 * subclass hook that uses them. Each hook does nothing by default, and render and getContainerView
 * return null.
 */
package com.torradex.actioncards.renderer.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Picasso
import events.ComponentDispatch

@Keep
abstract class Component(val attributes: ComponentAttributes) {
    protected lateinit var context: Context
    protected lateinit var dispatch: ComponentDispatch
    protected lateinit var stateManager: FormStateManager
    protected lateinit var layoutInflater: LayoutInflater
    protected lateinit var picasso: Picasso


    /**
     * Sets every shared dependency at once, and calling it again replaces them.
     */
    fun initialise(ctx: Context, dispatch: ComponentDispatch, stateManager: FormStateManager, layoutInflater: LayoutInflater,picasso: Picasso) {
        this.context = ctx
        this.dispatch = dispatch
        this.stateManager = stateManager
        this.layoutInflater = layoutInflater
        this.picasso = picasso
    }

    open fun applyTheme(theme: ThemeManager) {}

    open fun componentDidRender(rootView: View) {}

    /**
     * Returns the view that contains this component, or null if there is none.
     */
    open fun getContainerView(): View? {
        return null
    }

    open fun invalidate() {}

    open fun onAttributesUpdate(newAttributes: ComponentAttributes) {}

    open fun onCreate() {}

    open fun render(): View? {
        return null
    }
}
