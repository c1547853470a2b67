/*
 * Supplies a NoticeView built by CoreComponentsModule's noticeView from an EventBus and an
 * AccountsTransactionsApi. Each get() resolves both providers and calls the module again, so this
 * class keeps no instance. Its output type is the NoticeView that PaymentRepositoryFactory
 * consumes, and the static provide serves callers holding both inputs.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.NoticeView;
import app.network.api.AccountsTransactionsApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionRepositoryFactory implements Factory<NoticeView> {
    private final CoreComponentsModule module;
    private final Provider<EventBus> sessionProvider;
    /**
     * Yields the AccountsTransactionsApi passed to the module as its second argument.
     */
    private final Provider<AccountsTransactionsApi> tokenProvider;

    public SessionRepositoryFactory(CoreComponentsModule module, Provider<EventBus> sessionProvider, Provider<AccountsTransactionsApi> tokenProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.tokenProvider = tokenProvider;
    }

    public static SessionRepositoryFactory create(CoreComponentsModule module, Provider<EventBus> sessionProvider, Provider<AccountsTransactionsApi> tokenProvider) {
        return new SessionRepositoryFactory(module, sessionProvider, tokenProvider);
    }

    public static NoticeView provide(CoreComponentsModule module, EventBus eventBus, AccountsTransactionsApi accountsTransactionsApi) {
        // A null from noticeView raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.noticeView(eventBus, accountsTransactionsApi));
    }

    @Override
    public NoticeView get() {
        // The EventBus provider is queried before the api provider.
        return provide(module, sessionProvider.get(), tokenProvider.get());
    }
}
