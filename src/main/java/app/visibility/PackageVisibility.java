package app.visibility;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class PackageVisibility extends Visibility {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    @Override
    public String getInternalDisplayName() {
        return "public/*package*/";
    }

    @Override
    public Integer compareTo(Visibility other) {
        Intrinsics.checkNotNullParameter(other, "visibility");
        // E.g. comparing with a private visibility returns 1, with itself 0, and with any other
        // visibility -1.
        return this == other ? 0 : (Visibilities.INSTANCE.isPrivate(other) ? 1 : -1);
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    private PackageVisibility() {
        super("package", false);
    }
}
