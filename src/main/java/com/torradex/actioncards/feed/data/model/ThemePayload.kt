/*
 * Carries a light theme and an optional alternate, and picks between them by interfaceStyle; call
 * updateInterfaceStyle first so that resolveTheme sees the current style.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcel
import android.os.Parcelable
import com.torradex.actioncards.sdk.AACInterfaceStyle
import com.torradex.actioncards.sdk.AACStreamContainer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ThemePayload(

    @Json(name = "theme") val lightTheme: Themes? = null,
    val alternate: AlternateTheme? = null,
    var interfaceStyle: AACInterfaceStyle = AACInterfaceStyle.LIGHT
) : Parcelable {

    /**
     * With DARK style and an alternate present, returns alternate.dark, falling back to lightTheme
     * if that is null; in every other case it returns lightTheme.
     */
    fun resolveTheme(): Themes? {
        return alternate?.let {
            when (interfaceStyle) {
                AACInterfaceStyle.DARK -> alternate.dark
                else -> lightTheme
            }
        } ?: run {
            lightTheme
        }
    }

    /**
     * AUTOMATIC becomes DARK or LIGHT depending on isDarkMode; any other container style is stored
     * unchanged.
     */
    fun updateInterfaceStyle(aacStreamContainer: AACStreamContainer, isDarkMode : Boolean) {
        interfaceStyle = when (val style = aacStreamContainer.interfaceStyle) {
            AACInterfaceStyle.AUTOMATIC -> if (isDarkMode) AACInterfaceStyle.DARK else AACInterfaceStyle.LIGHT
            else -> style
        }
    }
}
