package typesystem;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

/**
 * The lower and upper bound of a flexible type, as flexibleBoundsOf returns them.
 */
public final class FlexibleBoundsPair {
    public final SimpleTypeMarker lowerBound;
    public final SimpleTypeMarker upperBound;

    public FlexibleBoundsPair(SimpleTypeMarker lowerBound, SimpleTypeMarker upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
