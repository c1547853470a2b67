/*
 * Turns RepositoryInteractorModule.provideApplyAndOpenInteractor into a Factory of
 * OpenProductPresenter. It stores the module and six providers (products, accounts view, payee
 * manager view, card form token repository, CMS content and the interactor) and resolves all six
 * on each get() before calling the static proxy. The proxy can also be called directly with ready
 * instances, and on both paths a null from the module raises a NullPointerException. Nothing is
 * cached, so repeated get() calls invoke the module each time.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.AccountsView;
import app.banking.repository.CmsContentRepository;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.ProductsRepository;
import app.openproduct.view.OpenProductPresenter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository;
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl;

/**
 * Supplies OpenProductPresenter from RepositoryInteractorModule.provideApplyAndOpenInteractor. It
 * depends on the concrete BrareMexInteractorImpl rather than an interface, so a provider for
 * that concrete class must exist.
 */
public final class BrareMexProviderFactory implements Factory<OpenProductPresenter> {
   
  /**
   * Module whose provideApplyAndOpenInteractor builds the result; final, so it is never replaced
   * after construction.
   */
  private final RepositoryInteractorModule repositoryInteractorModule;
  
  private final Provider<ProductsRepository> productsRepositoryProvider;
  
  private final Provider<AccountsView> accountsViewProvider;
  
  private final Provider<PayeeManagerView> payeeManagerViewProvider;
  
  /**
   * Like the interactor, this dependency is a concrete class, so the graph needs a binding for
   * that exact class.
   */
  private final Provider<CreditCardFormApigeeTokenRepository> creditCardFormApigeeTokenRepositoryProvider;
  
  private final Provider<CmsContentRepository> cmsContentRepositoryProvider;
  
  private final Provider<BrareMexInteractorImpl> brareMexInteractorImplProvider;
  
  /**
   * Stores providers without calling them, so building the factory builds no dependency.
   */
  public BrareMexProviderFactory(RepositoryInteractorModule repositoryInteractorModule,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<AccountsView> accountsViewProvider,
      Provider<PayeeManagerView> payeeManagerViewProvider,
      Provider<CreditCardFormApigeeTokenRepository> creditCardFormApigeeTokenRepositoryProvider,
      Provider<CmsContentRepository> cmsContentRepositoryProvider,
      Provider<BrareMexInteractorImpl> brareMexInteractorImplProvider) {
    this.repositoryInteractorModule = repositoryInteractorModule;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.accountsViewProvider = accountsViewProvider;
    this.payeeManagerViewProvider = payeeManagerViewProvider;
    this.creditCardFormApigeeTokenRepositoryProvider = creditCardFormApigeeTokenRepositoryProvider;
    this.cmsContentRepositoryProvider = cmsContentRepositoryProvider;
    this.brareMexInteractorImplProvider = brareMexInteractorImplProvider;
  }
  
  public static BrareMexProviderFactory create(
      RepositoryInteractorModule repositoryInteractorModule,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<AccountsView> accountsViewProvider,
      Provider<PayeeManagerView> payeeManagerViewProvider,
      Provider<CreditCardFormApigeeTokenRepository> creditCardFormApigeeTokenRepositoryProvider,
      Provider<CmsContentRepository> cmsContentRepositoryProvider,
      Provider<BrareMexInteractorImpl> brareMexInteractorImplProvider) {
    return new BrareMexProviderFactory(repositoryInteractorModule, productsRepositoryProvider, accountsViewProvider, payeeManagerViewProvider, creditCardFormApigeeTokenRepositoryProvider, cmsContentRepositoryProvider, brareMexInteractorImplProvider);
  }
  
  /**
   * Argument order must match provideApplyAndOpenInteractor's parameters: products, accounts view,
   * payee manager view, token repository, CMS content, then interactor.
   */
  public static OpenProductPresenter proxyProvideOpenProductPresenter(
      RepositoryInteractorModule instance, ProductsRepository productsRepository,
      AccountsView accountsView, PayeeManagerView payeeManagerView,
      CreditCardFormApigeeTokenRepository creditCardFormApigeeTokenRepository,
      CmsContentRepository cmsContentRepository,
      BrareMexInteractorImpl brareMexInteractorImpl) {
    return Preconditions.<OpenProductPresenter>checkNotNullFromProvides(instance.provideApplyAndOpenInteractor(productsRepository, accountsView, payeeManagerView, creditCardFormApigeeTokenRepository, cmsContentRepository, brareMexInteractorImpl));
  }

  /**
   * Resolves the six providers left to right; if one throws, the later ones are not resolved and
   * the module is not called.
   */
  @Override
  public OpenProductPresenter get() {
    return proxyProvideOpenProductPresenter(repositoryInteractorModule, productsRepositoryProvider.get(), accountsViewProvider.get(), payeeManagerViewProvider.get(), creditCardFormApigeeTokenRepositoryProvider.get(), cmsContentRepositoryProvider.get(), brareMexInteractorImplProvider.get());
  }
}
