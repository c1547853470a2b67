package app.di3;

import app.banking.repository.OrganizationView;
import app.payments.contract.TransferView;
import events.EventBus;
import nz.co.sytevio.mobile.ui.StatusPresenter;
import wd.c_2;
import wd.e_2;

public final class StatusPresenterFactory implements c_2<StatusPresenter> {
    /**
     * Forwards the transfer view, event bus and organization view in order to
     * provideStatusPresenter.
     */
    public static StatusPresenter create(AppComponent appComponent, TransferView transferView, EventBus eventBus, OrganizationView organizationView) {
        return e_2.e(appComponent.provideStatusPresenter(transferView, eventBus, organizationView));
    }
}
