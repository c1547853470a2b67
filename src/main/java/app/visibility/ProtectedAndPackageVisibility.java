package app.visibility;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedAndPackageVisibility extends Visibility {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public Integer compareTo(Visibility other) {
        Intrinsics.checkNotNullParameter(other, "visibility");
        // Equality is checked first, so comparing with itself yields 0 before the other cases are
        // tried.
        if (Intrinsics.areEqual(this, other)) {
            return 0;
        }
        // Internal visibility is not comparable here and yields null.
        if (other == Visibilities.Internal.INSTANCE) {
            return null;
        }
        return Visibilities.INSTANCE.isPrivate(other) ? 1 : -1;
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    private ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }
}
