/*
 * Works out which requested font families still need files and gets them. Families the embedded
 * lookup finds are skipped, the rest are looked up in the database by source, and any source not
 * yet stored is downloaded into the app's files directory and recorded. The callback then gets the
 * stored entries on the main thread. Errors are logged and swallowed, so the callback is not
 * called if the download-and-reload step throws.
 */
package app.fonts

import android.content.Context
import com.torradex.actioncards.feed.data.db.AACDatabase
import com.torradex.actioncards.feed.data.db.FontFamilyEntity
import com.torradex.actioncards.feed.data.model.FontFamily
import fonts.FontLookup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.api.AnalyticsApi
import t3.FontFamilyRepository

class FontManager(
    val context: Context,
    val api: AnalyticsApi,
    val embeddedFonts: FontLookup
) {

    private val fontDao =
        FontFamilyRepository(AACDatabase.getInstance(context).getFontFamilyDao())

    private fun getFileExtension(fileName: String): String {
        return File(fileName).extension
    }

    /**
     * Canonical paths resolve ".." and symlinks before the compare. The added separator stops a
     * base of "/data/files" from matching "/data/files2/x".
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalFile.path
        val filePath = file.canonicalFile.path
        return filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Downloads every font that has a source into the app's files directory
     * and records the stored path for it.
     */
    private suspend fun downloadFonts(list: List<FontFamily>) {
        val resultsMap: HashMap<String, FontFamily> = HashMap()

        list.forEach {
            try {
                val url = it.src
                if (!url.isNullOrEmpty()) {
                    // For example, family "Roboto", weight 700, style "italic" and a source ending
                    // in ".ttf" give "Roboto-700-italic.ttf", so each weight and style pair gets
                    // its own file.
                    val filename = it.fontFamily + "-${it.weight}-" + "${it.style}" + "." + getFileExtension(url)
                    // An empty name resolves to the app's private files directory itself.
                    val baseDir = context.getFileStreamPath("")
                    val fullFilePath: String = baseDir
                        .toString() + File.separator + filename
                    // A family name with separators or ".." could point outside the directory. The
                    // throw is caught below, so only this font is skipped.
                    if (!isInsideDirectory(baseDir, File(fullFilePath))) {
                        throw IOException("Font file path is outside the files directory: $filename")
                    }
                    val inputStream: InputStream? = api.downloadFile(url)
                    // The database row is written only after the whole stream reached disk.
                    if (inputStream != null && writeStreamToFile(inputStream, fullFilePath)) {
                        resultsMap[filename] = it
                        fontDao.insertFontFamily(fullFilePath, it)
                    }
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    /**
     * Loads the fonts that are not embedded: already stored ones are looked up,
     * missing ones are downloaded, then [loadComplete] gets the stored entries.
     */
    fun loadFonts(
        fontsToLoad: List<FontFamily>,
        loadComplete: (results: List<FontFamilyEntity>) -> Unit
    ) {
        val fontsNotLoaded: ArrayList<FontFamily> = ArrayList()

        fontsToLoad.forEach {
            // if the family is embedded, don't add it to load-list
            if (embeddedFonts.findFont(it) == null) {
                fontsNotLoaded.add(it)
            }
        }

        // With nothing to load, the callback runs at once on the caller's thread rather than
        // through the main dispatcher.
        if (fontsNotLoaded.isEmpty()) {
            loadComplete(emptyList())
            return
        }

        // Families without a source add no path, so they can never match a stored entry.
        val paths = fontsNotLoaded.mapNotNull(FontFamily::src)

        // doing lookups in coroutine
        GlobalScope.launch(Dispatchers.Default) {
            val results = fontDao.findFontFamilies(paths)
            val fontsToFetch = if (results.isNotEmpty()) {
                // Only families whose source has no stored entry are fetched; the rest reuse the
                // lookup results.
                fontsNotLoaded.filter { item ->
                    results.none { it.src == item.src }
                }
            } else fontsNotLoaded

            if (fontsToFetch.isEmpty()) {
                withContext(Dispatchers.Main) {
                    loadComplete(results)
                }
            } else try {
                downloadFonts(fontsToFetch)
                // Querying again with all paths returns both the entries that were already stored
                // and the ones just downloaded.
                val reloaded = fontDao.findFontFamilies(paths)
                withContext(Dispatchers.Main) {
                    loadComplete(reloaded)
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    /**
     *   Consume a byte InputStream and writes to a file at Storage Path
     *
     * @param inputStream: InputStream
     * @param fullPath: String Path To Save File
     * @return Boolean `true` if it was successful
     **/
    private fun writeStreamToFile(inputStream: InputStream, fullPath: String): Boolean {
        // Stays true unless the copy loop and flush finish, so any caught failure makes the method
        // return false.
        var threw = true
        try {
            val file = File(fullPath)
            var outputStream: FileOutputStream? = null
            try {
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int
                outputStream = FileOutputStream(file)
                while (inputStream.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                // no exception, so it finished successfully
                threw = false
            } catch (e: IOException) {
                Logger.d(e)
            } finally {
                // The input stream is closed even on success, so callers must not reuse it.
                inputStream.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            Logger.d(e)
            return false
        }
        return !threw
    }
}
