/*
 * Builds a TaxDetailsContentView via ScreenModule.provideShareEditPresenter from a
 * TaxDetailsLoaderListener, an EventBus, an AnalyticsTracker, a TextValueHolder, a Collection of
 * account ids and a TransferView.
 */
package app.di3;

import java.util.Collection;

import app.payments.contract.TransferView;
import app.support.TextValueHolder;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import velvinex.TaxDetailsContentView;
import listeners.TaxDetailsLoaderListener;
import dagger.internal.Preconditions;

public final class ViewModelProvider {
  public static TaxDetailsContentView provideInstance(ScreenModule instance,
      TaxDetailsLoaderListener taxDetailsHelper, EventBus bus, AnalyticsTracker analyticsTracker,
      TextValueHolder textValueHolder, Collection<String> binnedAccountIds, TransferView accountsView) {
    // Arguments pass to the module in parameter order; a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShareEditPresenter(taxDetailsHelper, bus, analyticsTracker, textValueHolder, binnedAccountIds, accountsView));
  }
}
