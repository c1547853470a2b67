package app.di3;

import app.banking.repository.AccountsView;
import app.contract.TaxAccountFilter;
import app.eventbus.FeatureFlags;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TaxAccountFilter from the module's taxAccountFilter method, built on an
 * AccountsView and the feature flags.
 */
public final class TaxAccountFilterFactory implements Factory<TaxAccountFilter> {
    private final CoreComponentsModule module;
    private final Provider<AccountsView> accountsViewProvider;
    private final Provider<FeatureFlags> featureFlagsProvider;

    public TaxAccountFilterFactory(CoreComponentsModule coreComponentsModule, Provider<AccountsView> provider, Provider<FeatureFlags> provider2) {
        this.module = coreComponentsModule;
        this.accountsViewProvider = provider;
        this.featureFlagsProvider = provider2;
    }

    public static TaxAccountFilterFactory create(CoreComponentsModule coreComponentsModule, Provider<AccountsView> provider, Provider<FeatureFlags> provider2) {
        return new TaxAccountFilterFactory(coreComponentsModule, provider, provider2);
    }

    public static TaxAccountFilter provide(CoreComponentsModule coreComponentsModule, AccountsView accountsView, FeatureFlags featureFlags) {
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.taxAccountFilter(accountsView, featureFlags));
    }

    /**
     * On each call the AccountsView provider is resolved before the feature flags provider, and
     * taxAccountFilter runs again. Nothing is cached here.
     */
    @Override
    public TaxAccountFilter get() {
        return provide(this.module, this.accountsViewProvider.get(), this.featureFlagsProvider.get());
    }
}
