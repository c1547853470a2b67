/*
 * Dagger factory for GaltetorQuestionManager that holds six Providers and resolves them only when
 * get() is called. get() forwards the six values, unchanged and in order, to providePresenter,
 * which passes them to module.galtetorQuestionManager and rejects a null result. The factory
 * stores no result, so each get() repeats all six lookups and the module call.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.GaltetorApi;
import app.banking.repository.LoanApi;
import app.banking.repository.OptionsRepository;
import org.greenrobot.eventbus.EventBus;
import app.contract.GaltetorQuestionManager;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.support.TextValueHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a GaltetorQuestionManager built by module.galtetorQuestionManager from six lazily resolved
 * dependencies.
 */
public final class PresenterFactory implements Factory<GaltetorQuestionManager> {
  private final CoreComponentsModule module;

  /**
   * Supplies the EventBus passed first to galtetorQuestionManager.
   */
  private final Provider<EventBus> sessionProvider;

  /**
   * Supplies the TextValueHolder passed second.
   */
  private final Provider<TextValueHolder> accountProvider;

  /**
   * Supplies the AnalyticsTracker passed third.
   */
  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * Supplies the LoanApi passed fourth.
   */
  private final Provider<LoanApi> serviceProvider;

  /**
   * Supplies the GaltetorApi passed fifth.
   */
  private final Provider<GaltetorApi> repositoryProvider;

  /**
   * Supplies the OptionsRepository passed last.
   */
  private final Provider<OptionsRepository> interactorProvider;

  /**
   * The providers are kept in the same order that providePresenter and galtetorQuestionManager take their
   * values.
   */
  public PresenterFactory(CoreComponentsModule module, Provider<EventBus> sessionProvider,
      Provider<TextValueHolder> accountProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<LoanApi> serviceProvider, Provider<GaltetorApi> repositoryProvider,
      Provider<OptionsRepository> interactorProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.accountProvider = accountProvider;
    this.trackerProvider = trackerProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  public static PresenterFactory create(CoreComponentsModule module,
      Provider<EventBus> sessionProvider, Provider<TextValueHolder> accountProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<LoanApi> serviceProvider,
      Provider<GaltetorApi> repositoryProvider, Provider<OptionsRepository> interactorProvider) {
    // create forwards its arguments to the constructor in the same positions and adds no checks of
    // its own.
    return new PresenterFactory(module, sessionProvider, accountProvider, trackerProvider, serviceProvider, repositoryProvider, interactorProvider);
  }

  /**
   * Static entry for callers that already hold all six values. The parameter order is session,
   * account, tracker, service, repository, interactor, matching galtetorQuestionManager exactly. Swapping two
   * of the same type would go unnoticed.
   */
  public static GaltetorQuestionManager providePresenter(CoreComponentsModule module,
      EventBus session, TextValueHolder account, AnalyticsTracker tracker, LoanApi service,
      GaltetorApi repository, OptionsRepository interactor) {
    // A null from galtetorQuestionManager throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.galtetorQuestionManager(session, account, tracker, service, repository, interactor));
  }

  @Override
  public GaltetorQuestionManager get() {
    // Providers are queried left to right, session first and interactor last; if one throws, the
    // ones after it are not queried.
    return providePresenter(module, sessionProvider.get(), accountProvider.get(), trackerProvider.get(), serviceProvider.get(), repositoryProvider.get(), interactorProvider.get());
  }
}
