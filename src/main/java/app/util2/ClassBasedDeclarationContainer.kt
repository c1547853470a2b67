package app.util2

import kotlin.reflect.KCallable
import kotlin.reflect.KDeclarationContainer

/**
 * A declaration container backed by a Java class. Without Kotlin reflection its members cannot be
 * listed.
 */
public interface ClassBasedDeclarationContainer : KDeclarationContainer {
    public val jClass: Class<*>

    override val members: Collection<KCallable<*>>
        get() = throw UnsupportedOperationException("Kotlin reflection is not available")
}
