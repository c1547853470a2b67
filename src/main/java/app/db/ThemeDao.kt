/*
 * Theme storage keyed by stream container id; only clearing suspends.
 */
package app.db

internal interface ThemeDao {
    fun getTheme(streamContainerId: String): ThemeEntity?

    fun saveTheme(theme: ThemeEntity)

    suspend fun clearThemes()
}
