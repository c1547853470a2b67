/*
 * Builds a CardDesignDataSource for Dagger. get() resolves a CardsRepository and a
 * CardDesignMapper and passes them, in that order, through the static provideInstance to
 * RepositoryInteractorModule.provideCardsInteractor. The result has the type that
 * SelreMexViewModelFactory takes as input.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CardsRepository;
import app.calravo.contracts.CardDesignDataSource;
import resources.mapping.CardDesignMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelFactory implements Factory<CardDesignDataSource> {
  private final RepositoryInteractorModule component;

  private final Provider<CardsRepository> cardsRepositoryProvider;

  private final Provider<CardDesignMapper> cardDesignMapperProvider;

  public ModelFactory(RepositoryInteractorModule component, Provider<CardsRepository> cardsRepositoryProvider,
      Provider<CardDesignMapper> cardDesignMapperProvider) {
    this.component = component;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.cardDesignMapperProvider = cardDesignMapperProvider;
  }

  @Override
  public CardDesignDataSource get() {
    // CardsRepository is resolved before the mapper; both are resolved again on each call, since
    // nothing is cached here.
    return provideInstance(component, cardsRepositoryProvider.get(), cardDesignMapperProvider.get());
  }

  public static ModelFactory create(RepositoryInteractorModule component,
      Provider<CardsRepository> cardsRepositoryProvider, Provider<CardDesignMapper> cardDesignMapperProvider) {
    return new ModelFactory(component, cardsRepositoryProvider, cardDesignMapperProvider);
  }

  public static CardDesignDataSource provideInstance(RepositoryInteractorModule component,
      CardsRepository cardsRepository, CardDesignMapper cardDesignMapper) {
    // A null from provideCardsInteractor throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(component.provideCardsInteractor(cardsRepository, cardDesignMapper));
  }
}
