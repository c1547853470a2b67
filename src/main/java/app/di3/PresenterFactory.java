/*
 * Supplies an ErrorMessageView for Dagger. get() resolves a PayeeView and an EventBus and passes
 * them, in that order, through the static provideInstance to
 * RepositoryInteractorModule.providePayeeInteractor.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.PayeeView;
import app.openproduct.view2.ErrorMessageView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<ErrorMessageView> {
  private final RepositoryInteractorModule component;

  private final Provider<PayeeView> payeeViewProvider;

  private final Provider<EventBus> eventBusProvider;

  public PresenterFactory(RepositoryInteractorModule component, Provider<PayeeView> payeeViewProvider,
      Provider<EventBus> eventBusProvider) {
    this.component = component;
    this.payeeViewProvider = payeeViewProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ErrorMessageView get() {
    // Both providers are resolved again on every call, PayeeView first, and the module is called
    // each time.
    return provideInstance(component, payeeViewProvider.get(), eventBusProvider.get());
  }

  public static PresenterFactory create(RepositoryInteractorModule component,
      Provider<PayeeView> payeeViewProvider, Provider<EventBus> eventBusProvider) {
    return new PresenterFactory(component, payeeViewProvider, eventBusProvider);
  }

  public static ErrorMessageView provideInstance(RepositoryInteractorModule component, PayeeView payeeView,
      EventBus eventBus) {
    // Throws NullPointerException if providePayeeInteractor returns null; the arguments are passed
    // unchecked.
    return Preconditions.checkNotNullFromProvides(component.providePayeeInteractor(payeeView, eventBus));
  }
}
