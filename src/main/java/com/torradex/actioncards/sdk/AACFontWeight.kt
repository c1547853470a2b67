package com.torradex.actioncards.sdk

/**
 * Font weights a theme may name, as CSS numbers (100 to 900) or the keywords "normal" and "bold".
 * Anything else is None.
 */
enum class AACFontWeight(private val value: Int) {
    None(0),
    Thin(100),
    ExtraLight(200),
    Light(300),
    Normal(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
    ExtraBold(800),
    Black(900);

    fun toInt(): Int = value

    companion object {
        fun fromString(weight: String): AACFontWeight {
            val number = when (weight.trim().lowercase()) {
                "normal" -> Normal.value
                "bold" -> Bold.value
                else -> weight.trim().toIntOrNull()
            }
            return entries.firstOrNull { it != None && it.value == number } ?: None
        }
    }
}
