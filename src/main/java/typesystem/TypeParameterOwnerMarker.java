package typesystem;

/**
 * Marks what type parameters belong to (a class or a callable), as getTypeParameterOwner returns it.
 */
public interface TypeParameterOwnerMarker {
}
