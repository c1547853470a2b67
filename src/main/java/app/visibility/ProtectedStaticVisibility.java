package app.visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public final class ProtectedStaticVisibility extends DescriptorVisibility {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public DescriptorVisibility normalize() {
        return DescriptorVisibilities.Protected.INSTANCE;
    }

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }
}
