package app.support

/**
 * Supplies the links behind the contact screens' buttons (the social media pages, by index).
 */
interface ToolbarController {
    /** The URL of the link at the given index. */
    fun getUrl(index: Int): String
}
