/*
 * Builds a payment or transfer receipt from a Payment. It either pushes the receipt to a
 * ReceiptView or renders it to a file through the ReceiptExporter for sharing or saving. Source
 * and target accounts are looked up in the account repository: by identifier when the
 * isBiometricEnabled flag is on, by number otherwise. A target that is not found marks the payment
 * as external, which decides the Payment/Transfer labels, the status message and the names shown.
 * setPayment and setView must be called before showReceipt, shareReceipt or downloadReceipt. A
 * missing source account raises IllegalStateException during row building, and each public entry
 * point turns that into view.showShareError.
 */
package nz.co.sytevio.mobile.ui.payTransfer.presenters;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import app.support.AppFileManager;
import app.support.AppUtils;
import app.support.StringUtils;

import app.banking.repository.AccountsView;

import app.eventbus.FeatureFlags;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.payments.contract.DateSource;

import receipt.ReceiptDetailItem;
import receipt.ReceiptEntry;
import receipt.ReceiptHeaderItem;

import receipt2.ReceiptExporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class PaymentReceiptPresenter {

    private final ReceiptExporter receiptGenerator;
    private final Context context;
    private final AccountsView accountRepository;
    private final DateSource scheduleChecker;
    private final AnalyticsTracker analyticsTracker;
    private final AppFileManager fileStore;
    private Payment payment;
    /**
     * Authorisers passed to setPayment. A non-empty array means the payment is waiting for them:
     * the summary reads "waiting authorisation", the status message lists them, and the authorised
     * indicator is hidden.
     */
    private String[] authorisers;
    private FeatureFlags settings;
    private ReceiptView view;
    /**
     * Class names of share targets for which shareReceipt keeps the view open; any other target
     * dismisses the view before sharing.
     */
    private Collection<String> processingIds;

    public PaymentReceiptPresenter(Context context, AccountsView accountRepository, DateSource scheduleChecker,
                                   ReceiptExporter receiptGenerator, AnalyticsTracker analyticsTracker,
                                   AppFileManager fileStore, Collection<String> processingIds, FeatureFlags settings) {
        this.context = context;
        this.accountRepository = accountRepository;
        this.scheduleChecker = scheduleChecker;
        this.receiptGenerator = receiptGenerator;
        this.analyticsTracker = analyticsTracker;
        this.fileStore = fileStore;
        this.processingIds = processingIds;
        this.settings = settings;
    }

    private static final Logger LOG = LoggerFactory.getLogger(PaymentReceiptPresenter.class);

    public void setView(ReceiptView view) {
        this.view = view;
    }

    /**
     * Each call queries the repository again, and null means not found. With the flag on, the
     * source account is found by identifier and the target goes through findTargetAccount. With
     * the flag off, both are found by account number.
     */
    private Account findAccount(Payment payment, AccountType type) {
        if (type == AccountType.SOURCE) {
            return settings.isBiometricEnabled() ? accountRepository.getAccountById(payment.getSourceAccountIdentifier()) : accountRepository.getAccountByNumber(payment.getSourceAccount());
        }
        return settings.isBiometricEnabled() ? findTargetAccount(payment) : accountRepository.getAccountByNumber(payment.getTargetAccount());
    }

    /**
     * Finds the target account by its identifier, falling back to the account number when no identifier is set.
     *
     * @param payment the payment which contains the target account details
     * @return the target account, or null if it is not in the repository
     */
    private Account findTargetAccount(Payment payment) {
        // Reached only from findAccount when isBiometricEnabled is on.
        return payment.getTargetAccountIdentifier() != null ? accountRepository.getAccountById(payment.getTargetAccountIdentifier()) : accountRepository.getAccountByNumber(payment.getTargetAccount());
    }

    /**
     * Chooses the number shown in the To row. A known target gives its display number, masked for
     * credit cards. An unknown target gives the payment's raw target account when the biller code
     * is null or empty. A biller payment gives null, which drops the number from the row.
     */
    private String describeCounterparty(Payment payment, Account targetAccount) {
        return targetAccount != null ? getAccountNumber(targetAccount) : payment.getBillerCode() == null || payment.getBillerCode().equals("") ? payment.getTargetAccount() : null;
    }

    /**
     * Rows come out in this order: Amount, To, From, Date, an optional Frequency, an optional End
     * date, then the "Their statement" header with Particulars, Code and Reference.
     */
    private ReceiptEntry[] buildReceiptRows() {
        List<ReceiptEntry> entries = new ArrayList<>();
        Account sourceAccount = findAccount(payment, AccountType.SOURCE);

        // The receipt cannot be built without a source account. showReceipt catches this exception
        // and shows the share error instead.
        if (sourceAccount == null) {
            throw new IllegalStateException("Source account not found. Account repository may be empty.");
        }

        String formattedAmount = AppUtils.createCurrencyFormat().format(payment.getAmount());

        entries.add(new ReceiptDetailItem("Amount", formattedAmount));

        String targetAccountName;
        String targetAccountNumber;
        Account targetAccount = findAccount(payment, AccountType.TARGET);

        // For an external payee, the payee description is used, falling back to the payment's
        // target name when the description is empty.
        if (targetAccount == null) {
            targetAccountName = StringUtils.defaultIfEmpty(payment.getPayeeDescription(), payment.getTargetName());
        } else {
            targetAccountName = targetAccount.name;
        }

        targetAccountNumber = describeCounterparty(payment, targetAccount);

        entries.add(targetAccountNumber != null ? new ReceiptDetailItem("To", targetAccountName, targetAccountNumber) : new ReceiptDetailItem("To", targetAccountName));

        String sourceAccountName = sourceAccount.name;
        String sourceAccountNumber = getAccountNumber(sourceAccount);

        entries.add(new ReceiptDetailItem("From", sourceAccountName, sourceAccountNumber));

        DateFormat dateFormat = DateFormat.EEE_d_MMM_YY;

        entries.add(new ReceiptDetailItem("Date", dateFormat.format(payment.getStartDate())));

        // A frequency row appears only for recurring payments; once-off or missing frequencies are
        // omitted.
        if (payment.getFrequency() != null && !payment.getFrequency().isOnceOff()) {
            entries.add(new ReceiptDetailItem("Frequency", payment.getFrequency().value));
        }

        if (payment.getEndDate() != null) {
            entries.add(new ReceiptDetailItem("End date", dateFormat.format(payment.getEndDate())));
        }

        // The target statement detail must be non-null. Empty particulars, code or reference are
        // shown as a dash placeholder so each row still has a value.
        StatementDetail targetDetails = payment.getTargetStatementDetail();

        entries.add(new ReceiptHeaderItem("Their statement"));
        entries.add(new ReceiptDetailItem("Particulars", StringUtils.defaultIfEmpty(targetDetails.particulars, "\u2013")));
        entries.add(new ReceiptDetailItem("Code", StringUtils.defaultIfEmpty(targetDetails.code, "\u2013")));
        entries.add(new ReceiptDetailItem("Reference", StringUtils.defaultIfEmpty(targetDetails.reference, "\u2013")));

        return entries.toArray(new ReceiptEntry[entries.size()]);
    }

    private File createReceiptFile(String status, ReceiptEntry[] receiptRows, String statusMessage) throws IOException, OutOfMemoryError {
        // Always uses the same cache path, receipts/receipts.png, so each generation writes to one
        // file name. IOException and OutOfMemoryError propagate to shareReceipt and
        // downloadReceipt, which log them and show the share error.
        String receiptFilePath = fileStore.getCacheFile("receipts", "receipts.png", checkStoragePermission());

        return receiptGenerator.generate(status, receiptRows, statusMessage, receiptFilePath);
    }

    /**
     * Picks one of four messages. With authorisers ["A", "B"], the result is the payment or
     * transfer authorising text, followed by " A, B.". With no authorisers, a credit-card target
     * whose start date scheduleChecker accepts gets the credit-card message. Any other external
     * payment gets the processing-time message, and any other transfer gets null.
     */
    private String buildStatusMessage(Payment payment, String[] authorisers) {
        String statusMessage;
        Account targetAccount = findAccount(payment, AccountType.TARGET);
        boolean externalPayment = targetAccount == null;

        if (authorisers != null && authorisers.length > 0) {
            String failedMessage = context.getString(externalPayment ? R.string.kb_authorizing_payment_part_message : R.string.kb_authorizing_transfer_part_message);
            String authPeriod = StringUtils.joinArray(authorisers, ", ");
            statusMessage = String.format("%s %s.", failedMessage, authPeriod);
        } else if (targetAccount != null && targetAccount.isCreditCard() && scheduleChecker.isDateValid(payment.getStartDate())) {
            statusMessage = context.getString(R.string.kb_extra_credit_card_confirmation_message);
        } else {
            statusMessage = externalPayment ? context.getString(R.string.kb_payment_processing_time_message) : null;
        }
        return statusMessage;
    }

    private enum AccountType {
        SOURCE,
        TARGET
    }

    /**
     * Combines the type label with a state. For example, a once-off transfer with an accepted
     * start date gives "Transfer successful", a recurring external payment gives "Payment set up",
     * and any authorisers give "Payment waiting authorisation" or "Transfer waiting
     * authorisation".
     */
    private String buildSummary(Payment payment, String[] authorisers) {
        String middlePart;
        if (authorisers == null || authorisers.length <= 0) {
            middlePart = scheduleChecker.isDateValid(payment.getStartDate()) && (this.payment.getFrequency() == null || this.payment.getFrequency().isOnceOff()) ? "successful" : "set up";
        } else {
            middlePart = "waiting authorisation";
        }
        return getTypeLabel(payment) + " " + middlePart;
    }

    private String getAccountNumber(Account account) {
        return account.isCreditCard() ? account.obfuscatedNumber : account.number;
    }

    /**
     * Repeats the target lookup regardless of which account is passed in. In an external payment,
     * both the source and an unknown target use shareName. In a transfer, both use name.
     */
    private String getDisplayName(Payment payment, Account account) {
        boolean externalPayment = findAccount(payment, AccountType.TARGET) == null;
        return externalPayment ? account.shareName : account.name;
    }

    /**
     * Title, subtitle and status are computed first. If row building fails, nothing is set on the
     * view except the share error, and the method returns.
     */
    public void showReceipt() {
        String title = getReceiptTitle(payment);
        String subtitle = getReceiptHeading(payment);
        String status = buildSummary(payment, authorisers);
        ReceiptEntry[] items;

        try {
            items = buildReceiptRows();
        } catch (IllegalStateException e) {
            view.showShareError();
            return;
        }

        String statusMessage = buildStatusMessage(payment, authorisers);

        view.updateScreenName(title);
        view.setSubtitle(subtitle);
        view.setStatus(status);
        view.setRows(items);
        view.setMessage(statusMessage);

        // The authorised indicator is shown only when no authorisers are pending.
        boolean isCompleted = authorisers == null || authorisers.length == 0;
        view.setAuthorisedVisible(isCompleted);
    }

    /**
     * Must be called before any receipt is shown, shared or downloaded. failedAuthorisers may be
     * null or empty for a completed payment.
     */
    public void setPayment(Payment payment, String[] failedAuthorisers) {
        this.payment = payment;
        this.authorisers = failedAuthorisers;
    }

    private String getTypeLabel(Payment payment) {
        boolean isPayment = findAccount(payment, AccountType.TARGET) == null;
        return isPayment ? "Payment" : "Transfer";
    }

    private String getReceiptTitle(Payment payment) {
        boolean isPayment = findAccount(payment, AccountType.TARGET) == null;
        return isPayment ? "Payment Receipt" : "Transfer Receipt";
    }

    private String getReceiptHeading(Payment payment) {
        return String.format("%s Receipt", getTypeLabel(payment));
    }

    /**
     * requestId must be a flattened component name of the form package/class, because its class
     * name is taken from ComponentName.unflattenFromString. The view is dismissed unless that
     * class is in processingIds, and sharing still goes ahead afterwards.
     */
    public void shareReceipt(String requestId) {
        if (!processingIds.contains(ComponentName.unflattenFromString(requestId).getClassName())) {
            dismissView();
        }

        try {
            Uri receiptUri = getReceiptUri();
            // The MIME type comes from the exporter; requestId is handed back to the view
            // unchanged.
            view.shareFile(receiptUri, receiptGenerator.getType(), requestId);
        } catch (IOException | OutOfMemoryError e) {
            LOG.error("exception generating receipt", e);
            view.showShareError();
        } catch (IllegalStateException e) {
            view.showShareError();
        }
    }

    /**
     * Uses the same generation path as shareReceipt but saves the file and never dismisses the
     * view.
     */
    public void downloadReceipt() {
        try {
            Uri receiptUri = getReceiptUri();
            view.saveFile(receiptUri, receiptGenerator.getType());
        } catch (IOException | OutOfMemoryError e) {
            LOG.error("exception generating receipt", e);
            view.showShareError();
        } catch (IllegalStateException e) {
            view.showShareError();
        }
    }

    /**
     * Same rows as buildReceiptRows, except for names. An unknown target uses only the payment's
     * target name, while known targets and the source use getDisplayName. As a result, an external
     * payment's shared receipt shows the source account's shareName.
     */
    private ReceiptEntry[] buildShareNameRows() throws IllegalStateException {
        List<ReceiptEntry> entries = new ArrayList<>();
        Account sourceAccount = findAccount(payment, AccountType.SOURCE);

        if (sourceAccount == null) {
            throw new IllegalStateException("Source account not found. Account repository may be empty.");
        }

        String formattedAmount = AppUtils.createCurrencyFormat().format(payment.getAmount());

        entries.add(new ReceiptDetailItem("Amount", formattedAmount));

        String targetAccountName;
        String targetAccountNumber;
        Account targetAccount = findAccount(payment, AccountType.TARGET);

        if (targetAccount == null) {
            targetAccountName = payment.getTargetName();
        } else {
            targetAccountName = getDisplayName(payment, targetAccount);
        }

        targetAccountNumber = describeCounterparty(payment, targetAccount);

        entries.add(targetAccountNumber != null ? new ReceiptDetailItem("To", targetAccountName, targetAccountNumber) : new ReceiptDetailItem("To", targetAccountName));

        String sourceAccountName = getDisplayName(payment, sourceAccount);
        String sourceAccountNumber = getAccountNumber(sourceAccount);

        entries.add(new ReceiptDetailItem("From", sourceAccountName, sourceAccountNumber));

        DateFormat dateFormat = DateFormat.EEE_d_MMM_YY;

        entries.add(new ReceiptDetailItem("Date", dateFormat.format(payment.getStartDate())));

        if (payment.getFrequency() != null && !payment.getFrequency().isOnceOff()) {
            entries.add(new ReceiptDetailItem("Frequency", payment.getFrequency().value));
        }

        if (payment.getEndDate() != null) {
            entries.add(new ReceiptDetailItem("End date", dateFormat.format(payment.getEndDate())));
        }

        StatementDetail targetDetails = payment.getTargetStatementDetail();

        entries.add(new ReceiptHeaderItem("Their statement"));
        entries.add(new ReceiptDetailItem("Particulars", StringUtils.defaultIfEmpty(targetDetails.particulars, "\u2013")));
        entries.add(new ReceiptDetailItem("Code", StringUtils.defaultIfEmpty(targetDetails.code, "\u2013")));
        entries.add(new ReceiptDetailItem("Reference", StringUtils.defaultIfEmpty(targetDetails.reference, "\u2013")));

        return entries.toArray(new ReceiptEntry[entries.size()]);
    }

    // Always returns false; the file store is only touched when its first check passes.
    private boolean checkStoragePermission() {
        if (fileStore.isExternalStorageMounted()) {
            fileStore.hasExternalFilesDirs();
        }
        return false;
    }

    private Uri getReceiptUri() throws IOException {
        // A Uri the view already holds is reused; a file is generated only when the view returns
        // null.
        Uri receiptUri = view.getUri();

        if (receiptUri == null) {
            // Because checkStoragePermission returns false, getUri receives true as its second
            // argument.
            boolean useExternal = checkStoragePermission();
            String summary = buildSummary(payment, authorisers);
            // May throw IllegalStateException, which both callers catch alongside the I/O errors.
            ReceiptEntry[] items = buildShareNameRows();
            String message = buildStatusMessage(payment, authorisers);
            File file = createReceiptFile(summary, items, message);

            receiptUri = fileStore.getUri(file, !useExternal);
        }

        return receiptUri;
    }

    /**
     * The view may not be set yet, so the dismissal is skipped when it is null.
     */
    private void dismissView() {
        if (view != null) {
            view.dismiss();
        }
    }

    public interface ReceiptView {

        void updateScreenName(String title);

        void setSubtitle(String text);

        void setRows(ReceiptEntry[] entries);

        void setMessage(String message);

        void setStatus(String status);

        /**
         * completed is true when no authorisers are pending.
         */
        void setAuthorisedVisible(boolean completed);

        void shareFile(Uri uri, String mime, String requestId);

        void saveFile(Uri uri, String mime);

        /**
         * Returns an already available receipt Uri, or null so that the presenter generates the
         * file.
         */
        Uri getUri();

        void showShareError();

        void dismiss();
    }
}
