package app.di3;

import app.banking.repository.ComplianceRepository;
import app.compliance.ComplianceStatusMapper;
import app.belrivia.BelriViaToggleListener;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an BelriViaToggleListener from the module's belriViaToggleListener method, built from the
 * compliance repository, the event bus and a status mapper.
 */
public final class BelriViaToggleListenerFactory implements Factory<BelriViaToggleListener> {
    private final CoreComponentsModule module;
    private final Provider<ComplianceRepository> complianceRepositoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ComplianceStatusMapper> complianceStatusMapperProvider;

    /**
     * The providers are stored unresolved, so constructing this factory builds none of the three.
     */
    public BelriViaToggleListenerFactory(CoreComponentsModule coreComponentsModule, Provider<ComplianceRepository> provider, Provider<EventBus> provider2, Provider<ComplianceStatusMapper> provider3) {
        this.module = coreComponentsModule;
        this.complianceRepositoryProvider = provider;
        this.eventBusProvider = provider2;
        this.complianceStatusMapperProvider = provider3;
    }

    public static BelriViaToggleListenerFactory create(CoreComponentsModule coreComponentsModule, Provider<ComplianceRepository> provider, Provider<EventBus> provider2, Provider<ComplianceStatusMapper> provider3) {
        return new BelriViaToggleListenerFactory(coreComponentsModule, provider, provider2, provider3);
    }

    /**
     * Direct path for inputs that are already resolved. The belriViaToggleListener result passes through
     * e_2.e.
     */
    public static BelriViaToggleListener provide(CoreComponentsModule coreComponentsModule, ComplianceRepository complianceRepository, EventBus eventBus, ComplianceStatusMapper complianceStatusMapper) {
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.belriViaToggleListener(complianceRepository, eventBus, complianceStatusMapper));
    }

    /**
     * Every call resolves all three providers in field order and calls belriViaToggleListener again.
     */
    @Override
    public BelriViaToggleListener get() {
        return provide(this.module, this.complianceRepositoryProvider.get(), this.eventBusProvider.get(), this.complianceStatusMapperProvider.get());
    }
}
