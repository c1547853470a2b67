/*
 * Supplies SettingsActions built by CoreComponentsModule's settingsActions from a NoticeView and
 * an EventBus. Each get() resolves both providers and calls the module again, so this factory
 * stores no instance. The NoticeView is the type SessionRepositoryFactory produces, and the static
 * provide serves callers holding both values.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.NoticeView;
import app.contract.SettingsActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentRepositoryFactory implements Factory<SettingsActions> {
    private final CoreComponentsModule module;
    /**
     * Yields the NoticeView passed to the module as its first argument.
     */
    private final Provider<NoticeView> accountProvider;
    private final Provider<EventBus> sessionProvider;

    public PaymentRepositoryFactory(CoreComponentsModule module, Provider<NoticeView> accountProvider, Provider<EventBus> sessionProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
    }

    public static PaymentRepositoryFactory create(CoreComponentsModule module, Provider<NoticeView> accountProvider, Provider<EventBus> sessionProvider) {
        return new PaymentRepositoryFactory(module, accountProvider, sessionProvider);
    }

    public static SettingsActions provide(CoreComponentsModule module, NoticeView interactor, EventBus transferLimitStore) {
        // A null from settingsActions raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.settingsActions(interactor, transferLimitStore));
    }

    @Override
    public SettingsActions get() {
        return provide(module, accountProvider.get(), sessionProvider.get());
    }
}
