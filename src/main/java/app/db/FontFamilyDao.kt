/*
 * Suspending storage for font family entities: bulk load by source list, single save.
 */
package app.db

import com.torradex.actioncards.feed.data.db.FontFamilyEntity

internal interface FontFamilyDao {
    suspend fun loadFontFamilies(sources: List<String>): List<FontFamilyEntity>

    suspend fun saveFontFamily(entity: FontFamilyEntity)
}
