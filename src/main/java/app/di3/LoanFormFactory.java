/*
 * Dagger factory that builds CardNameOptionsActions through
 * CoreComponentsModule.cardNameOptionsActions from five dependencies: the cards, products, credit
 * card form token and CMS content repositories and a CardDesignMapper. get() resolves the five
 * providers left to right on every call and forwards the values to the static provide(). create()
 * just stores the providers. The parameters of provide() match the module method one for one, so
 * adding a dependency means changing the fields, constructor, create(), get() and provide()
 * together.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CardsRepository;
import app.banking.repository.CmsContentRepository;
import app.banking.repository.ProductsRepository;
import app.cards.CardNameOptionsActions;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository;
import resources.mapping.CardDesignMapper;

@SuppressWarnings("unchecked")
public final class LoanFormFactory implements Factory<CardNameOptionsActions> {
  private final CoreComponentsModule module;
  private final Provider<CardsRepository> cardsRepositoryProvider;
  private final Provider<ProductsRepository> productsRepositoryProvider;
  /**
   * Provider of the credit card form token repository, passed as the third module argument.
   */
  private final Provider<CreditCardFormApigeeTokenRepository> creditCardFormRepositoryProvider;
  private final Provider<CmsContentRepository> cmsContentRepositoryProvider;
  private final Provider<CardDesignMapper> cardDesignMapperProvider;

  public LoanFormFactory(final CoreComponentsModule coreComponentsModule, final Provider<CardsRepository> provider, final Provider<ProductsRepository> provider2, final Provider<CreditCardFormApigeeTokenRepository> provider3, final Provider<CmsContentRepository> provider4, final Provider<CardDesignMapper> provider5) {
    super();
    this.module = coreComponentsModule;
    this.cardsRepositoryProvider = provider;
    this.productsRepositoryProvider = provider2;
    this.creditCardFormRepositoryProvider = provider3;
    this.cmsContentRepositoryProvider = provider4;
    this.cardDesignMapperProvider = provider5;
  }

  @Override
  public CardNameOptionsActions get() {
    // Each call takes fresh values from the providers, so any reuse comes from how those providers
    // are scoped.
    CardNameOptionsActions cardNameOptionsActions = provide(module, cardsRepositoryProvider.get(), productsRepositoryProvider.get(), creditCardFormRepositoryProvider.get(), cmsContentRepositoryProvider.get(), cardDesignMapperProvider.get());
    return cardNameOptionsActions;
  }

  public static LoanFormFactory create(final CoreComponentsModule coreComponentsModule, final Provider<CardsRepository> provider, final Provider<ProductsRepository> provider2, final Provider<CreditCardFormApigeeTokenRepository> provider3, final Provider<CmsContentRepository> provider4, final Provider<CardDesignMapper> provider5) {
    return new LoanFormFactory(coreComponentsModule, provider, provider2, provider3, provider4, provider5);
  }

  public static CardNameOptionsActions provide(final CoreComponentsModule module, final CardsRepository p1, final ProductsRepository p2, final CreditCardFormApigeeTokenRepository p3, final CmsContentRepository p4, final CardDesignMapper p5) {
    // Throws a NullPointerException when cardNameOptionsActions returns null.
    return Preconditions.checkNotNullFromProvides(module.cardNameOptionsActions(p1, p2, p3, p4, p5));
  }
}
