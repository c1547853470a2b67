package app.di3;

import app.accounts.views.ContextualAccountsSource;
import app.banking.repository.AccountsView;
import app.eventbus.FeatureFlags;
import app.network.api.PaymentsCallbackApi;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an AccountsView built by the module's accountsView method from four dependencies,
 * each held as a provider.
 */
public final class CoreSessionFactory implements Factory<AccountsView> {
    private final CoreComponentsModule module;
    private final Provider<ContextualAccountsSource> contextualAccountsSourceProvider;
    private final Provider<PaymentsCallbackApi> paymentsCallbackApiProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<FeatureFlags> featureFlagsProvider;

    /**
     * Only stores the module and the providers. None of them is asked for an instance until get
     * runs.
     */
    public CoreSessionFactory(CoreComponentsModule coreComponentsModule, Provider<ContextualAccountsSource> provider, Provider<PaymentsCallbackApi> provider2, Provider<EventBus> provider3, Provider<FeatureFlags> provider4) {
        this.module = coreComponentsModule;
        this.contextualAccountsSourceProvider = provider;
        this.paymentsCallbackApiProvider = provider2;
        this.eventBusProvider = provider3;
        this.featureFlagsProvider = provider4;
    }

    public static CoreSessionFactory create(CoreComponentsModule coreComponentsModule, Provider<ContextualAccountsSource> provider, Provider<PaymentsCallbackApi> provider2, Provider<EventBus> provider3, Provider<FeatureFlags> provider4) {
        return new CoreSessionFactory(coreComponentsModule, provider, provider2, provider3, provider4);
    }

    /**
     * Lets a caller that already holds the four instances skip the providers. The
     * accountsView result passes through e_2.e before it is returned.
     */
    public static AccountsView provide(CoreComponentsModule coreComponentsModule, ContextualAccountsSource contextualAccountsSource, PaymentsCallbackApi paymentsCallbackApi, EventBus eventBus, FeatureFlags featureFlags) {
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.accountsView(contextualAccountsSource, paymentsCallbackApi, eventBus, featureFlags));
    }

    /**
     * Every call resolves all four providers again and calls accountsView again. This class
     * keeps no instance between calls.
     */
    @Override
    public AccountsView get() {
        return provide(this.module, this.contextualAccountsSourceProvider.get(), this.paymentsCallbackApiProvider.get(), this.eventBusProvider.get(), this.featureFlagsProvider.get());
    }
}
