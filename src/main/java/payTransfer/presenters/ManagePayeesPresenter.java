/*
 * Fills the payee-list hooks with the Manage Payees title, as text and as a string resource.
 * Selecting a payee opens its detail through the view held by the parent PayeeListPresenter.
 */
package payTransfer.presenters;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.contract.PayeeActions;

import org.greenrobot.eventbus.EventBus;

public class ManagePayeesPresenter extends PayeeListPresenter {

    public ManagePayeesPresenter(PayeeActions actions, EventBus eventBus,
                                 AnalyticsTracker tracker, DeviceSettingsProvider settings) {
        super(actions, eventBus, tracker, settings);
    }

    @Override
    public String getTitle() {
        return "Manage Payees";
    }

    @Override
    public int getTitleRes() {
        return R.string.manage_payees_title;
    }

    @Override
    public void onPayeeSelected(PayeesResponse.Payee payee) {
        // getView comes from the parent class and must be set before any payee can be selected.
        getView().showPayeeDetail(payee);
    }
}
