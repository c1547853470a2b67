/*
 * Drives a screen for editing a payment schedule: a payment date, a frequency and an optional last
 * date, each held within ranges taken from the DateSource. start shows loading and calls
 * paymentService.refreshPayees; the FlaggedPayloadResult handler then resolves the frequency and
 * fills the list offered. confirmChanges either shows a summary at once or sends the schedule to
 * coordinator and waits for a RefreshableValuesResult. The view, earliest date and initial values
 * (initialize or restoreState) must be set and registerEvents called before those results arrive;
 * the loading, validating and modified flags are shared by the handlers and saved through a
 * Bundle.
 */
package payTransfer.presenters;

import android.content.Context;
import android.os.Bundle;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.banking.repository.PayeeManagerView;

import app.payments.contract.DateSource;

import app.network.api.PaymentsApi;

import app.result.FlaggedPayloadResult;
import app.result.RefreshableValuesResult;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import payment.api.AutoPaymentFeeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleEditPresenter {

    private static final String KEY_PAYMENT_DATE = "extra-payment-date";
    private static final String KEY_HAS_MODIFICATION = "extra-has-modification";
    private static final String KEY_IS_VALIDATING = "extra-is-validating";
    private static final String KEY_LAST_DATE = "extra-last-date";
    private static final String KEY_FREQUENCY = "extra-frequency";
    private static final String KEY_IS_LOADING = "extra-is-loading";

    private final PaymentsApi coordinator;
    private final PayeeManagerView paymentService;
    private ScheduleEditView view;
    private final DateSource dateSource;
    private final Context context;
    private final Date upperBound;//the greatest date allowed
    private final Date maxLastDate;//the date limit for the last payment date
    private Date paymentDate;
    private ExtantLexiconResponse.PaymentFrequency frequency;
    private Date lastDate;
    /**
     * Choices for the frequency picker, filled by applyFrequencies and read by indexOfFrequency
     * and showFrequencyPicker.
     */
    private ExtantLexiconResponse.PaymentFrequency[] frequencies;
    private boolean modified;
    private boolean loading;
    private boolean showHint;
    /**
     * True while a confirmChanges request is outstanding; it stops the FlaggedPayloadResult
     * handler from ending the loading state.
     */
    private boolean validating;
    /**
     * Lower bound for the payment date; null until setEarliestDate, and setPaymentDate and
     * showDateRange read it.
     */
    private Date earliestDate;
    private boolean keepFrequency;
    private boolean useAllFrequencies;
    private EventBus eventBus;

    public ScheduleEditPresenter(PayeeManagerView paymentService, DateSource dateSource, PaymentsApi coordinator,
                                 Context context, EventBus eventBus) {
        this.paymentService = paymentService;
        this.dateSource = dateSource;
        this.coordinator = coordinator;
        this.context = context;
        this.eventBus = eventBus;
        // Both bounds are fixed here and truncated to midnight: the start date plus one year caps
        // the payment date, plus five years caps the last date.
        upperBound = AppUtils.startOfDay(AppUtils.addYears(dateSource.getStartDate(), 1));
        maxLastDate = AppUtils.startOfDay(AppUtils.addYears(dateSource.getStartDate(), 5));
    }

    /**
     * Moves lastDate to the day after paymentDate when it falls earlier. With a payment date at
     * midnight of day D and a last date on D, the threshold is midnight of D+1, so lastDate
     * becomes D+1 and is shown again. Callers check lastDate for null first.
     */
    private void ensureLastDateAfterPaymentDate() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(AppUtils.startOfDay(paymentDate));
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        if (lastDate.getTime() < calendar.getTimeInMillis()) {
            lastDate = calendar.getTime();
            showLastDate();
        }
    }

    /**
     * Resolves the selected frequency against the payload and chooses the list the picker offers.
     * A null frequency becomes the payload's first once-off entry; one with a blank value is
     * swapped for the payload entry with the same key, or kept as it is when none matches. The
     * require check fails only when a null frequency finds no once-off entry.
     */
    private void applyFrequencies(AutoPaymentFeeInfo payload) {
        boolean disableFrequency = false;
        if (frequency == null || AppUtils.isBlank(frequency.value)) {
            for (ExtantLexiconResponse.PaymentFrequency searchItem : payload.getFrequencies()) {
                if (frequency == null) {
                    if (searchItem.isOnceOff()) {
                        frequency = searchItem;
                        break;
                    }
                } else {
                    if (searchItem.key.equals(frequency.key)) {
                        frequency = searchItem;
                        break;
                    }
                }
            }
            AppUtils.requireNonNullWithMessage(frequency, "Default frequency not found.");
        }

        // Without all frequencies allowed, a once-off selection leaves the frequencies array as it
        // was and the frequency row enabled.
        if (!useAllFrequencies) {
            // a recurring payment is offered every frequency except once-off
            if (!frequency.isOnceOff()) {
                final List<ExtantLexiconResponse.PaymentFrequency> searchItems = new ArrayList<>(Arrays.asList(payload.getFrequencies()));
                for (ExtantLexiconResponse.PaymentFrequency searchItem : searchItems) {
                    if (searchItem.isOnceOff()) {
                        // Breaking right after the removal keeps the for-each from advancing its
                        // iterator over the changed list, which would throw
                        // ConcurrentModificationException; only the first once-off entry is
                        // dropped.
                        searchItems.remove(searchItem);
                        break;
                    }
                }
                frequencies = searchItems.toArray(new ExtantLexiconResponse.PaymentFrequency[searchItems.size()]);
                disableFrequency = true;
            }
        } else {
            // With all frequencies allowed the row is disabled only when setKeepFrequency(true)
            // was called.
            frequencies = payload.getFrequencies();
            disableFrequency = keepFrequency;
        }

        view.showDateLabel(payload.getFeeMessage(context));
        showPaymentDate();
        showFrequencyState(disableFrequency);
    }

    /**
     * A null or empty error array counts as a pass and shows the summary instead.
     */
    private void showValidationErrors(String[] errors) {
        if (errors != null && errors.length > 0) {
            view.showErrors(errors);
        } else {
            view.showSummary(paymentDate, frequency, lastDate);
        }
    }

    /**
     * setOneOff receives true for recurring frequencies, and only those redisplay the last date.
     */
    private void showFrequencyState(boolean disableFrequency) {
        view.showFrequency(frequency.value, disableFrequency);
        final boolean showDate = !frequency.isOnceOff();
        view.setOneOff(showDate);
        if (showDate) {
            showLastDate();
        }
    }

    private void showLastDate() {
        if (lastDate != null) {
            view.showLastDate(formatDate(lastDate));
        } else {
            view.showNoLastDate();
        }
    }

    /**
     * Shows the today label when dateSource.isMillisValid accepts the payment date's millis,
     * otherwise the formatted date.
     */
    private void showPaymentDate() {
        final String registerDateLabel;
        if (dateSource.isMillisValid(paymentDate.getTime())) {
            registerDateLabel = context.getString(R.string.kb_today_text);
        } else {
            registerDateLabel = formatDate(paymentDate);
        }
        view.showDate(registerDateLabel, showHint);
    }

    private void stopLoading() {
        loading = false;
        view.hideLoading();
    }

    private void startLoading() {
        loading = true;
        view.showLoading();
    }

    /**
     * Unlike stopLoading this does not call hideLoading; it only re-enables the frequency control,
     * and only for a once-off frequency.
     */
    private void finishLoadingState() {
        loading = false;
        view.setFrequencyEnabled(frequency.isOnceOff());
    }

    public void setView(ScheduleEditView view) {
        AppUtils.requireNonNullWithMessage(view, "The listener cannot be null.");
        this.view = view;
    }

    /**
     * Marks the form modified even when the date is rejected. The date is truncated to midnight
     * and kept only within earliestDate to upperBound inclusive; anything outside is dropped with
     * no view update. earliestDate must be set first or the comparison throws
     * NullPointerException.
     */
    public void setPaymentDate(Date paymentDate) {
        modified = true;
        final Date normalisedDate = AppUtils.startOfDay(paymentDate);
        //is the date within the range?
        if (normalisedDate.getTime() >= earliestDate.getTime() && normalisedDate.getTime() <= upperBound.getTime()) {
            this.paymentDate = normalisedDate;
            showPaymentDate();
            if (lastDate != null) {
                ensureLastDateAfterPaymentDate();
            }
        }
    }

    /**
     * Matches by equals and falls back to 0 when absent, so the picker then preselects the first
     * entry; frequencies must already be filled.
     */
    public int indexOfFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {
        for (int index = 0; index < frequencies.length; index++) {
            if (frequencies[index].equals(frequency)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * A once-off payment or one with no last date needs no server check and shows the summary at
     * once with a null last date. Otherwise validating and loading are set before the request so a
     * FlaggedPayloadResult arriving meanwhile leaves the loading state on.
     */
    public void confirmChanges() {
        if (lastDate == null || frequency.isOnceOff()) {
            view.showSummary(paymentDate, frequency, null);
        } else {
            validating = true;
            startLoading();
            coordinator.getPaymentHistory(paymentDate, frequency.key, lastDate);
        }
    }

    /**
     * Expects a non-null bundle. getLong returns 0 when no payment date was saved, giving a Date
     * at the epoch; last date and frequency are read only when present, so earlier values survive
     * otherwise.
     */
    public void restoreState(Bundle savedInstanceState) {
        paymentDate = new Date(savedInstanceState.getLong(KEY_PAYMENT_DATE));
        modified = savedInstanceState.getBoolean(KEY_HAS_MODIFICATION, false);
        validating = savedInstanceState.getBoolean(KEY_IS_VALIDATING, false);
        if (savedInstanceState.containsKey(KEY_LAST_DATE)) {
            lastDate = new Date(savedInstanceState.getLong(KEY_LAST_DATE));
        }
        if (savedInstanceState.containsKey(KEY_FREQUENCY)) {
            frequency = (ExtantLexiconResponse.PaymentFrequency) savedInstanceState.getSerializable(KEY_FREQUENCY);
        }
    }

    /**
     * Clears any sticky RefreshableValuesResult first so a validation result left from an earlier
     * use is not replayed on registerEvents.
     */
    public void initialize(Date paymentDate, ExtantLexiconResponse.PaymentFrequency frequency, Date lastDate) {
        eventBus.removeStickyEvent(RefreshableValuesResult.class);
        this.paymentDate = paymentDate;
        this.frequency = frequency;
        this.lastDate = lastDate;
    }

    /**
     * Sticky, so a result posted while unregistered arrives on registerEvents; removing it at once
     * means it is handled only once. Failure shows the error view, success shows either the errors
     * or the summary.
     */
    @Subscribe(sticky = true)
    public void onEvent(RefreshableValuesResult result) {
        validating = false;
        eventBus.removeStickyEvent(result);
        finishLoadingState();
        if (result.isFlag()) {
            showValidationErrors(result.getValues());
        } else {
            view.showError();
        }
    }

    public void showFrequencyPicker() {
        view.showFrequencyChoices(frequencies, indexOfFrequency(frequency));
    }

    /**
     * The minimum is one day after paymentDate, matching what setLastDate demands; the maximum is
     * maxLastDate and the current lastDate, possibly null, is preselected.
     */
    public void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(paymentDate);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        view.showDatePicker(calendar.getTime(), maxLastDate, lastDate);
    }

    public void showDateRange() {
        view.showDateRange(earliestDate, upperBound, paymentDate);
    }

    /**
     * Null fields are left out of the bundle; restoreState checks the last date and frequency keys
     * but reads the payment date with a 0 default.
     */
    public void saveState(Bundle outState) {
        if (frequency != null) {
            outState.putSerializable(KEY_FREQUENCY, frequency);
        }
        if (paymentDate != null) {
            outState.putLong(KEY_PAYMENT_DATE, paymentDate.getTime());
        }
        if (lastDate != null) {
            outState.putLong(KEY_LAST_DATE, lastDate.getTime());
        }
        outState.putBoolean(KEY_IS_LOADING, loading);
        outState.putBoolean(KEY_HAS_MODIFICATION, modified);
        outState.putBoolean(KEY_IS_VALIDATING, validating);
    }

    public void refreshView() {
        view.showSummary(paymentDate, frequency, lastDate);
    }

    /**
     * Fails fast if setView was never called, before any loading state is shown.
     */
    public void start() {
        AppUtils.requireNonNullWithMessage(view, "The listener cannot be null.");
        startLoading();
        paymentService.refreshPayees();
    }

    /**
     * Any frequency chosen here disables the frequency row through showFrequencyState(true).
     */
    public void setFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {
        modified = true;
        this.frequency = frequency;
        showFrequencyState(true);
    }

    /**
     * null clears the last date. Otherwise the midnight-truncated date must be strictly after
     * paymentDate and the untruncated date no later than maxLastDate; a date failing either is
     * ignored though modified is still set. A time at noon on maxLastDate's day passes the first
     * test but fails the second.
     */
    public void setLastDate(Date lastDate) {
        modified = true;
        if (lastDate != null) {
            final Date normalisedDate = AppUtils.startOfDay(lastDate);
            if (normalisedDate.getTime() > paymentDate.getTime() //must be after the payment date
                    //shouldn't be after the max allowed limit
                    && lastDate.getTime() <= maxLastDate.getTime()) {
                this.lastDate = normalisedDate;
                showLastDate();
            }
        } else {
            this.lastDate = null;
            showLastDate();
        }
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Same as setLastDate(null), so it also marks the form modified.
     */
    public void resetLastDate() {
        setLastDate(null);
    }

    /**
     * Stored at midnight to match the midnight-truncated dates setPaymentDate compares against it.
     */
    public void setEarliestDate(Date earliestDate) {
        this.earliestDate = AppUtils.startOfDay(earliestDate);
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setKeepFrequency(boolean keepFrequency) {
        this.keepFrequency = keepFrequency;
    }

    public void setUseAllFrequencies(boolean useAllFrequencies) {
        this.useAllFrequencies = useAllFrequencies;
    }

    public void unregisterEvents() {
        eventBus.unregister(this);
    }

    public interface ScheduleEditView {
        void setOneOff(boolean oneOff);

        void setFrequencyEnabled(boolean enabled);

        void showErrors(String[] errors);

        void showNoLastDate();

        void showFrequency(String frequency, boolean disable);

        void showLastDate(String lastDate);

        void showDateLabel(String labelText);

        void showDate(String registerDateLabel, boolean showHint);

        void showFrequencyChoices(ExtantLexiconResponse.PaymentFrequency[] frequencies, int selectedIndex);

        void showDatePicker(Date minDate, Date maxDate, Date selectedDate);

        void showError();

        void hideLoading();

        void showSummary(Date paymentDate, ExtantLexiconResponse.PaymentFrequency frequency, Date lastDate);

        void showLoading();

        void showDateRange(Date minDate, Date maxDate, Date selectedDate);

    }

    private String formatDate(Date date) {
        return DateFormat.EEE_d_MMM_YY.format(date);
    }

    /**
     * Sticky handler for the payload requested in start. During a validation the loading state is
     * left on so only the RefreshableValuesResult ends it; the frequencies are applied either way.
     * On failure stopLoading hides the loading view.
     */
    @Subscribe(sticky = true)
    public void onEvent(FlaggedPayloadResult result) {
        eventBus.removeStickyEvent(result);
        if (result.isFlag()) {
            if (!validating) {
                finishLoadingState();
            }
            applyFrequencies(result.getPayload());
        } else {
            stopLoading();
        }
    }

    /**
     * Registering replays any sticky FlaggedPayloadResult or RefreshableValuesResult the bus still
     * holds, so the view and initial values should be set before this call.
     */
    public void registerEvents() {
        eventBus.register(this);
    }
}
