package app.visibility;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public final class PackageVisibility extends DescriptorVisibility {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    @Override
    public String getInternalDisplayName() {
        return "public/*package*/";
    }

    @Override
    public Integer compareTo(DescriptorVisibility other) {
        Intrinsics.checkNotNullParameter(other, "visibility");
        // Equal only to itself. It ranks above any private visibility and below every other one.
        return this == other ? 0 : (DescriptorVisibilities.Helpers.isPrivate(other) ? 1 : -1);
    }

    @Override
    public DescriptorVisibility normalize() {
        return DescriptorVisibilities.Protected.INSTANCE;
    }

    private PackageVisibility() {
        super("package", false);
    }
}
