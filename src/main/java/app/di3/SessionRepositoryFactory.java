package app.di3;

import javax.inject.Provider;

import app.banking.repository.NoticeView;
import app.network.api.AccountsTransactionsApi;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

/**
 * Produces the NoticeView from an EventBus and an AccountsTransactionsApi;
 * PaymentRepositoryFactory takes this NoticeView type as input.
 */
public final class SessionRepositoryFactory implements c_2<NoticeView> {
    private final CoreComponentsModule module;
    private final Provider<EventBus> sessionProvider;
    private final Provider<AccountsTransactionsApi> tokenProvider;

    public SessionRepositoryFactory(CoreComponentsModule module, Provider<EventBus> sessionProvider, Provider<AccountsTransactionsApi> tokenProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.tokenProvider = tokenProvider;
    }

    public static SessionRepositoryFactory create(CoreComponentsModule module, Provider<EventBus> sessionProvider, Provider<AccountsTransactionsApi> tokenProvider) {
        return new SessionRepositoryFactory(module, sessionProvider, tokenProvider);
    }

    /**
     * Static so the bus and the API can be passed directly without providers.
     */
    public static NoticeView provide(CoreComponentsModule module, EventBus eventBus, AccountsTransactionsApi accountsTransactionsApi) {
        return e_2.e(module.transactionsRepository(eventBus, accountsTransactionsApi));
    }

    /**
     * The EventBus is resolved before the API on every call.
     */
    @Override
    public NoticeView get() {
        return provide(module, sessionProvider.get(), tokenProvider.get());
    }
}
