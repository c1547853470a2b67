/*
 * Declares only the subtype check that TypeSystemContext extends.
 */
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.model.*;

public interface TypeSystemBase {
    boolean isSubtype(SimpleTypeMarker a, SimpleTypeMarker b);
}
