/*
 * Shows one future payment's reference and date at once and then its audit history. start shows
 * loading and hands the payment id to repository.showFieldError; the sticky TaggedItemsResult
 * handler maps the returned audit events to rows. Registration is separate from start through
 * registerEvents and unregisterEvents, and setView and setPayment must be called before start or
 * reload.
 */
package payTransfer.presenters;

import android.os.Bundle;

import app.support.AppUtils;

import app.banking.repository.ContactInfoView;

import app.model2.SimpleItem;

import app.result.TaggedItemsResult;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.futurePayments.FuturePaymentData;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import payment.api.AuditEventsResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FuturePaymentPresenter {

    private final EventBus eventBus;
    private FuturePaymentData payment;
    private FuturePaymentView view;
    private final ContactInfoView repository;

    public FuturePaymentPresenter(EventBus eventBus, ContactInfoView repository) {
        this.eventBus = eventBus;
        this.repository = repository;
    }

    /**
     * Requests the history again without the view check or header display that start does.
     */
    public void reload() {
        view.showLoading();
        repository.showFieldError(payment.getId());
    }

    public void start() {
        AppUtils.requireNonNullValue(view);
        view.showLoading();
        repository.showFieldError(payment.getId());
        view.showPaymentDetails(payment.getReference(), payment.getDate());
    }

    /**
     * Removes the sticky result before filtering, so a result for another payment id is dropped
     * rather than kept. A matching success becomes one row per audit event with its type, name and
     * formatted date-time.
     */
    @Subscribe(sticky = true)
    public void onEvent(TaggedItemsResult result) {
        eventBus.removeStickyEvent(result);
        if (result.getName().equals(payment.getId())) {
            if (result.isFlag()) {
                final AuditEventsResponse.AuditEvent[] events = result.getItems();
                final SimpleItem[] details = new SimpleItem[events.length];
                for (int index = 0; index < events.length; index++) {
                    final AuditEventsResponse.AuditEvent event = events[index];
                    details[index] = new SimpleItem(event.type, event.name,
                            DateFormat.d_MMMM_yyyy_hh_mm_a.format(event.date));
                }
                view.showDetails(details);
            } else {
                view.showError();
            }
        }
    }

    /**
     * A null bundle drops any leftover sticky result by class so an earlier payment's history is
     * not replayed; with saved state it is kept for delivery on registerEvents.
     */
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            eventBus.removeStickyEvent(TaggedItemsResult.class);
        }
    }

    public void registerEvents() {
        eventBus.register(this);
    }

    public void setPayment(FuturePaymentData payment) {
        this.payment = payment;
    }

    public void setView(FuturePaymentView view) {
        this.view = view;
    }

    public void unregisterEvents() {
        eventBus.unregister(this);
    }

    public interface FuturePaymentView {
        void showLoading();

        void showDetails(SimpleItem[] details);

        void showError();

        void showPaymentDetails(String reference, String date);
    }

}
