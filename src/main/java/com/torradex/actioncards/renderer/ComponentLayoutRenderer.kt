/*
 * Turns card layout trees into Android views. Each renderable node becomes a component through
 * ComponentFactory, goes through its create, render and theme steps, and is added to a
 * LayoutManager that each render call builds and attaches to the given root view. renderCard keeps
 * each result in renderedLayouts, so when fonts finish loading through the callback, reapplyTheme
 * can re-theme and invalidate every card rendered so far. renderNodes does the same walk under a
 * bare id, delays the view swap and keeps no record of its result. All components share one
 * EventDispatcher, so listeners from addEventListener receive events from every component this
 * renderer creates.
 */
package com.torradex.actioncards.renderer

import startup.Bootstrap
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.fonts.FontManager
import cards.components.RenderedCard
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardView
import com.torradex.actioncards.feed.data.model.LayoutNode
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.components.Component
import com.torradex.actioncards.renderer.components.ComponentFactory
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.renderer.theme.ThemeName
import com.squareup.picasso.Picasso
import fonts.FontLookup
import app.api.AnalyticsApi
import logging.Logger
import events.ComponentDispatch
import events.ComponentEvent
import events.EventDispatcher
import layoutmanager.LayoutManager

class ComponentLayoutRenderer(
    private val context: Context,
    private val isWorkflow: Boolean,
    themeManager: ThemeManager,
    private var stateManager: FormStateManager = FormStateManager(),
    private val api: AnalyticsApi,
    private val picasso: Picasso,
    private val embeddedFonts: FontLookup
) {

    private val fontLoader = FontManager(context, api, embeddedFonts)
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Picked once from isWorkflow; getThemeManager stamps it onto the theme manager on every
     * access.
     */
    private val themeName = if (isWorkflow) ThemeName.workflow else ThemeName.feed
    private val eventDispatcher: EventDispatcher = EventDispatcher()
    private var themeManager = themeManager
    /**
     * Grows by one entry per renderCard call and nothing in this class removes entries;
     * reapplyTheme walks all of them.
     */
    private val renderedLayouts: ArrayList<RenderedCard> = arrayListOf()

    init {
        Bootstrap.install(context)

        try {
            // The callback can arrive after cards are already rendered, which is why a non-empty
            // result re-themes everything in renderedLayouts. An empty result leaves the theme's
            // font families as they were.
            fontLoader.loadFonts(getThemeManager().getFontFamilies()) { fontsFamilies ->
                if (fontsFamilies.isNotEmpty()) {
                    getThemeManager().setFontFamilies(fontsFamilies)
                    reapplyTheme()
                }
            }
            Logger.info("🅵 AACSDK ComponentLayoutRenderer: loadFonts")
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Components such as BannerImage inflate their binding in onCreate and read it in render and
     * applyTheme, so this order must hold. A null view is still created and themed, but it is
     * never added and never gets componentDidRender.
     */
    private fun renderComponent(layoutManager: LayoutManager, component: Component) {
        component.onCreate()
        val view = component.render()
        component.applyTheme(getThemeManager())
        if (view != null) {
            layoutManager.addComponent(view)
            // Posted to the container's queue, so componentDidRender runs after this call returns
            // and the view has been added.
            layoutManager.container.post { component.componentDidRender(layoutManager.container) }
        }
    }

    private fun createComponent(layout: LayoutNode, attributes: ComponentAttributes): Component? {
        // Every component gets a dispatch that forwards to the shared eventDispatcher, plus the
        // same stateManager and picasso instance.
        return ComponentFactory.createComponent(layout, context, attributes, ComponentDispatch { eventDispatcher.dispatch(it) }, stateManager, isWorkflow, layoutInflater, picasso)
    }

    private fun reapplyTheme() {
        renderedLayouts.forEach {
            it.applyTheme(getThemeManager())
            it.invalidateComponents()
        }

        Logger.info("🅵 AACSDK ComponentLayoutRenderer.reapplyTheme")
    }

    private fun renderNode(
        layoutManager: LayoutManager,
        card: Card,
        layout: LayoutNode,
        rendered: ArrayList<Component>
    ) {
        // Depth-first pre-order: a parent is added before its children, all into the same flat
        // layoutManager. A node that cannot render still has its children visited.
        if (ComponentFactory.canRender(layout)) {
            val component = createComponent(
                layout, ComponentAttributes(
                    node = layout,
                    cardInstanceId = card.identifier.id,
                    runtimeVariables = card.runtimeVariables,
                    workflow = isWorkflow,
                )
            )
            if (component != null) {
                renderComponent(layoutManager, component)
                rendered.add(component)
            } else {
                // A factory failure is logged and the walk goes on into this node's children.
                Logger.error(Exception("Could not instantiate component with type: ${layout.type}"))
            }
        }

        layout.children.forEach { child ->
            renderNode(layoutManager, card, child, rendered)
        }
    }

    private fun renderNodeWithId(
        layoutManager: LayoutManager,
        layout: LayoutNode,
        rendered: ArrayList<Component>,
        id: String
    ) {
        // Unlike renderNode, the attributes carry no runtime variables and always set workflow to
        // false, while createComponent still passes the renderer's own isWorkflow to the factory.
        if (ComponentFactory.canRender(layout)) {
            val component = createComponent(
                layout, ComponentAttributes(
                    node = layout,
                    cardInstanceId = id,
                    runtimeVariables = ArrayList(),
                    workflow = false,
                )
            )
            if(component != null) {
                renderComponent(layoutManager, component)
                rendered.add(component)
            } else {
                Logger.error(Exception("Could not instantiate component with type: ${layout.type}"))
            }
        }

        layout.children.forEach { child ->
            renderNodeWithId(layoutManager, child, rendered, id)
        }
    }

    fun getCardResponse(id: String) = stateManager.findCard(id)

    fun getThemeManager(): ThemeManager {
        // Set before each return, so callers always get this renderer's feed or workflow theme,
        // even if the same ThemeManager instance was switched elsewhere.
        themeManager.setThemeName(themeName)
        return themeManager
    }

    fun addEventListener(eventType: String, callback: (ComponentEvent) -> Unit) {
        eventDispatcher.addListener(eventType) { event -> callback(event) }
    }

    fun renderCard(
        rootView: ViewGroup,
        card: Card,
        layout: CardView,
    ): RenderedCard {
        // Clears the previous content so the root holds only this card.
        if (rootView.childCount > 0) {
            rootView.removeAllViews()
        }

        val layoutManager = LayoutManager(context)
        // Attached before any node renders; the layout root is added to rootView only after the
        // whole walk.
        layoutManager.attach(rootView)
        val rendered = arrayListOf<Component>()
        layout.nodes.forEach { child ->
            renderNode(layoutManager, card, child, rendered)
        }

        rootView.addView(layoutManager.root)

        val renderedCard = RenderedCard(
            cardId = card.identifier.id,
            layoutManager = layoutManager,
            componentHierarchy = rendered
        )

        // Kept so a later font load re-themes this card too.
        renderedLayouts.add(renderedCard);

        return renderedCard
    }

    fun renderNodes(
        rootView: ViewGroup,
        nodes: List<LayoutNode>,
        id: String,
    ) {
        // Same walk as renderCard but using renderNodeWithId. The result is not stored in
        // renderedLayouts, so reapplyTheme never reaches these components.
        if (rootView.childCount > 0) {
            rootView.removeAllViews()
        }

        val layoutManager = LayoutManager(context)
        layoutManager.attach(rootView)
        val rendered = arrayListOf<Component>()
        nodes.forEach { child ->
            renderNodeWithId(layoutManager, child, rendered, id)
        }

        // The swap is posted, so rootView keeps its old children until the queue runs. The
        // runnable clears the root again in case views were added in between.
        rootView.post {
            rootView.removeAllViews()
            rootView.addView(layoutManager.root)
        }
    }
}
