/*
 * Captures a target account number and identifier once and writes both onto any Payment passed to
 * applyTo.
 */
package app.payment;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;

/**
 * The payment action for account.
 */
public class AccountPaymentAction implements PaymentAction {
    private final String accountNumber;
    private final String accountIdentifier;

    public AccountPaymentAction(String number,
                                String identifier) {
        accountNumber = number;
        accountIdentifier = identifier;
    }

    /**
     * Copies the two fields at construction, so later reassignment of the account's fields is not
     * seen; a null account throws.
     */
    public AccountPaymentAction(Account account) {
        accountNumber = account.number;
        accountIdentifier = account.identifier;
    }

    @Override
    public void applyTo(Payment payment) {
        payment.setTargetAccount(accountNumber);
        payment.setTargetAccountIdentifier(accountIdentifier);
    }
}
