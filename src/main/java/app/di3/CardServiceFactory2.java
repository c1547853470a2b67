/*
 * Dagger factory that supplies a ReplaceCardFormView through
 * RepositoryInteractorModule.provideReplaceEverydayCardInteractor, feeding it the CardsRepository
 * and the EventBus. get() reads both providers afresh on every call and null-checks what the
 * module returns.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CardsRepository;
import app.replacecard.ReplaceCardFormView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class CardServiceFactory2 implements Factory<ReplaceCardFormView> {
    private final RepositoryInteractorModule module;
    private final Provider<CardsRepository> provider1;
    private final Provider<EventBus> provider2;

    public CardServiceFactory2(RepositoryInteractorModule module, Provider<CardsRepository> provider1, Provider<EventBus> provider2) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    @Override
    public ReplaceCardFormView get() {
        return provideCardService(module, provider1.get(), provider2.get());
    }

    public static CardServiceFactory2 create(RepositoryInteractorModule module, Provider<CardsRepository> provider1, Provider<EventBus> provider2) {
        return new CardServiceFactory2(module, provider1, provider2);
    }

    /**
     * Static entry taking ready-made arguments; get() routes through it, so direct callers and the
     * factory path apply the same null check.
     */
    public static ReplaceCardFormView provideCardService(RepositoryInteractorModule instance, CardsRepository cardsRepository, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(instance.provideReplaceEverydayCardInteractor(cardsRepository, eventBus));
    }
}
