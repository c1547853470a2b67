package app.support

/**
 * Builds the keys of intent extras, arguments and saved state.
 */
object ExtraNames {
    /** The owner class's full name, a dot, and the name: unique per owner. */
    @JvmStatic
    fun makeExtraName(owner: Class<*>, name: String): String = owner.name + "." + name
}
