/*
 * Dagger factory that wraps the module and a CardsRepository Provider. Each get() resolves the
 * Provider and passes the CardsRepository to provideRepository, which calls
 * module.cardAccountOptionsActions and rejects null. Callers already holding a CardsRepository can
 * call provideRepository directly and skip the Provider.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.CardsRepository;
import app.cards.CardAccountOptionsActions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CardAccountOptionsActions built by module.cardAccountOptionsActions from a CardsRepository that is
 * resolved lazily.
 */
public final class RepositoryFactory implements Factory<CardAccountOptionsActions> {
  private final CoreComponentsModule module;

  private final Provider<CardsRepository> dependencyProvider;

  public RepositoryFactory(CoreComponentsModule module,
      Provider<CardsRepository> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static RepositoryFactory create(CoreComponentsModule module,
      Provider<CardsRepository> dependencyProvider) {
    return new RepositoryFactory(module, dependencyProvider);
  }

  public static CardAccountOptionsActions provideRepository(CoreComponentsModule module,
      CardsRepository dependency) {
    // A null from cardAccountOptionsActions throws NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.cardAccountOptionsActions(dependency));
  }

  @Override
  public CardAccountOptionsActions get() {
    // No result is stored, so each get() resolves the Provider and calls the module again.
    return provideRepository(module, dependencyProvider.get());
  }
}
