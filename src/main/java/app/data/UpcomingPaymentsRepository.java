/*
 * Serves upcoming-payment data to EventBus subscribers instead of callbacks. Every public method
 * except clear reports by posting an event, although cancelEdit posts nothing while its own load
 * is running. One shared payments array is loaded through loadPayments and feeds three methods:
 * cancelEdit (failed or retrying only), setAddress (lookup by authority number) and saveContact
 * (the whole list). Failed and scheduled lists per account, and audit events per organization id,
 * are fetched separately and kept in their own maps. Only cancelEdit and showFieldError guard
 * against duplicate requests in flight.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.banking.repository.ResultCallback;
import app.banking.repository.ContactInfoView;
import app.network.api.OrganizationCallbackApi;
import app.network.api.PaymentsCallbackApi;
import app.network.errors.SimpleCallback;
import app.result.PaymentResult;
import app.result.TaggedItemsResult;
import app.result.UpcomingPaymentsListResult;
import app.result.UpcomingPaymentsResult;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

import payment.api.AuditEventsResponse;

/**
 * Holds four caches, all emptied by clear: the full payment list, failed payments per account
 * number, scheduled payments per account number, and audit events per organization id.
 */
public class UpcomingPaymentsRepository implements ContactInfoView {
    private final PaymentsCallbackApi paymentsService;
    private final OrganizationCallbackApi accountService;
    private final org.greenrobot.eventbus.EventBus bus;
    /**
     * Filled only from responses whose success flag is true, so a failed lookup is tried again on
     * the next call.
     */
    private final Map<String, AuditEventsResponse.AuditEvent[]> accountCache;
    private final Map<String, UpcomingPaymentsResponse.UpcomingPayment[]> paymentsByAccount;
    private final Map<String, UpcomingPaymentsResponse.UpcomingPayment[]> scheduledByAccount;

    /**
     * Null until loadPayments receives an array, and reset by clear; every method built on
     * loadPayments reads it.
     */
    private UpcomingPaymentsResponse.UpcomingPayment[] payments;
    /**
     * Set only by cancelEdit around its own request; loads started by setAddress or saveContact
     * leave it false.
     */
    private boolean loading;
    /**
     * Holds the ids with a getOrganizationMembers request in flight. An id is added before the
     * request and removed in both outcomes.
     */
    private List<String> loadingAccounts;

    public UpcomingPaymentsRepository(PaymentsCallbackApi paymentsService,
                                      OrganizationCallbackApi accountService, org.greenrobot.eventbus.EventBus bus) {
        this.paymentsService = paymentsService;
        this.accountService = accountService;
        this.bus = bus;
        accountCache = new androidx.collection.ArrayMap<>();
        loadingAccounts = new ArrayList<>();
        paymentsByAccount = new androidx.collection.ArrayMap<>();
        scheduledByAccount = new androidx.collection.ArrayMap<>();
    }

    /**
     * Keeps, in their original order, the payments whose isFailedOrRetrying is true; for example,
     * five payments with two failing give a two-element array.
     */
    private UpcomingPaymentsResponse.UpcomingPayment[] filterActive(
            UpcomingPaymentsResponse.UpcomingPayment[] payments
    ) {
        List<UpcomingPaymentsResponse.UpcomingPayment> result = new ArrayList<>();
        for (UpcomingPaymentsResponse.UpcomingPayment payment : payments) {
            if (payment.isFailedOrRetrying()) {
                result.add(payment);
            }
        }

        // The array is sized from the list, so toArray fills it without allocating another.
        return result.toArray(new UpcomingPaymentsResponse.UpcomingPayment[result.size()]);
    }

    /**
     * Returns the first payment the matcher accepts, or null when payments has not been loaded or
     * nothing matches.
     */
    private UpcomingPaymentsResponse.UpcomingPayment findPayment(PaymentMatcher matcher, String criteria) {
        if (payments != null) {
            for (UpcomingPaymentsResponse.UpcomingPayment payment : payments) {
                if (matcher.matches(payment, criteria)) {
                    return payment;
                }
            }
        }

        return null;
    }

    /**
     * Answers from the cached array when one exists. Otherwise it stores whatever array the api
     * returns, empty ones included, since SimpleCallback carries no success flag here.
     */
    private void loadPayments(final ResultCallback<UpcomingPaymentsResponse.UpcomingPayment[]> callback) {
        if (payments != null) {
            callback.onSuccess(payments);
        } else {
            paymentsService.getUpcomingPayments(new SimpleCallback<UpcomingPaymentsResponse.UpcomingPayment[]>() {
                @Override
                public void onSuccess(UpcomingPaymentsResponse.UpcomingPayment[] payments) {
                    // The field is set before the callback runs, because cancelEdit's callback
                    // reads the field rather than its argument.
                    UpcomingPaymentsRepository.this.payments = payments;

                    callback.onSuccess(UpcomingPaymentsRepository.this.payments);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        }
    }

    @Override
    public void setEmail(final String accountNumber) {
        // Failed payments for the account come from the map when present; otherwise
        // getFailedPayments is called, and its result is stored and posted.
        if (paymentsByAccount.containsKey(accountNumber)) {
            bus.post(new UpcomingPaymentsListResult(paymentsByAccount.get(accountNumber), true));
        } else {
            paymentsService.getFailedPayments(accountNumber, new SimpleCallback<UpcomingPaymentsResponse.UpcomingPayment[]>() {
                @Override
                public void onSuccess(UpcomingPaymentsResponse.UpcomingPayment[] payments) {
                    paymentsByAccount.put(accountNumber, payments);

                    bus.post(new UpcomingPaymentsListResult(payments, true));
                }

                @Override
                public void onFailure() {
                    // Failures are not stored, so the next call for the same account sends a new
                    // request.
                    bus.post(new UpcomingPaymentsListResult(false));
                }
            });
        }
    }

    @Override
    public void cancelEdit() {
        // A call made while cancelEdit's request is in flight returns without posting; the pending
        // response posts the one event both callers receive.
        if (loading) {
            return;
        }

        if (payments != null) {
            bus.post(new UpcomingPaymentsResult(true, filterActive(payments)));
        } else {
            loading = true;
            loadPayments(new ResultCallback<UpcomingPaymentsResponse.UpcomingPayment[]>() {
                @Override
                public void onSuccess(UpcomingPaymentsResponse.UpcomingPayment[] payments) {
                    loading = false;
                    // Reads the field that loadPayments set just before calling back, then posts
                    // only the failed or retrying payments.
                    bus.post(new UpcomingPaymentsResult(true, filterActive(UpcomingPaymentsRepository.this.payments)));
                }

                @Override
                public void onFailure() {
                    loading = false;
                    bus.post(new UpcomingPaymentsResult(false));
                }
            });
        }
    }

    @Override
    public void setPhone(final String accountNumber) {
        // Mirrors setEmail but uses scheduledByAccount and getScheduledPayments.
        if (scheduledByAccount.containsKey(accountNumber)) {
            bus.post(new UpcomingPaymentsListResult(scheduledByAccount.get(accountNumber), true));
        } else {
            paymentsService.getScheduledPayments(accountNumber, new SimpleCallback<UpcomingPaymentsResponse.UpcomingPayment[]>() {
                @Override
                public void onSuccess(UpcomingPaymentsResponse.UpcomingPayment[] payments) {
                    scheduledByAccount.put(accountNumber, payments);
                    bus.post(new UpcomingPaymentsListResult(payments, true));
                }

                @Override
                public void onFailure() {
                    bus.post(new UpcomingPaymentsListResult(false));
                }
            });
        }
    }

    @Override
    public void setAddress(final String authorityNumber) {
        if (payments != null) {
            // The posted payment is null when no cached payment carries that authority number, and
            // the result is still marked true.
            bus.post(new PaymentResult(true, findPaymentFor(authorityNumber)));
        } else {
            loadPayments(new ResultCallback<UpcomingPaymentsResponse.UpcomingPayment[]>() {
                @Override
                public void onSuccess(UpcomingPaymentsResponse.UpcomingPayment[] payments) {
                    bus.post(new PaymentResult(true, findPaymentFor(authorityNumber)));
                }

                @Override
                public void onFailure() {
                    bus.post(new PaymentResult(false));
                }
            });
        }
    }

    @Override
    public void showFieldError(final String id) {
        // A repeat call for an id whose request is still in flight posts nothing; the pending
        // response answers it.
        if (loadingAccounts.contains(id)) {
            return;
        }

        if (accountCache.containsKey(id)) {
            // EventBus keeps one sticky event per event class, so the latest id's
            // TaggedItemsResult replaces any earlier one.
            bus.postSticky(new TaggedItemsResult(id, true, accountCache.get(id)));
        } else {
            loadingAccounts.add(id);
            accountService.getOrganizationMembers(id, new SimpleCallback<AuditEventsResponse>() {

                @Override
                public void onFailure() {
                    loadingAccounts.remove(id);
                    bus.postSticky(new TaggedItemsResult(id, false));
                }

                @Override
                public void onSuccess(AuditEventsResponse response) {
                    loadingAccounts.remove(id);

                    // Only a successful response is stored; a false flag posts a failure for this
                    // id and leaves the id uncached.
                    if (response.success) {
                        accountCache.put(id, response.events);
                        bus.postSticky(new TaggedItemsResult(id, true, response.events));
                    } else {
                        bus.postSticky(new TaggedItemsResult(id, false));
                    }
                }
            });
        }
    }

    @Override
    public void clear() {
        payments = null;
        accountCache.clear();
        loadingAccounts.clear();
        paymentsByAccount.clear();
        scheduledByAccount.clear();
        // Drops the sticky TaggedItemsResult, so subscribers that register after clear do not
        // receive a result from before it.
        bus.removeStickyEvent(TaggedItemsResult.class);
    }

    private UpcomingPaymentsResponse.UpcomingPayment findPaymentFor(final String authorityNumber) {
        return findPayment(new PaymentMatcher() {
            @Override
            public boolean matches(UpcomingPaymentsResponse.UpcomingPayment payment, String toFind) {
                // The match is exact String equality against each payment's authorityNumber.
                return payment.authorityNumber.equals(toFind);
            }
        }, authorityNumber);
    }

    /**
     * Lets findPayment take any comparison rule, with the search value passed in separately.
     */
    private interface PaymentMatcher {
        boolean matches(UpcomingPaymentsResponse.UpcomingPayment payment, String item);
    }

    @Override
    public void saveContact() {
        // Delivers the whole list, unfiltered, and uses the cached array when one exists; this
        // method has no in-flight guard.
        loadPayments(new ResultCallback<UpcomingPaymentsResponse.UpcomingPayment[]>() {
            @Override
            public void onSuccess(UpcomingPaymentsResponse.UpcomingPayment[] payments) {
                bus.post(new UpcomingPaymentsListResult(payments, true));
            }

            @Override
            public void onFailure() {
                bus.post(new UpcomingPaymentsListResult(false));
            }
        });
    }
}
