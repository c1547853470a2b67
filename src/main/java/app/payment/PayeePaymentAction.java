/*
 * Copies a payee's key, number, name, biller and company data and several flags onto a Payment. It
 * then attaches two new StatementDetail objects: the target one from the payee's resolve methods
 * and the source one from its raw source fields.
 */
package app.payment;

import app.support.AppUtils;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

/**
 * Applies the details of a selected payee to a payment.
 */
public class PayeePaymentAction implements PaymentAction {
    private PayeesResponse.Payee payee;

    public PayeePaymentAction(PayeesResponse.Payee payee) {
        this.payee = payee;
    }

    @Override
    public void applyTo(Payment payment) {
        payment.setPayeeCode(payee.key);
        payment.setTargetAccount(payee.number);
        payment.setTargetName(payee.name);
        payment.setBillerCode(payee.billerCode);
        payment.setPayeeDescription(payee.description);
        payment.setCompany(payee.company);
        payment.setHasPayeeValidationError(payee.scheduled);
        payment.setBillerClosed(payee.billerClosed);

        StatementDetail statementDetail = new StatementDetail();
        statementDetail.particulars = payee.resolvePart();
        statementDetail.code = payee.resolveCode();
        statementDetail.reference = payee.resolveRef();
        payment.setTargetStatementDetail(statementDetail);

        // A second new instance, so the target and source details never share one object.
        statementDetail = new StatementDetail();
        statementDetail.particulars = payee.sourcePart;
        statementDetail.code = payee.sourceCode;
        statementDetail.reference = payee.sourceRef;
        payment.setSourceStatementDetail(statementDetail);
        // True when AppUtils.isBlank reports the key blank, false for a payee with a key.
        payment.setInfersNewPayee(AppUtils.isBlank(payee.key));
        payment.setPersistIfInferenceHolds(payee.deferred);
        // Statement details are marked valid only for payees whose company flag is false.
        payment.setAreStatementDetailsValid(!payee.company);
    }
}
