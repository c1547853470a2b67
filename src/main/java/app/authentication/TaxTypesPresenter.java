/*
 * Relays tax type results to the view while the presenter is registered on the EventBus, and
 * passes notice requests to a notice service. onSuccess registers and onCancel unregisters, so
 * onTaxTypesReturned only runs between them; it repackages the data and success flag into a
 * TaxTypesEvent. onError shows a notice for the given string and onFailure dismisses it.
 */
package app.authentication;

import app.banking.repository.NoticeView;
import app.contract.SettingsActions;
import app.contract.TaxTypesEvent;
import app.result.TaxTypesResult;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaxTypesPresenter implements SettingsActions {
    private final NoticeView taxTypeService;
    private final EventBus eventBus;

    public TaxTypesPresenter(NoticeView taxTypeService, EventBus eventBus) {
        this.taxTypeService = taxTypeService;
        this.eventBus = eventBus;
    }

    @Override
    public void onCancel() {
        eventBus.unregister(this);
    }

    @Override
    public void onSuccess() {
        this.eventBus.register(this);
    }

    @Override
    public void onError(String uri) {
        this.taxTypeService.showNotice(uri);
    }

    @Override
    public void onFailure() {
        this.taxTypeService.dismiss();
    }

    /**
     * Not sticky, so a result posted before onSuccess registers the presenter is never seen here.
     */
    @Subscribe
    public void onTaxTypesReturned(TaxTypesResult event) {
        TaxType[] taxTypes = event.getData();
        boolean flag = event.isSuccess();
        eventBus.post(new TaxTypesEvent(taxTypes, flag));
    }
}
