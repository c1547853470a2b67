/*
 * Declares a lifecycle-aware tax payment view. Some methods work out data for a payment: the
 * latest date from an array of Year values, the years for a TaxType, and a date-frequency
 * configuration for a TaxPayment. Others act on a payment, such as selecting it, reacting to a
 * change, or showing its details or an error. It also exposes a date picker, a loading indicator
 * and yes-or-no checks on date and reference strings. Each operation takes what it needs as an
 * argument rather than reading shared state here.
 */
package app.contract;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.Year;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig;

public interface TaxPaymentView extends LifecycleView {
    Date getLatestDate(Year[] years);

    void onPaymentSelected(TaxPayment taxPayment);

    DateFrequencyConfig getDateFrequencyConfig(TaxPayment taxPayment);

    void showDatePicker();

    void showPaymentDetails(TaxPayment taxPayment);

    void showPaymentError(TaxPayment taxPayment);

    Year[] getYears(TaxType type);

    void showLoading();

    /**
     * The parameter is named message, but the method checks whether the string is a valid date and
     * returns the result as a boolean.
     */
    boolean isValidDate(String message);

    boolean isValidReference(String ref);

    void onPaymentChanged(TaxPayment taxPayment);
}
