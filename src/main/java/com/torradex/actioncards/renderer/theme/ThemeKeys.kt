package com.torradex.actioncards.renderer.theme

/*
 * Keys into the theme payload. ThemeManager looks each value up by its toString(): colors under
 * theme.colors[Colors][name], typography under theme.typography[Text], shapes under
 * theme.shape["blur" | "border" | "borderRadius"][name].
 */

/** The two themes a payload carries (Themes.feed and Themes.workflow). */
enum class ThemeName { feed, workflow }

/** Colour groups of theme.colors. */
enum class Colors { text, background, icon, border, shadow }

/** Typography entries of theme.typography. */
enum class Text {
    action, banner, body, bullet, button, category, error, errorOverlayAction, errorOverlayTitle,
    footerMessage, headline, listEmptyState, mediaAction, mediaSubtitle, mediaTitle,
    navigationAction, navigationTitle, pinned, primary, secondary, sheetItem, toast, toastAction
}

enum class TextColor {
    action, banner, body, button, category, error, errorOverlayAction, errorOverlayTitle,
    footerMessage, headline, hint, link, listEmptyState, mediaAction, mediaSubtitle, mediaTitle,
    navigationAction, navigationTitle, pinned, primary, secondary, sheetItem, toast, toastAction
}

/** Default stands for the payload key "default", which is reserved in Java. */
enum class BackgroundColor(private val key: String? = null) {
    Default("default"), banner, button, buttonActive, card, cardCompletion, component,
    loadingSpinner, media, mediaControl, navigation, quickActionPrimary, quickActionSecondary,
    sheet, switchOff, switchOn, toast;

    override fun toString(): String = key ?: name
}

enum class IconColor {
    action, body, bullet, cardCompletion, dropdown, listEmptyState, loadingSpinner, mediaBanner,
    mediaControl, options, quickActionPrimary, quickActionSecondary, selectionIndicator,
    selectionIndicatorActive, sheetItem, stepper, stepperDisabled
}

enum class BorderColor { card, component, inputActive, inputInactive, sheetItemDivider }

enum class ShadowColor { navigation }

/** Entries of theme.shape["blur"]. */
enum class ShapeBlur { cardShadow, navigationShadow }

/** Entries of theme.shape["border"]. */
enum class ShapeBorder { card }

/** Entries of theme.shape["borderRadius"]. */
enum class ShapeBorderRadius { button, card }
