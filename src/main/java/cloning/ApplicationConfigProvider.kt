package cloning

import app.model.Copyable

/**
 * A value that makes a deep copy of itself, so lists of them can be copied with
 * CompatHelpers.cloneList.
 */
interface ApplicationConfigProvider<T> : Copyable<T> {
    @Throws(CloneNotSupportedException::class)
    fun deepCopy(): T

    override fun copy(): T = deepCopy()
}
