/*
 * Maps a nullable icon key string to an Int resource id.
 */
package resources.mapping

interface IconKeyMapper {
    fun getIconRes(iconKey: String?): Int
}
