/*
 * Stands for a package by its Java class. Equality and hashing use only jClass, so moduleName is
 * ignored.
 */
package app.util2

internal class PackageReference(
        public override val jClass: Class<*>,
        private val moduleName: String
) : ClassBasedDeclarationContainer {
    override fun equals(other: Any?) = other is PackageReference && jClass == other.jClass

    override fun hashCode() = jClass.hashCode()

    override fun toString() = "$jClass (Kotlin reflection is not available)"
}
