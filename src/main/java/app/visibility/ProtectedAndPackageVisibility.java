package app.visibility;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public final class ProtectedAndPackageVisibility extends DescriptorVisibility {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public Integer compareTo(DescriptorVisibility other) {
        Intrinsics.checkNotNullParameter(other, "visibility");
        if (Intrinsics.areEqual(this, other)) {
            return 0;
        }
        // Unlike PackageVisibility, InvisibleFake is not comparable here and yields null.
        if (other == DescriptorVisibilities.InvisibleFake.INSTANCE) {
            return null;
        }
        // Otherwise it ranks above private visibilities and below all others.
        return DescriptorVisibilities.Helpers.isPrivate(other) ? 1 : -1;
    }

    @Override
    public DescriptorVisibility normalize() {
        return DescriptorVisibilities.Protected.INSTANCE;
    }

    private ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }
}
