package com.torradex.actioncards.renderer.components

/**
 * Layout node types the renderer knows. Callers compare LayoutNode.type with these names.
 */
enum class ComponentType {
    button, cardDescription, datePicker, dismissButton, dropdown, form, headline, image, linkButton,
    list, numberInput, snoozeButton, stepper, submitButton, `switch`, text, textInput, timePicker,
    video, voteDownButton, voteUpButton,
}

/**
 * Values of the "format" attribute of image and video nodes.
 */
enum class MediaType { banner, inline, thumbnail, text }

/**
 * Stepper button presses.
 */
enum class Operation { increment, decrement }
