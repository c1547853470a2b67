/*
 * Marks a kind of type constructor; declares no members of its own.
 */
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.model.*;

public interface SpecificTypeConstructor extends TypeConstructorMarker {
}
