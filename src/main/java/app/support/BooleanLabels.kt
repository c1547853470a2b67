package app.support

/**
 * The analytics label (and value) for a switch or a yes/no outcome.
 */
object BooleanLabels {
    /** "On" for true, "Off" for false. */
    @JvmStatic
    fun toLabel(value: Boolean): String = if (value) "On" else "Off"

    @JvmStatic
    fun labelFor(value: Boolean): String = toLabel(value)

    @JvmStatic
    fun fromBoolean(value: Boolean): String = toLabel(value)

    /** 1 for true, 0 for false. */
    @JvmStatic
    fun valueFor(value: Boolean): Int = if (value) 1 else 0
}
