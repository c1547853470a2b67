/*
 * Fetches upcoming payments for one account, chosen by number or identifier, or for all accounts.
 * It then fetches projected dates for the range through navigator.showSettings and renders a
 * date-sorted list. Data passes through two event handlers: the first stores the payments and
 * sends a DateIntervals request, and the second, matched to that request, expands each payment
 * into one row per projected date plus an optional final-payment row. Call setView and an account
 * setter or setDateRange before start.
 */
package payTransfer.presenters;

import android.content.Context;
import android.text.style.TextAppearanceSpan;

import app.support.AppUtils;
import app.text.html.HtmlFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.banking.repository.ContactInfoView;
import app.banking.repository.SettingsView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse.UpcomingPayment;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import api.model.InclusiveDateIntervals;
import api.model.DateIntervals;

import app.model.BackPressHandler;

import payment.api.ProjectionsResponse.ProjectionEntry;

import app.result.ConfiguredItemsResult;
import app.result.UpcomingPaymentsListResult;

import app.payments.contract.DateSource;
import app.eventbus.FeatureFlags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpcomingPaymentsListPresenter implements BackPressHandler {
    private static final String INTERNAL_PAYMENT_GROUP = "GroupedPayment";

    private final ContactInfoView paymentsNavigator;
    private final SettingsView navigator;
    private final Context context;
    private final HtmlFormatter dateFormatter;
    private final EventBus eventBus;
    /**
     * Rebuilt on each render and read by getItem. It is null until the first ConfiguredItemsResult
     * is rendered.
     */
    private UpcomingPaymentItem[] displayItems;
    private UpcomingPaymentsView view;
    /**
     * Held between the two event handlers: stored from UpcomingPaymentsListResult and expanded
     * when the matching ConfiguredItemsResult arrives.
     */
    private UpcomingPayment[] upcomingPayments;
    private DateSource clock;
    private String accountNumber;
    private Date fromDate;
    private Date toDate;
    /**
     * The last interval request sent. ConfiguredItemsResult is applied only when its config equals
     * this, so answers to older requests are ignored.
     */
    private DateIntervals loader;
    private FeatureFlags featureFlags;
    private String accountIdentifier;

    public UpcomingPaymentsListPresenter(Context context, HtmlFormatter dateFormatter,
                                         ContactInfoView paymentsNavigator, SettingsView navigator,
                                         DateSource clock, EventBus eventBus,
                                         FeatureFlags featureFlags) {

        this.context = context;
        this.dateFormatter = dateFormatter;
        this.paymentsNavigator = paymentsNavigator;
        this.navigator = navigator;
        this.eventBus = eventBus;
        this.clock = clock;
        this.featureFlags = featureFlags;
    }

    private void renderPayments(UpcomingPayment[] upcomingPayments, ProjectionEntry[] schedule) {
        displayItems = buildItems(upcomingPayments, schedule);

        int count = displayItems.length;
        boolean showEstimate = hasEstimatedItems(displayItems);
        CharSequence summary = buildSummaryText(displayItems, showEstimate);

        // With an account chosen, the header is a fixed, highlighted label and the money totals
        // move into the summary text. Otherwise the totals are the header.
        if (isAccountSelected()) {
            view.showHeader("Next 14 days", true);
        } else {
            view.showHeader(summary, false);
        }

        if (count > 0) {
            StringBuilder builder = new StringBuilder();
            if (isAccountSelected()) {
                builder.append(summary.toString());
            }

            // For example, with an account chosen and one estimated row, the summary reads the
            // totals, a blank line, then "* Estimated". With no account and no estimates, nothing
            // is added and showSummary is not called.
            if (showEstimate) {
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                builder.append("* Estimated");
            }

            if (builder.length() > 0) {
                view.showSummary(builder.toString());
            }

            view.showList();
        } else {
            view.hideList();
        }

        // The count is reported even when it is 0, after the list is hidden.
        view.showCount(count);
    }

    /**
     * Returns the first schedule entry with the same authority number, or null. A payment without
     * one adds no dated rows, though its final-payment row may still appear.
     */
    private ProjectionEntry findPartyForPayment(UpcomingPayment payment, ProjectionEntry[] schedule) {
        for (ProjectionEntry entry : schedule) {
            if (entry.authorityNumber.equals(payment.authorityNumber)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Rows count as incoming when the payment is a credit or goes into the chosen account. Both
     * totals are summed as doubles before formatting.
     */
    private CharSequence buildSummaryText(UpcomingPaymentItem[] items, boolean showEstimate) {
        double totalIn = 0;
        double totalOut = 0;

        for (UpcomingPaymentItem item : items) {
            if (item.isIncoming()) {
                totalIn += item.getAmount();
            } else {
                totalOut += item.getAmount();
            }
        }

        // Only the outgoing total gets an asterisk when any row is estimated, matching the "*
        // Estimated" note.
        String totalOutS = AppUtils.createCurrencyFormat().format(totalOut) + (showEstimate ? "*" : "");
        CharSequence plainTotalOutS = dateFormatter.plain(totalOutS);

        String totalInS = AppUtils.createCurrencyFormat().format(totalIn);
        CharSequence plainTotalInS = dateFormatter.plain(totalInS);

        CharSequence summaryText;

        // For example, 120 out and 50 in gives "120 out, 50 in". Only money in gives "50 total to
        // come in". An empty list falls to the last branch and shows a zero total to go out.
        if (totalIn > 0 && totalOut > 0) {
            summaryText = dateFormatter.concat(plainTotalOutS, dateFormatter.styled(" out, ", createSpan()), plainTotalInS, dateFormatter.styled(" in", createSpan()));
        } else if (totalIn > 0) {
            summaryText = dateFormatter.concat(plainTotalInS, dateFormatter.styled(" total to come in", createSpan()));
        } else {
            summaryText = dateFormatter.concat(plainTotalOutS, dateFormatter.styled(" total to go out", createSpan()));
        }

        return summaryText;
    }

    /**
     * Estimated means the payment's repay flag is set.
     */
    private static boolean hasEstimatedItems(UpcomingPaymentItem[] items) {
        for (UpcomingPaymentItem item : items) {
            if (item.isEstimated()) {
                return true;
            }
        }

        return false;
    }

    private UpcomingPaymentItem[] buildItems(UpcomingPayment[] upcomingPayments, ProjectionEntry[] schedule) {
        List<UpcomingPaymentItem> items = new ArrayList<>();

        for (UpcomingPayment payment : upcomingPayments) {
            ProjectionEntry party = findPartyForPayment(payment, schedule);
            // The chosen account's identifier or number goes into every row so isSameAccount can
            // compare it with the target. With no account chosen it is blank.
            String partyName = featureFlags.isBiometricEnabled() ? accountIdentifier : accountNumber;

            if (party != null) {
                for (Date date : party.projectionDates) {
                    items.add(new UpcomingPaymentItem(date, today(), partyName, payment));
                }
            }

            // The final payment gets its own row when it falls inside the displayed range
            if (payment.balloons) {
                // Both ends are inclusive: a final payment dated exactly on fromDate or toDate
                // gets a row. It needs fromDate and toDate to be set already.
                if (fromDate.compareTo(payment.balloonDate) <= 0 &&
                        payment.balloonDate.compareTo(toDate) <= 0) {
                    items.add(new UpcomingPaymentItem(payment.balloonDate, today(), partyName, payment, true));
                }
            }
        }

        // Collections.sort is stable, so rows on the same display date keep the order in which
        // payments and their dates were added.
        Collections.sort(items, new Comparator<UpcomingPaymentItem>() {
            @Override
            public int compare(UpcomingPaymentItem lhs, UpcomingPaymentItem rhs) {
                return lhs.getDisplayDate().compareTo(rhs.getDisplayDate());
            }
        });

        return items.toArray(new UpcomingPaymentItem[items.size()]);
    }

    /**
     * The account number takes priority over the identifier. With neither set, the all-accounts
     * request is sent.
     */
    private void loadAccountPayments() {
        view.showLoading();

        if (AppUtils.isNotBlank(accountNumber)) {
            paymentsNavigator.setPhone(accountNumber);
        } else if (AppUtils.isNotBlank(accountIdentifier)){
            paymentsNavigator.setEmail(accountIdentifier);
        } else {
            paymentsNavigator.saveContact();
        }
    }

    /**
     * The range runs from the start of today to 14 days later. For example, 3 May gives a toDate
     * of 17 May.
     */
    private void updateDateRange() {
        fromDate = today();
        toDate = AppUtils.addDays(fromDate, 14);
    }

    /**
     * Overrides the default range, but a later setAccountNumber or setAccountIdentifier resets it
     * to the next 14 days.
     */
    public void setDateRange(Date fromDate, Date toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Subscribe
    public void onEvent(UpcomingPaymentsListResult result) {
        if (result.isSuccess()) {
            upcomingPayments = result.getData();

            // With no account chosen, the interval type is InclusiveDateIntervals; otherwise it is
            // DateIntervals. Both are built from today and the current range.
            if (AppUtils.isBlank(accountNumber) && AppUtils.isBlank(accountIdentifier)) {
                loader = new InclusiveDateIntervals(today(), fromDate, toDate);
            } else {
                loader = new DateIntervals(today(), fromDate, toDate);
            }

            navigator.showSettings(loader);
        } else {
            view.showError();
        }
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = AppUtils.requireNonNullWithMessage(accountNumber, "Account number should not be null.");
        updateDateRange();
    }

    @Subscribe
    public void onEvent(ConfiguredItemsResult result) {
        if (result.getConfig().equals(loader)) {
            if (result.isSuccess()) {
                renderPayments(upcomingPayments, result.getData());
            } else {
                view.showError();
            }
        }
    }

    /**
     * A new span is made on each call, as each styled fragment of the summary needs its own
     * instance.
     */
    private TextAppearanceSpan createSpan() {
        return new TextAppearanceSpan(context, R.style.TextAppearance_MaterialComponents_Body2);
    }

    public void start() {
        eventBus.register(this);
        loadAccountPayments();

        // The fortnight message is used whenever an account is chosen, and the general one
        // otherwise.
        if (isEmptyFortnight()) {
            view.showEmptyMessage(R.string.kb_no_future_payments_fortnight);
        } else {
            view.showEmptyMessage(R.string.kb_no_scheduled_payments);
        }
    }

    /**
     * All date logic uses the clock's start date cut to midnight, so rows compare by day rather
     * than by time.
     */
    private Date today() {
        return AppUtils.startOfDay(clock.getStartDate());
    }

    private boolean isAccountSelected() {
        return AppUtils.isNotBlank(accountNumber) || AppUtils.isNotBlank(accountIdentifier);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void reload() {
        loadAccountPayments();
    }

    public void setView(UpcomingPaymentsView view) {
        this.view = view;
    }

    public boolean hasAccount() {
        return isAccountSelected();
    }

    /**
     * Valid only after a render and for positions below the count last reported.
     */
    public UpcomingPaymentItem getItem(int position) {
        return displayItems[position];
    }

    public boolean noAccountSelected() {
        return !isAccountSelected();
    }

    private boolean isEmptyFortnight() {
        return isAccountSelected();
    }

    public void setAccountIdentifier(String accountIdentifier) {
        this.accountIdentifier = AppUtils.requireNonNullWithMessage(accountIdentifier, "Account identifier should not be null.");
        updateDateRange();
    }

    public interface UpcomingPaymentsView {
        void showSummary(String text);

        void showCount(int count);

        void showEmptyMessage(int message);

        void hideList();

        void showList();

        void showError();

        void showHeader(CharSequence header, boolean important);

        void showLoading();
    }

    /**
     * One row of the list: one date of a payment, or its final payment when isSecondary is set. It
     * carries today's date as endDate and the chosen account so that labels, signs and amounts are
     * worked out per row.
     */
    public static class UpcomingPaymentItem {

        private final Date date;
        private final Date endDate;
        private final UpcomingPayment payment;
        private final boolean isSecondary;
        private final String partyName;

        public UpcomingPaymentItem(Date date, Date endDate, String account, UpcomingPayment payment) {
            this(date, endDate, account, payment, false);
        }

        public UpcomingPaymentItem(Date date, Date endDate, String partyName,
                                   UpcomingPayment payment, boolean isSecondary) {

            this.date = date;
            this.endDate = endDate;
            this.payment = payment;
            this.isSecondary = isSecondary;
            this.partyName = partyName;
        }

        /**
         * The final-payment row uses the balloon amount and every other row uses the regular
         * amount, so the totals count each correctly.
         */
        private double getAmount() {
            if (isSecondary) {
                return payment.balloonAmount;
            } else {
                return payment.amount;
            }
        }

        public Date getDisplayDate() {
            return isSecondary ? payment.balloonDate : date;
        }

        public String getDateLabel() {
            if (isNextBusinessDay()) {
                return "Next business day";
            } else {
                return DateFormat.d_MMMM.format(getDisplayDate());
            }
        }

        public String getAccountName() {
            return payment.sourceName;
        }

        public String getReference() {
            return payment.targetName;
        }

        public UpcomingPayment getPayment() {
            return payment;
        }

        /**
         * A debit into the chosen account still shows as money in, because the chosen account is
         * its target.
         */
        public boolean isIncoming() {
            return payment.credit || isSameAccount();
        }

        /**
         * True for a failed or retrying payment whose date is today or earlier. For example, a
         * retrying payment dated yesterday is labelled "Next business day" instead of its date.
         */
        public boolean isNextBusinessDay() {
            return date.compareTo(endDate) <= 0 && payment.isFailedOrRetrying();
        }

        public boolean isGrouped() {
            return INTERNAL_PAYMENT_GROUP.equals(payment.type);
        }

        public boolean isEstimated() {
            return payment.repay;
        }

        /**
         * "Repay" is shown when repay is set and the regular amount is 0, even on a final-payment
         * row. Otherwise incoming rows get "+" and repay rows "*", so a "50.00" credit with repay
         * shows "+50.00*".
         */
        public String getAmountLabel() {
            String value = isSecondary ? payment.formattedBalloonAmount : payment.formattedAmount;

            if (payment.repay && payment.amount == 0) {
                return "Repay";
            } else {
                value = (isIncoming() ? "+" : "") + value + (payment.repay ? "*" : "");
            }

            return value;
        }

        public String getDescription() {
            // Credit or not, the named account is the source, which the money comes from.
            return String.format("%s, FROM %s", getDateLabel(), getAccountName());
        }

        /**
         * A blank party name, as when no account is chosen, never matches. Otherwise a match on
         * either the target number or the target identifier is enough.
         */
        public boolean isSameAccount() {
            return AppUtils.isNotBlank(partyName) &&
                    (partyName.equals(payment.target) || partyName.equals(payment.targetIdentifier));
        }
    }
}
