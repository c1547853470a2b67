package app.support

/**
 * An app version name such as "5.12.1". [normalize] keeps the leading dotted numbers (so "5.12.1-beta"
 * and "5.12.1 (301)" become "5.12.1"), pads them to three parts ("5.12" becomes "5.12.0") and treats
 * a missing or unreadable name as "0.0.0", so normalized versions can be compared with == and
 * [isGreaterThan].
 */
data class Version(val name: String?) {

    private val parts: List<Int>
        get() = (name ?: "").trim().split('.')
            .map { part -> part.takeWhile { it.isDigit() } }
            .takeWhile { it.isNotEmpty() }
            .map { it.toIntOrNull() ?: 0 }

    fun normalize(): Version {
        val numbers = parts.toMutableList()
        while (numbers.size < 3) numbers += 0
        return Version(numbers.joinToString("."))
    }

    /** Compares part by part from the left, as numbers ("5.10.0" is greater than "5.9.3"). */
    fun isGreaterThan(other: Version): Boolean {
        val mine = parts
        val theirs = other.parts
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val a = mine.getOrElse(i) { 0 }
            val b = theirs.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        return false
    }
}
