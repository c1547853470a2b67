package com.torradex.actioncards.sdk

import android.graphics.Typeface

/**
 * A font bundled with the host app. FontLookup matches it to a theme font family by family name,
 * weight and style, exactly as the theme spells them.
 */
data class AACEmbeddedFont(
    val familyName: String,
    val weight: String,
    val style: String,
    val typeface: Typeface,
)
