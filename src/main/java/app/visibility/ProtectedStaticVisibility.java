package app.visibility;

import kg.DescriptorVisibilities;
import kg.DescriptorVisibility;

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
