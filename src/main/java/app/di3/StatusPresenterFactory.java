/*
 * Static helper that returns a StatusPresenter from AppComponent.provideStatusPresenter, given a
 * TransferView, event bus and OrganizationView, and throws NullPointerException if it is null.
 */
package app.di3;

import app.banking.repository.OrganizationView;
import app.payments.contract.TransferView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.ui.StatusPresenter;
import dagger.internal.Preconditions;

public final class StatusPresenterFactory {
    public static StatusPresenter create(AppComponent appComponent, TransferView transferView, EventBus eventBus, OrganizationView organizationView) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideStatusPresenter(transferView, eventBus, organizationView));
    }
}
