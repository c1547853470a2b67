/*
 * Manages payees. It loads the list and filters it by search text. Pure helpers classify a payee,
 * or compare an edited payee with its previous version, and return integer codes that the screen
 * acts on. Payee changes go to the API's deletePayee, addPayee, updatePayee and validatePayee
 * calls. In applyCode, deletePayee and applyName the local repository is updated only after the
 * API succeeds, and before the success event is posted. Several methods set or clear the scheduled
 * flag on the payee object they are given, so callers share that object's state with this
 * presenter.
 */
package app.authentication;

import app.banking.repository.PayeeManagerView;
import app.banking.repository.PayeeView;
import app.banking.repository.ResultCallback;
import app.contract.ErrorFlagEvent;
import app.contract.FlagEvent;
import app.contract.FlagHolderEvent;
import app.contract.IndexEvent;
import app.contract.PayeeActions;
import app.contract.PayeeTypeEvent;
import app.contract.PayeesEvent;
import app.contract.PayeesListEvent;
import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

import org.greenrobot.eventbus.EventBus;

public class PayeesPresenter implements PayeeActions {
    private final PayeeManagerView payeesRepository;
    private final PayeeView payeeApi;
    private final EventBus eventBus;

    public PayeesPresenter(PayeeManagerView payeesRepository, PayeeView payeeApi, EventBus bus) {
        this.payeesRepository = payeesRepository;
        this.payeeApi = payeeApi;
        this.eventBus = bus;
    }

    private boolean hasPayeeChanged(PayeesResponse.Payee payee, PayeesResponse.Payee oldPayee) {
        // True when a persisted payee's name or number differs. Also true when the source or
        // target detail differs, whether or not the payee is persisted.
        return (payee.isPersisted() && (!AppUtils.equalsNullSafe(payee.name, oldPayee.name) || !AppUtils.equalsNullSafe(payee.number, oldPayee.number))) || !AppUtils.equalsNullSafe(payee.toSourceDetail(), oldPayee.toSourceDetail()) || !AppUtils.equalsNullSafe(payee.toTargetDetail(), oldPayee.toTargetDetail());
    }

    private boolean hasDifferentValue(PayeesResponse.Payee payee, PayeesResponse.Payee oldPayee) {
        // Only a persisted payee can count as having a changed description. For an unpersisted
        // payee this returns false even when the descriptions differ.
        return !AppUtils.equalsNullSafe(payee.description, oldPayee.description) && payee.isPersisted();
    }

    @Override
    public boolean isScheduled(PayeesResponse.Payee payee) {
        // A payee qualifies when it is deferred or persisted. A company payee must also pass
        // isValid.
        boolean isValid = (payee.deferred || payee.isPersisted()) ? true : false;
        if (payee.company) {
            if (!isValid || !payee.isValid()) {
                return false;
            }
            return true;
        }
        return isValid;
    }

    @Override
    public boolean isEditable(PayeesResponse.Payee payee) {
        // Keyed on the payee not being persisted. An unpersisted non-company payee gives true, and
        // a company payee must also pass isValid.
        boolean isDeletable = !payee.isPersisted();
        if (payee.company) {
            if (!isDeletable || !payee.isValid()) {
                return false;
            }
            return true;
        }
        return isDeletable;
    }

    @Override
    public int comparePayees(PayeesResponse.Payee payee, PayeesResponse.Payee oldPayee) {
        // Codes are checked in this order: 3 when a non-company payee's number changed, 1 when
        // hasPayeeChanged, 2 for a description-only change on a persisted payee, 4 for an
        // unpersisted payee with neither change, 0 otherwise. Example: a persisted company payee
        // whose only difference is its description gives 2.
        if (hasChangedReference(payee, oldPayee)) {
            return 3;
        } else {
            // scheduled is cleared on every path except code 3, before the remaining checks, so
            // this classification also changes the payee.
            payee.scheduled = false;
            if (hasPayeeChanged(payee, oldPayee)) {
                return 1;
            }
            if (hasDifferentValue(payee, oldPayee)) {
                return 2;
            }
            if (!payee.isPersisted()) {
                return 4;
            }
            return 0;
        }
    }

    private boolean hasChangedReference(PayeesResponse.Payee payee, PayeesResponse.Payee oldPayee) {
        // Company payees never match here, so a change to their number is left to the later
        // checks.
        return !payee.company && !AppUtils.equalsNullSafe(payee.number, oldPayee.number);
    }

    @Override
    public void applyCode(final String payeeType, final PayeesResponse.Payee payee) {
        // The repository's editPayee runs only after the API reports success. A failure leaves the
        // repository unchanged.
        this.payeeApi.deletePayee(payeeType, payee, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                PayeesPresenter.this.payeesRepository.editPayee(payee);
                PayeesPresenter.this.eventBus.post(new ErrorFlagEvent(true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new ErrorFlagEvent(false));
            }
        });
    }

    @Override
    public boolean isActive(PayeesResponse.Payee payee) {
        return payee.isPersisted();
    }

    @Override
    public void replacePayee(final PayeesResponse.Payee newPayee, final PayeesResponse.Payee oldPayee) {
        // Only the new payee's number is sent for validation. The answer sets scheduled and picks
        // the state code posted in an IndexEvent.
        this.payeeApi.validatePayee(newPayee.number, new PayeeView.PayeeValidationCallback() {
            @Override
            public void onValidated(boolean valid, boolean existing, boolean active) {
                // State codes are 1 for invalid, 4 for active, 3 for valid but neither active nor
                // existing, 2 for existing with changed fields, and 0 for existing and unchanged.
                // Active is tested before existing, so a valid payee that is both gets 4.
                int state = 0;
                if (valid) {
                    if (active) {
                        state = 4;
                        newPayee.scheduled = true;
                    } else if (existing) {
                        if (PayeesPresenter.this.hasPayeeChanged(newPayee, oldPayee)) {
                            newPayee.scheduled = false;
                            state = 2;
                        } else {
                            newPayee.scheduled = false;
                            // In the unchanged case an unpersisted payee is settled locally.
                            // Deferred ones go to editPayee and the rest to removePayee, while the
                            // state stays 0.
                            if (!newPayee.isPersisted()) {
                                if (newPayee.deferred) {
                                    PayeesPresenter.this.payeesRepository.editPayee(newPayee);
                                } else {
                                    PayeesPresenter.this.payeesRepository.removePayee(newPayee);
                                }
                            }
                        }
                    } else {
                        state = 3;
                        newPayee.scheduled = true;
                    }
                } else {
                    newPayee.scheduled = true;
                    state = 1;
                }
                PayeesPresenter.this.eventBus.post(new IndexEvent(state));
            }
        });
    }

    @Override
    public void clear() {
        // Performs the same load as refresh but posts a PayeesListEvent, the type showWarning also
        // posts. Subscribers to that event get the full list from here and a filtered list from
        // there.
        this.payeesRepository.loadPayees(new ResultCallback<PayeesResponse.Payee[]>() {
            @Override
            public void onSuccess(PayeesResponse.Payee[] result) {
                PayeesPresenter.this.eventBus.post(new PayeesListEvent(result, true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new PayeesListEvent(null, false));
            }
        });
    }

    @Override
    public void deletePayee(PayeesResponse.Payee payee) {
        // On success, the repository's confirmDelete runs before FlagHolderEvent(true) is posted.
        this.payeeApi.addPayee(payee, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                PayeesPresenter.this.payeesRepository.confirmDelete();
                PayeesPresenter.this.eventBus.post(new FlagHolderEvent(true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new FlagHolderEvent(false));
            }
        });
    }

    @Override
    public void showError(String billerCode) {
        this.payeesRepository.loadPayeeDetails(billerCode, new ResultCallback<BillerDetailsResponse.BillerDetails>() {
            @Override
            public void onSuccess(BillerDetailsResponse.BillerDetails result) {
                PayeesPresenter.this.eventBus.post(new PayeeTypeEvent(result, true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new PayeeTypeEvent(null, false));
            }
        });
    }

    @Override
    public void refresh() {
        this.payeesRepository.loadPayees(new ResultCallback<PayeesResponse.Payee[]>() {
            @Override
            public void onSuccess(PayeesResponse.Payee[] result) {
                PayeesPresenter.this.eventBus.post(new PayeesEvent(result, true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new PayeesEvent(null, false));
            }
        });
    }

    @Override
    public void applyName(String payeeID, final PayeesResponse.Payee payee) {
        // Uses the same ordering as deletePayee: confirmDelete runs on success before a FlagEvent
        // is posted.
        this.payeeApi.updatePayee(payeeID, payee, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                PayeesPresenter.this.payeesRepository.confirmDelete();
                PayeesPresenter.this.eventBus.post(new FlagEvent(true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new FlagEvent(false));
            }
        });
    }

    @Override
    public void showWarning(final String query) {
        this.payeesRepository.loadPayees(new ResultCallback<PayeesResponse.Payee[]>() {
            @Override
            public void onSuccess(PayeesResponse.Payee[] result) {
                List<PayeesResponse.Payee> filteredPayees = new ArrayList();
                for (PayeesResponse.Payee payee : result) {
                    // Name and description are searched for every payee, but the number only for
                    // non-company payees. Example: the query "12" can match a personal payee
                    // through its number, but matches a company payee only through its name or
                    // description.
                    if ((AppUtils.containsIgnoreCase(payee.name, query) || (!payee.company && AppUtils.containsIgnoreCase(payee.number, query))) || AppUtils.containsIgnoreCase(payee.description, query)) {
                        filteredPayees.add(payee);
                    }
                }
                // An empty match list is still posted as a success.
                PayeesPresenter.this.eventBus.post(new PayeesListEvent(AppUtils.toArray(filteredPayees), true));
            }

            @Override
            public void onFailure() {
                PayeesPresenter.this.eventBus.post(new PayeesListEvent(null, false));
            }
        });
    }
}
