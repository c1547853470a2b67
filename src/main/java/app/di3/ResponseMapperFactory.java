package app.di3;

import cards.replace.ReplaceCreditCardContract;
import cards.replace2.ReplaceCardViewModel;
import factory.Factories;
import factory.Factory;

public final class ResponseMapperFactory implements Factory<ReplaceCreditCardContract> {
  
  /**
   * Takes a ReplaceCardViewModel that is already resolved. Nothing is held, so each call asks the
   * module again.
   */
  public static ReplaceCreditCardContract create(
      RepositoryInteractorModule repositoryInteractorModule,
      ReplaceCardViewModel replaceCardViewModel) {
    return Factories.<ReplaceCreditCardContract>nonNull(repositoryInteractorModule.provideReplaceCreditCardInteractor(replaceCardViewModel));
  }
}
