package typesystem;

/**
 * Marker only; getTypeParameterOf accepts just this constructor kind.
 */
public interface SpecificTypeConstructor extends TypeConstructorMarker {
}
