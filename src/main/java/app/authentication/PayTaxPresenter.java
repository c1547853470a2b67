/*
 * Drives a tax payment form: it builds the tax years with their allowed period end dates, finds
 * the latest such date before the clock's start date, checks IRD numbers and references, and
 * passes form actions to the payment, payee and transfer services. It also relays result events
 * from the EventBus into view events; onResume registers and onPause unregisters the presenter, so
 * the @Subscribe handlers run only between those calls. Sticky handlers receive the last result
 * posted even if it came before registering, and most of them remove it first so it is handled
 * once.
 */
package app.authentication;

import android.content.Context;

import app.banking.repository.AccountsView;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.NavigationView2;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.SettingsView;
import app.banking.repository.TransactionListView;
import app.contract.NamedArrayFlagEvent;
import app.contract.StringsEvent;
import app.contract.TaxPaymentView;
import app.contract.TextHolder;
import app.contract.TextHolder2;
import app.contract.TypedArrayEvent;
import app.model.ChoiceOptions;
import app.model.CustomerProfile;
import app.network.api.PaymentsApi;
import app.payments.contract.DateSource;
import app.payments.contract.TransferView;
import app.result.AccountArrayResult;
import app.result.FlaggedPayloadResult;
import app.result.StringsResult;
import app.result.TaggedRecordsResult;
import app.support.AppUtils;
import app.support.Validator;
import app.validation2.PaymentReferenceValidator;

import api.model.AccountBalance;
import api.model.SuggestedIrdNumbers;

import app.services.ApplicationService;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Period;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Year;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayTaxPresenter implements TaxPaymentView {

    private static final Logger log = LoggerFactory.getLogger(PayTaxPresenter.class);
    private final NavigationView2 taxService;
    private final AccountsView accountRepository;
    private final PaymentsApi paymentService;
    private final EventBus eventBus;
    private final PayeeManagerView paymentStore;
    private final DateSource clock;
    private final TransactionListView pendingPayments;
    private final ContactInfoView pendingDates;
    private final SettingsView pendingPeriods;
    private final AccountDetailsRepository pendingRecords;
    private final AccountDetailsView pendingErrors;
    private final ApplicationService counter;
    private final TransferView formFields;
    private final Validator validator;
    private final PayTransferInteractor transferInteractor;
    private Context context;

    public PayTaxPresenter(NavigationView2 taxService, AccountsView accountRepository,
                           PaymentsApi paymentService, EventBus eventBus, PayeeManagerView paymentStore,
                           DateSource clock, TransactionListView pendingPayments, ContactInfoView pendingDates,
                           SettingsView pendingPeriods, AccountDetailsRepository pendingRecords,
                           AccountDetailsView pendingErrors, ApplicationService counter, TransferView formFields,
                           Validator validator, PayTransferInteractor transferInteractor, Context context) {
        this.taxService = taxService;
        this.accountRepository = accountRepository;
        this.paymentService = paymentService;
        this.eventBus = eventBus;
        this.paymentStore = paymentStore;
        this.clock = clock;
        this.pendingPayments = pendingPayments;
        this.pendingDates = pendingDates;
        this.pendingPeriods = pendingPeriods;
        this.pendingRecords = pendingRecords;
        this.pendingErrors = pendingErrors;
        this.counter = counter;
        this.formFields = formFields;
        this.validator = validator;
        this.transferInteractor = transferInteractor;
        this.context = context;
    }

    /**
     * Each balance is checked with the account repository; a false answer is only logged at debug
     * level and nothing else changes.
     */
    private void updateAccountNumbers(AccountBalance[] accounts) {
        for (AccountBalance account : accounts) {
            boolean foundAccount = accountRepository.isTransactionAllowed(account);
            if (!foundAccount) {
                log.debug("no account found to update for account number {}",
                        account.number);
            }
        }
    }

    /**
     * A Period is built as (day of month, zero based month), matching how getLatestDate reads
     * getStart as the day and getEnd as the month. Yearly gives 31 March, Quarterly the four
     * quarter ends, Monthly the last day of each month, Bimonthly the 15th and the last day of
     * each month. The calendar starts at 1 January of the given year so getActualMaximum follows
     * leap years, for example February gives 29 in 2024 and 28 in 2023. An unknown interval
     * throws, and a null one throws NullPointerException from the string switch.
     */
    private Period[] buildPeriods(int year, String interval) {
        Calendar calendar = new GregorianCalendar(year, 0, 1);
        Period[] periods;

        switch (interval) {
            case "Yearly": {
                periods = new Period[]{new Period(31, 2)};
            }
            break;
            case "Quarterly": {
                periods = new Period[]{
                        new Period(31, 2),
                        new Period(30, 5),
                        new Period(30, 8),
                        new Period(31, 11)};
            }
            break;
            case "Bimonthly": {
                // two periods per month: the 15th and the last day
                periods = new Period[24];
                // index moves by two and monthIndex by one, so each month fills a pair of slots;
                // monthIndex 1 fills periods[2] with the 15th of February and periods[3] with its
                // last day.
                for (int monthIndex = 0, index = 0; index < 24; index += 2, monthIndex++) {

                    calendar.set(Calendar.MONTH, monthIndex);
                    periods[index] = new Period(15, monthIndex);
                    int maximumDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    periods[index + 1] = new Period(maximumDay, monthIndex);
                }
            }
            break;
            case "Monthly": {
                periods = new Period[12];
                for (int index = 0; index < 12; index++) {
                    calendar.set(Calendar.MONTH, index);
                    int maximumDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    periods[index] = new Period(maximumDay, index);
                }
            }
            break;
            default:
                throw new IllegalArgumentException("Unknown interval: " + interval);
        }

        return periods;
    }

    @Override
    public Date getLatestDate(Year years[]) {
        // This returns the latest period date strictly before the clock's start date, or null if
        // none exists or years is empty. It scans from the end, so years and their periods must be
        // in ascending order, as getYears returns them.
        Calendar calendar = Calendar.getInstance();
        Date startDate = clock.getStartDate();
        calendar.setTime(startDate);

        // temp is reused for every period and only year, day and month are set, so its time of day
        // stays that of Calendar.getInstance().
        Calendar temp = Calendar.getInstance();
        Date found = null;

        // walk backwards from the last year and period to find the latest one before the start date
        for (int outer = years.length - 1; outer >= 0; outer--) {
            Year year = years[outer];

            Period[] periods = year.getPeriods();
            for (int inner = periods.length - 1; inner >= 0; inner--) {
                Period period = periods[inner];
                temp.set(Calendar.YEAR, year.getYear());
                temp.set(Calendar.DAY_OF_MONTH, period.getStart());
                temp.set(Calendar.MONTH, period.getEnd());
                // Scanning from the end, the first period before the start date is the latest one,
                // so the inner loop stops there and the year check below returns it. Example:
                // start date 10 April 2024, yearly periods for 2023 and 2024, so 31 March 2024 is
                // returned.
                if (temp.before(calendar)) {
                    found = temp.getTime();
                    break;
                }
            }

            if (found != null) {
                return found;
            }
        }

        return found;
    }

    @Override
    public void showPaymentDetails(TaxPayment form) {
        // The payee refresh needs all four conditions; the null test comes before isOnceOff so
        // that method is never called on a null frequency.
        if (form.hasAuthorityNumber() &&
                (form.getFrequency() != null) &&
                !form.getFrequency().isOnceOff() &&
                context.getResources().getBoolean(R.bool.show_recurring_payment_fee_if_available)) {
            paymentStore.refreshPayees();
        }
    }

    @Override
    public void onPaymentSelected(TaxPayment form) {
        // A form with an authority number is submitted, one without is sent as an update.
        if (form.hasAuthorityNumber()) {
            paymentService.submitPayment(form);
        } else {
            paymentService.updatePayment(form);
        }
    }

    @Override
    public Year[] getYears(TaxType taxType) {
        Calendar calendar = Calendar.getInstance();
        Date startDate = clock.getStartDate();
        calendar.setTime(startDate);
        // Counting starts at maximumYearEnd and steps back one year per loop, so years are first
        // filled newest first.
        calendar.set(Calendar.YEAR, taxType.maximumYearEnd);

        // Both ends are included: maximum 2025 and minimum 2023 give 3 years, filled 2025, 2024,
        // 2023.
        int numberOfYears = Math.abs(taxType.maximumYearEnd - taxType.minimumYearEnd + 1);

        Year[] years = new Year[numberOfYears];

        for (int index = 0; index < numberOfYears; index++) {
            int year = calendar.get(Calendar.YEAR);
            Period[] yearEndPeriods = buildPeriods(year, taxType.allowableEndDates);
            years[index] = new Year(year, yearEndPeriods);
            calendar.add(Calendar.YEAR, -1);
        }

        // Sorting puts the years in ascending order, because getLatestDate walks from the end.
        Arrays.sort(years, (left, right) -> compareYears(left, right));

        return years;
    }

    @Subscribe(sticky = true)
    public void onAccountMatricesReturned(AccountArrayResult event) {
        AccountMatrixResponse.AccountMatrixEntry[] accounts = event.getAccounts();

        int count = 0;
        AccountMatrixResponse.AccountMatrixEntry account = null;

        // account keeps the last qualifying entry and count how many qualified.
        for (AccountMatrixResponse.AccountMatrixEntry testAccount : accounts) {
            if (testAccount.supportsExternalPayments) {
                account = testAccount;
                count++;
            }
        }

        // a default is only chosen when exactly one account qualifies
        String defaultAccountNumber = (count == 1) ? account.accountNumber : null;
        // This sticky event is not removed, so the handler runs again on each register while the
        // event stays sticky.
        eventBus.post(new TextHolder(defaultAccountNumber));
    }

    @Subscribe(sticky = true)
    public void onCreatePaymentReturned(TaggedRecordsResult event) {
        // Removing the sticky event first keeps a later register from handling the same result
        // again.
        eventBus.removeStickyEvent(event);

        pendingPayments.clear();
        pendingDates.clear();
        pendingPeriods.clear();
        pendingRecords.clear();
        pendingErrors.clear();

        // The five pending stores and the counter are reset before the new counts are written, so
        // nothing from an earlier result remains.
        counter.update(0);

        formFields.updateProfileCounter(0, event.getCount());
        formFields.updateProfileCounter(1, event.getSize());

        String[] tags = event.getTags();

        if ((tags != null) && (tags.length > 0)) {
            // This expects a CustomerProfile sticky event to be present whenever tags are
            // non-empty; slot 3 gets its rank plus one.
            CustomerProfile customerProfile = eventBus.getStickyEvent(CustomerProfile.class);
            formFields.updateProfileCounter(3, customerProfile.getRank() + 1);
        }

        updateAccountNumbers(event.getRecords());

        boolean flag = event.isFlag();
        String label = event.getLabel();
        String[] value = event.getTags();
        eventBus.post(new NamedArrayFlagEvent(flag, label, value));
    }

    @Subscribe(sticky = true)
    public void onLexiconInfoReturned(FlaggedPayloadResult event) {
        eventBus.removeStickyEvent(event);
        // The fee message is resolved with the presenter's Context, which it holds for resources.
        eventBus.post(new TextHolder2(event.getPayload().getFeeMessage(context)));
    }

    /**
     * Not sticky, so suggestions posted while the presenter is unregistered are not delivered to
     * it.
     */
    @Subscribe
    public void onSuggestedIRDNumbersReturned(ChoiceOptions choiceOptions) {
        SuggestedIrdNumbers.IrdNumberSuggestion[] options = choiceOptions.getOptions();
        boolean enabled = choiceOptions.isEnabled();
        eventBus.post(new TypedArrayEvent(options, enabled));
    }

    @Subscribe(sticky = true)
    public void onValidatePaymentReturned(StringsResult event) {
        eventBus.removeStickyEvent(event);
        // The values and flag are passed on unchanged after the sticky result is removed.
        eventBus.post(new StringsEvent(event.getValues(), event.isFlag()));
    }

    /**
     * Orders years ascending by number: 2023 against 2024 gives -1, equal years give 0.
     */
    private static int compareYears(Year left, Year right) {
        return left.getYear() == right.getYear() ? 0 : (left.getYear() > right.getYear()) ? 1 : -1;
    }

    @Override
    public void onPaymentChanged(TaxPayment taxPayment) {
        // An account chosen by its number (as the one the bank lets pay others is) gets its identifier too.
        Account account = accountRepository.getAccountByNumber(taxPayment.getSourceAccount());
        // An identifier already present is kept; it is filled only when blank and the number
        // matched an account, and the interactor is called in every case.
        if (account != null && AppUtils.isBlank(taxPayment.getSourceAccountIdentifier())) {
            taxPayment.setSourceAccountIdentifier(account.identifier);
        }
        transferInteractor.setPaymentAccount(taxPayment,
                PayTransferInteractor.AccountType.SOURCE);
    }

    @Override
    public DateFrequencyConfig getDateFrequencyConfig(TaxPayment taxPayment) {
        return transferInteractor.getDateFrequencyConfig(taxPayment);
    }

    @Override
    public void onPause() {
        // Pairs with onResume; after this no @Subscribe handler here receives events.
        eventBus.unregister(this);
    }

    @Override
    public void showDatePicker() {
        // Calls goBack on the navigation service and does nothing else.
        this.taxService.goBack();
    }

    @Override
    public void showPaymentError(TaxPayment taxPayment) {
        paymentService.schedulePayment(taxPayment);
    }

    @Override
    public void onResume() {
        eventBus.register(this);
    }

    @Override
    public void showLoading() {
        paymentStore.showPayeeList();
    }

    @Override
    public boolean isValidDate(String irdNumber) {
        // The length is checked first, so numbers shorter than 8 characters never reach the
        // validator.
        boolean validLength = irdNumber.length() >= 8;
        return validLength && validator.isValid(irdNumber);
    }

    @Override
    public boolean isValidReference(String value) {
        // Reference checking is left entirely to the shared PaymentReferenceValidator instance.
        return PaymentReferenceValidator.INSTANCE.isValidReference(value);
    }

}
