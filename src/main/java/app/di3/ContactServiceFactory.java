/*
 * Connects the Dagger graph to CoreComponentsModule.cardEncryptionService. create captures the
 * module with providers for a CardEncryptionProvider and a SchedulerProvider, get resolves both on
 * every request, and the static provideService makes the module call, turning a null result into a
 * NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.rx.SchedulerProvider;
import ti.CardEncryptionService;
import cards.CardEncryptionProvider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CardEncryptionService through CoreComponentsModule.cardEncryptionService, from a
 * CardEncryptionProvider and a SchedulerProvider.
 */
public final class ContactServiceFactory implements Factory<CardEncryptionService> {
  private final CoreComponentsModule module;

  /**
   * Yields the CardEncryptionProvider passed as the first module argument.
   */
  private final Provider<CardEncryptionProvider> cardEncryptionProviderProvider;

  /**
   * Despite its name this yields the SchedulerProvider used as the second module argument.
   */
  private final Provider<SchedulerProvider> lookupProvider;

  public ContactServiceFactory(
      CoreComponentsModule module,
      Provider<CardEncryptionProvider> cardEncryptionProviderProvider,
      Provider<SchedulerProvider> lookupProvider) {
    this.module = module;
    this.cardEncryptionProviderProvider = cardEncryptionProviderProvider;
    this.lookupProvider = lookupProvider;
  }

  @Override
  public CardEncryptionService get() {
    // No instance is kept between calls, so each get triggers a fresh module call and fresh
    // provider lookups; any caching lies in the providers or the module.
    return provideService(
        module,
        cardEncryptionProviderProvider.get(),
        lookupProvider.get());
  }

  public static ContactServiceFactory create(
      CoreComponentsModule module,
      Provider<CardEncryptionProvider> cardEncryptionProviderProvider,
      Provider<SchedulerProvider> lookupProvider) {
    return new ContactServiceFactory(module, cardEncryptionProviderProvider, lookupProvider);
  }

  /**
   * The encryption provider comes first and the scheduler second, matching cardEncryptionService's
   * parameters.
   */
  public static CardEncryptionService provideService(
      CoreComponentsModule instance,
     CardEncryptionProvider cardEncryptionProvider,
      SchedulerProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(
        instance.cardEncryptionService(cardEncryptionProvider, scheduler));
  }
}
