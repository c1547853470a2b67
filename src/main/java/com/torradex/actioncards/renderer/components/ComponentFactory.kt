package com.torradex.actioncards.renderer.components

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.Keep
import com.torradex.actioncards.feed.data.model.LayoutNode
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.squareup.picasso.Picasso
import logging.Logger
import events.ComponentDispatch

@Keep
object ComponentFactory {
    /**
     * Keyed by ComponentType name. Several button types share FeedButton. Image and video are not
     * listed here and are resolved by format instead.
     */
    private val componentMap = HashMap<String, Class<out Component>>()
    private val videoComponentMap = HashMap<String, Class<out Component>>()
    private val imageComponentMap = HashMap<String, Class<out Component>>()

    init {

        componentMap[ComponentType.button.name] = FeedButton::class.java
        componentMap[ComponentType.headline.name] = Headline::class.java
        componentMap[ComponentType.form.name] = Form::class.java
        componentMap[ComponentType.linkButton.name] = FeedButton::class.java
        componentMap[ComponentType.list.name] = List::class.java
        componentMap[ComponentType.submitButton.name] = FeedButton::class.java
        componentMap[ComponentType.text.name] = Text::class.java
        componentMap[ComponentType.textInput.name] = TextInput::class.java
        componentMap[ComponentType.numberInput.name] = NumberInput::class.java
        componentMap[ComponentType.cardDescription.name] = CardDescription::class.java

        // Selection components
        componentMap[ComponentType.`switch`.name] = Switch::class.java
        componentMap[ComponentType.stepper.name] = Stepper::class.java
        componentMap[ComponentType.dropdown.name] = Dropdown::class.java
        componentMap[ComponentType.datePicker.name] = DatePicker::class.java
        componentMap[ComponentType.timePicker.name] = TimePicker::class.java

        // Action buttons
        componentMap[ComponentType.dismissButton.name] = FeedButton::class.java
        componentMap[ComponentType.snoozeButton.name] = FeedButton::class.java
        componentMap[ComponentType.voteUpButton.name] = FeedButton::class.java
        componentMap[ComponentType.voteDownButton.name] = FeedButton::class.java

        // Video mappings
        videoComponentMap[MediaType.banner.name] = BannerVideo::class.java
        videoComponentMap[MediaType.inline.name] = InlineVideo::class.java
        videoComponentMap[MediaType.thumbnail.name] = ThumbnailVideo::class.java
        videoComponentMap[MediaType.text.name] = TextVideo::class.java

        // Image mappings
        imageComponentMap[MediaType.banner.name] = BannerImage::class.java
        imageComponentMap[MediaType.inline.name] = InlineImage::class.java
        imageComponentMap[MediaType.thumbnail.name] = ThumbnailImage::class.java
        imageComponentMap[MediaType.text.name] = TextImage::class.java
    }

    /**
     * Only image and video nodes resolve here. A missing "format", or one not among banner,
     * inline, thumbnail or text, gives null with no fallback class.
     */
    private fun getMediaClass(node: LayoutNode): Class<out Component>? {
        val format = node.attributes["format"]
        return when (node.type) {
            ComponentType.image.name -> {
                if (format == null) return null
                // toString lets the format match a map key whatever type the attribute value
                // holds.
                imageComponentMap[format.toString()]
            }
            ComponentType.video.name -> {
                if (format == null) return null
                videoComponentMap[format.toString()]
            }
            else -> null
        }
    }

    /**
     * In a subview, button, submitButton and linkButton become SubviewButton instead of
     * FeedButton; every other type resolves as at top level.
     */
    private fun getWorkflowComponent(node: LayoutNode): Class<out Component>? {
        return when (node.type) {
            ComponentType.button.name -> SubviewButton::class.java
            ComponentType.submitButton.name -> SubviewButton::class.java
            ComponentType.linkButton.name -> SubviewButton::class.java
            else -> if (isMediaComponent(node.type)) getMediaClass(node) else componentMap[node.type]
        }
    }

    private fun isMediaComponent(nodeType: String): Boolean {
        return nodeType == ComponentType.video.name || nodeType == ComponentType.image.name
    }

    /**
     * Checks if the factory can render the provided component
     * @param node   LayoutNode to check
     * @return true if it's a known component, false otherwise
     */
    fun canRender(node: LayoutNode): Boolean {
        // True for any image or video node whatever its format, so createComponent can still
        // return null after this returns true.
        return componentMap.containsKey(node.type) || isMediaComponent(node.type)
    }

    /**
     * Constructs a [Component] for the provided [componentClass]
     * @param ctx Context for the component
     * @param dispatch Parent to dispatch events
     * @param componentClass Class of the component to create
     * @param attributes Attributes for the component
     * @return a [Component] object or null if there was an error.
     */
    fun constructComponent(
        ctx: Context,
        dispatch: ComponentDispatch,
        stateManager: FormStateManager,
        componentClass: Class<out Component>,
        attributes: ComponentAttributes,
        layoutInflater: LayoutInflater,
        picasso: Picasso
    ): Component? {
        // Needs a public constructor taking exactly ComponentAttributes. Any exception from
        // lookup, construction or initialise is logged and yields null rather than propagating.
        try {
            val constructor =
                componentClass.getConstructor(ComponentAttributes::class.java)
            val instance = constructor.newInstance(attributes)
            instance.initialise(ctx, dispatch, stateManager, layoutInflater, picasso)
            return instance
        } catch (e: Exception) {
            Logger.d(Error("Could not create component with error: ${e.message}"))
        }
        return null
    }

    /**
     * Creates a [Component] from a [LayoutNode] mapping.
     * @param node LayoutNode with type and attributes specified.
     * @param ctx Context for the component object
     * @param attributes Attributes to initialise the component with
     * @param dispatch Parent to dispatch events
     * @param isSubview If the layout is being rendered as a subview
     * @return Instance of a [Component] class based off of the layout node.
     */
    fun createComponent(
        node: LayoutNode,
        ctx: Context,
        attributes: ComponentAttributes,
        dispatch: ComponentDispatch,
        stateManager: FormStateManager,
        isSubview: Boolean,
        layoutInflater: LayoutInflater,
        picasso: Picasso
    ): Component? {

        val component = if (isSubview) {
            getWorkflowComponent(node)
        } else {
            // An unknown type gives null here, so the caller gets null rather than an exception.
            if (isMediaComponent(node.type)) getMediaClass(node) else componentMap[node.type]
        }

        if (component != null) {
            return constructComponent(ctx, dispatch, stateManager, component, attributes, layoutInflater, picasso)
        }

        return null
    }
}
