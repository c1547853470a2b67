package typesystem;

/**
 * Root interface, which only checks subtyping between two simple types.
 */
public interface TypeSystemBase {
    boolean isSubtype(SimpleTypeMarker a, SimpleTypeMarker b);
}
