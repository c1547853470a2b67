/*
 * Stores and looks up font family records through a FontFamilyDao, turning a FontFamily model plus
 * a file path into a FontFamilyEntity on insert. Both calls are suspend functions and must run
 * inside a coroutine.
 */
package t3

import com.torradex.actioncards.feed.data.db.FontFamilyEntity
import com.torradex.actioncards.feed.data.model.FontFamily
import app.db.FontFamilyDao

/**
 * FontFamilyRepository
 **/


internal class FontFamilyRepository(private val fontFamilyDao: FontFamilyDao) {

    suspend fun insertFontFamily(filePath:String, fontFamily: FontFamily) {
        val fontFamilyEntity = FontFamilyEntity(0,
                fontFamily.fontFamily,
                fontFamily.weight,
                fontFamily.style,
                fontFamily.src,
                filePath)
        fontFamilyDao.saveFontFamily(fontFamilyEntity)
    }

    /**
     * Passes the src list straight to the DAO and returns whatever entities it loads.
     */
    suspend fun findFontFamilies(src:List<String>): List<FontFamilyEntity> =
            fontFamilyDao.loadFontFamilies(src)

}
