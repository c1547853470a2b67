/*
 * Describes one payment form type: it supplies resources and texts, formats account and frequency
 * labels, builds the PaymentAction for a chosen Account, and drives display, validation,
 * submission and navigation. The PayTransferView and Payment arrive through two setters that
 * PaymentBaseState stores for its subclasses.
 */
package app.payment;

import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig;

import payTransfer.presenters.PayTransferPresenter;

/**
 * This interface represents a screen for a type of payment.
 */
public interface PaymentScreen {
    String formatAccountLabel(AccountMatrixResponse.AccountMatrixEntry[] entries,
                              boolean lockedInBalance);

    AccountSelectorPayTransferConfig getAccountSelectorConfig();

    int getLayoutResId();

    String formatFrequency(ExtantLexiconResponse.PaymentFrequency frequency);

    boolean isAccountSelectable();

    int getDescriptionRes();

    int getTitle();

    boolean isScheduled();

    void dismissDialog();

    String getReferenceHint();

    void setAccountSelection(PayTransferPresenter.PayTransferView accountSelection);

    void clearFields();

    void showContent();

    void showError();

    String getButtonText();

    int getIconRes();

    void setPayment(Payment payment);

    String getHeading();

    /**
     * The returned action copies the account onto a Payment when applyTo is called;
     * AccountPaymentAction does this with the account number and identifier.
     */
    PaymentAction buildPaymentAction(Account account);

    /**
     * Receives the option values together with the currently chosen frequency.
     */
    void showFrequencyOptions(String[] values,
                              ExtantLexiconResponse.PaymentFrequency frequency);

    void showConfirmation();

    int getErrorMessageRes();

    /**
     * The date field's hint and its text until a date is picked (PaymentBaseState's, for every form).
     */
    int getRangeStart();

    /**
     * PaymentBaseState answers with kb_today_text.
     */
    int getRangeEnd();

    boolean isValidInput();

    void navigateBack();

    void submit();

    String getSummary();

    void refreshDetails();

    String getPayeeLabel();
}
