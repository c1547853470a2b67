/*
 * Presents one direct debit: start asks directDebitRepository for its details with showFieldHint,
 * and onDetailsReturned turns the returned record into labelled rows for the view. Deleting goes
 * through showFieldError, with the outcome handled by onDeleteReturned, which on success posts a
 * sticky DirectDebitDeleted for the list screen. The deleting flag is shared by these steps,
 * survives recreation through saveState and restoreState, and gates canDelete. setView and
 * setDirectDebitId must be called before start, and stop undoes start's registration on the
 * EventBus.
 */
package payTransfer.presenters;

import android.content.Context;
import android.os.Bundle;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.contract.FieldEditView;
import app.contract.FlagOnlyEvent;
import app.contract.TypedFlagHolder;

import app.directdebit.DirectDebitDetailsResponse;

import app.model2.SimpleItem;

import events.DirectDebitDeleted;

import api.model.MenuItem2;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DirectDebitDetailPresenter {
    private static final String DELETING_KEY = AppUtils.keyFor(DirectDebitDetailPresenter.class, "extra-deleting");
    private final EventBus eventBus;
    private final FieldEditView directDebitRepository;
    private DirectDebitDetailView view;
    private DirectDebitDetailsResponse.DirectDebitDetail details;
    private String directDebitId;
    private final Context context;
    /**
     * True from deleteDirectDebit until onDeleteReturned runs; canDelete reads it so a second
     * delete is not offered meanwhile.
     */
    private boolean deleting;
    private final AnalyticsTracker tracker;

    public DirectDebitDetailPresenter(EventBus eventBus, FieldEditView directDebitRepository,
                                      Context context, AnalyticsTracker tracker) {
        this.eventBus = eventBus;
        this.directDebitRepository = directDebitRepository;
        this.context = context;
        this.tracker = tracker;
    }

    /**
     * Sets the flag and shows progress before the request; onDeleteReturned, not this method,
     * clears the flag again.
     */
    public void deleteDirectDebit() {
        deleting = true;
        view.showProgress();
        directDebitRepository.showFieldError(directDebitId);
    }

    public void openFeesPage() {
        tracker.send("Direct Debit", "Direct Debit Fees", null);
        view.openUrl(R.string.kb_direct_debit_fees_url);
    }

    /**
     * Unregisters first so no result handler touches the view once the repository is paused.
     */
    public void stop() {
        eventBus.unregister(this);
        directDebitRepository.onPause();
    }

    /**
     * Registers before requesting so the result handlers are subscribed by the time the reply is
     * posted.
     */
    public void start() {
        eventBus.register(this);
        directDebitRepository.onResume();
        view.showProgress();
        directDebitRepository.showFieldHint(directDebitId);
    }

    /**
     * Same request as start without registering or resuming, so its result reaches the handlers
     * only between start and stop.
     */
    public void refresh() {
        view.showProgress();
        directDebitRepository.showFieldHint(directDebitId);
    }

    /**
     * Clears deleting whichever way the request ended. Success posts a sticky DirectDebitDeleted,
     * which DirectDebitListPresenter consumes and removes, so the list can confirm the deletion
     * even if it registers later.
     */
    @Subscribe
    public void onDeleteReturned(FlagOnlyEvent upcomingPaymentsResult) {
        deleting = false;
        if (upcomingPaymentsResult.flag) {
            tracker.send("Direct Debit", "Delete", null);
            view.showDeleted();
            eventBus.postSticky(new DirectDebitDeleted());
        } else {
            view.showDeleteError();
        }
    }

    /**
     * Caches the details so canDelete can read them, then builds rows in a fixed order: to, from
     * with account number, authority number, then the last payment and setup dates only when
     * present.
     */
    @Subscribe
    public void onDetailsReturned(TypedFlagHolder result) {
        if (result.flag) {
            details = result.data;
            final List<MenuItem2> menuItems = new ArrayList<>();
            menuItems.add(new SimpleItem(context.getString(R.string.kb_to), details.targetName));
            menuItems.add(new SimpleItem(context.getString(R.string.kb_from), details.sourceName, details.sourceAccountNumber));
            menuItems.add(new SimpleItem(context.getString(R.string.kb_authority_number_text), details.authorityNumber));
            if (details.lastPaymentDate != null) {
                menuItems.add(new SimpleItem(context.getString(R.string.kb_last_payment_text),
                        DateFormat.d_MMMM_yyyy.format(details.lastPaymentDate)));
            }
            if (details.originDate != null) {
                menuItems.add(new SimpleItem(context.getString(R.string.kb_date_setup),
                        DateFormat.d_MMMM_yyyy.format(details.originDate)));
            }
            // With at least one payment a SimpleItem(10) row comes first, then one row per payment
            // tagged 11 with its date and formatted amount.
            if (!AppUtils.isEmptyArray(details.payments)) {
                menuItems.add(new SimpleItem(10));
                for (DirectDebitDetailsResponse.PaymentItem itemData : details.payments) {
                    menuItems.add(new SimpleItem(DateFormat.d_MMMM_yyyy.format(itemData.date),
                            itemData.formattedAmount, 11));
                }
            }

            // The average row and its disclaimer appear only with a non-blank average amount. The
            // count picks the plural form and also fills the text, so three payments gives
            // getQuantityString(..., 3, 3); null payments counts as 0.
            if (AppUtils.isNotBlank(details.formattedAveragePaymentAmount)) {
                menuItems.add(new SimpleItem(context.getString(R.string.kb_average_amount),
                        details.formattedAveragePaymentAmount, 12));
                final int count = details.payments != null ? details.payments.length : 0;
                menuItems.add(new SimpleItem(
                        context.getResources().getQuantityString(R.plurals.kb_average_amount_disclaimer, count, count),// Get correct text for the amount of payments in the details
                        null, 13));
            }
            // The header subtitle stays null when no last payment amount is given.
            final String subtitle = details.formattedLastPaymentAmount != null ? context.getString(R.string.kb_last_payment_header,
                    details.formattedLastPaymentAmount) : null;
            view.showDetails(details.targetName, subtitle, menuItems.toArray(new MenuItem2[menuItems.size()]));
        } else {
            view.showError();
        }
    }

    /**
     * A null bundle leaves deleting as it is.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            deleting = savedInstanceState.getBoolean(DELETING_KEY);
        }
    }

    public void showDeleteDialog() {
        view.showDeleteConfirmation(R.string.kb_delete_direct_debit_dialog_title,
                R.string.kb_delete_direct_debit_dialog_content);
    }

    public void showDetailsInfo() {
        view.showInfoBanner(R.string.kb_direct_debit_details_info_banner);
    }

    /**
     * Only the deleting flag is saved; start requests the details again.
     */
    public void saveState(Bundle outState) {
        outState.putBoolean(DELETING_KEY, deleting);
    }

    public void setDirectDebitId(String directDebitId) {
        this.directDebitId = directDebitId;
    }

    public void setView(DirectDebitDetailView view) {
        this.view = view;
    }

    /**
     * False until details have loaded, when the record disallows deletion, or while a delete is
     * outstanding.
     */
    public boolean canDelete() {
        return details != null && details.canDelete && !deleting;
    }

    public interface DirectDebitDetailView {
        void showInfoBanner(int message);

        void showDeleteError();

        void showDeleted();

        void showDetails(String title, String subtitle, MenuItem2[] details);

        void showProgress();

        void showDeleteConfirmation(int title, int content);

        void showError();

        void openUrl(int urlId);
    }
}
