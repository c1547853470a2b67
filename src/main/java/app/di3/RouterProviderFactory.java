/*
 * Static helper returning the TermsView made by PresenterViewModelModule.provideGenericPresenter
 * from the event bus, with a null result rejected.
 */
package app.di3;

import app.openproduct.view2.TermsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

public final class RouterProviderFactory {
  
  public static TermsView create(PresenterViewModelModule presenterViewModelModule, EventBus eventBus) {
    return Preconditions.<TermsView>checkNotNullFromProvides(presenterViewModelModule.provideGenericPresenter(eventBus));
  }
}
