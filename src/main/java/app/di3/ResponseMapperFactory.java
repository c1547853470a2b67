/*
 * Static helper that gets a ReplaceCreditCardContract from
 * RepositoryInteractorModule.provideReplaceCreditCardInteractor, passing the ReplaceCardViewModel,
 * and rejects a null result.
 */
package app.di3;

import cards.replace.ReplaceCreditCardContract;
import cards.replace2.ReplaceCardViewModel;
import dagger.internal.Preconditions;

public final class ResponseMapperFactory {
  
  public static ReplaceCreditCardContract create(
      RepositoryInteractorModule repositoryInteractorModule,
      ReplaceCardViewModel replaceCardViewModel) {
    return Preconditions.<ReplaceCreditCardContract>checkNotNullFromProvides(repositoryInteractorModule.provideReplaceCreditCardInteractor(replaceCardViewModel));
  }
}
