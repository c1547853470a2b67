/*
 * Describes one font face and loads its typeface from filePath when constructed.
 */
package com.torradex.actioncards.feed.data.db

import android.graphics.Typeface
import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

@Parcelize
class FontFamilyEntity(
    val fontFamilyId: Int = 0,
    val name: String,
    val weight: String,
    val style: String,
    val src: String?,
    val filePath: String,
) : Parcelable {
    /**
     * A null src or a failed load gives the default typeface; because it is not a constructor
     * property, it is rebuilt after unparcelling.
     */
    val typeface: Typeface = if (src != null) {
        try {
            val file = File(filePath)
            Typeface.createFromFile(file)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    } else {
        Typeface.DEFAULT
    }
}
