/*
 * Payment subtype for tax payments that adds a tax type, a reference, a tax number, a period
 * return date and a period code to the inherited payment fields. The no-argument and
 * upcoming-payment constructors each call initDefaults, and the copy constructor reaches it
 * through this(). getTargetStatementDetail rewrites the target statement detail from the tax
 * fields on every call. isValid combines inherited amount, biller and source checks with tax-type
 * rules, whose end-date requirement comes from isEndDateApplicable. equals and hashCode extend the
 * inherited ones with all five tax fields.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax;

import app.support.AppUtils;

import java.text.ParseException;
import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import app.validation2.PaymentReferenceValidator;

public class TaxPayment extends Payment {
	private TaxType taxType;
	private String reference;
	private String taxNumber;
	private Date taxPeriodReturn;
	private String periodCode;

	public TaxPayment() {
		initDefaults();
	}

	/**
	 * Returns the text after the last space, or all of it when there is no space, because
	 * lastIndexOf gives -1; e.g. "Pay income tax" gives "tax". A trailing space yields an empty
	 * string, and null text throws.
	 */
	public static String lastToken(String text) {
		return text.substring(text.lastIndexOf(' ') + 1);
	}

	/**
	 * True when there is no tax type or the type needs no reference; otherwise the tax number must
	 * pass the shared reference validator.
	 */
	private boolean hasValidTaxNumber() {
		return taxType == null || !taxType.hasReference || PaymentReferenceValidator.INSTANCE.isValidReference(taxNumber);
	}

	/**
	 * Sets three inherited flags; each constructor path runs this exactly once.
	 */
	private void initDefaults() {
		setInfersNewPayee(true);
		setAreStatementDetailsValid(true);
		setPersistIfInferenceHolds(false);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		TaxPayment payment = (TaxPayment) o;

		if (taxType != null ? !taxType.equals(payment.taxType) : payment.taxType != null)
			return false;
		if (reference != null ? !reference.equals(payment.reference) : payment.reference != null)
			return false;
		if (taxNumber != null ? !taxNumber.equals(payment.taxNumber) : payment.taxNumber != null)
			return false;
		if (taxPeriodReturn != null ? !taxPeriodReturn.equals(payment.taxPeriodReturn) : payment.taxPeriodReturn != null)
			return false;
		return periodCode != null ? periodCode.equals(payment.periodCode) : payment.periodCode == null;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (taxType != null ? taxType.hashCode() : 0);
		result = 31 * result + (reference != null ? reference.hashCode() : 0);
		result = 31 * result + (taxNumber != null ? taxNumber.hashCode() : 0);
		result = 31 * result + (taxPeriodReturn != null ? taxPeriodReturn.hashCode() : 0);
		result = 31 * result + (periodCode != null ? periodCode.hashCode() : 0);
		return result;
	}

	/**
	 * taxType must be non-null, or the first dereference throws NullPointerException; a blank
	 * allowableEndDates is also rejected with NullPointerException. The four period names require
	 * a period return date, "NA" does not, and any other value throws IllegalArgumentException.
	 * Matching is exact and case-sensitive.
	 */
	public boolean isEndDateApplicable() {
		if (AppUtils.isBlank(taxType.allowableEndDates)) {
			throw new NullPointerException("Allowable end dates are null");
		}

		switch (taxType.allowableEndDates) {
			case "Bimonthly":
			case "Monthly":
			case "Quarterly":
			case "Yearly":
				return true;
			case "NA":
				return false;
			default:
				throw new IllegalArgumentException("Allowable end date not known: " + taxType.allowableEndDates);
		}
	}

	/**
	 * Blank input leaves the current date unchanged rather than clearing it; non-blank text that
	 * does not fit the day-month-year pattern throws ParseException.
	 */
	public void parseTaxPeriodReturn(String value) throws ParseException {
		if (AppUtils.isNotBlank(value))
			taxPeriodReturn = DateFormat.ddMMyyyy.parse(value);
	}

	/**
	 * Reuses the inherited detail when one exists, otherwise creates one and stores it on the
	 * payment, so repeated calls rewrite the same object.
	 */
	@Override
	public StatementDetail getTargetStatementDetail() {
		StatementDetail detail = super.getTargetStatementDetail();

		if (detail == null) {
			detail = new StatementDetail();
			setTargetStatementDetail(detail);
		}

		detail.particulars = reference;
		// Without a tax type the reference is the formatted period date; the block below replaces
		// it when a tax type is present.
		detail.reference = DateFormat.ddMMyyyy.format(taxPeriodReturn);

		// With a tax type, the tax number becomes the code and the reference is cleared.
		if (taxType != null) {
			detail.code = taxNumber;
			detail.reference = null;

			// without a tax number, fall back to the tax type code and the period date
			if (AppUtils.isBlank(detail.code) && !taxType.hasReference) {
				// The leading space separates the type code from the date; with no period date the
				// code is the type code alone.
				String reference = taxPeriodReturn != null ? String.format(" %s", DateFormat.ddMMyyyy.format(taxPeriodReturn)) : "";
				detail.code = String.format("%s%s", taxType.code, reference);
			}
		}

		return detail;
	}

	@Override
	public boolean isValid() {
		// The reference must be non-blank and at least 8 characters long.
		boolean isValid = AppUtils.isNotBlank(reference) && reference.length() >= 8;
		isValid &= AppUtils.isNotBlank(getBillerCode());
		isValid &= AppUtils.isNotBlank(getSourceAccount()) || AppUtils.isNotBlank(getSourceAccountIdentifier());
		isValid &= getAmount() > 0;
		isValid &= taxType != null;
		isValid &= hasValidTaxNumber();
		// Because && short-circuits, isEndDateApplicable runs only after every earlier check
		// passed, so taxType is already non-null; a blank or unknown allowableEndDates still
		// throws from here.
		isValid = isValid && (!isEndDateApplicable() || taxPeriodReturn != null);
		return isValid;
	}

	/**
	 * targetParticulars becomes the tax reference and targetReference is parsed as the period
	 * date, so malformed date text makes construction throw ParseException. The tax type and tax
	 * number stay unset.
	 */
	public TaxPayment(UpcomingPaymentsResponse.UpcomingPayment payment,
					  ExtantLexiconResponse.PaymentFrequency frequency, String periodCode) throws ParseException {
		super(payment, frequency);
		initDefaults();
		this.periodCode = periodCode;
		reference = payment.targetParticulars;
		parseTaxPeriodReturn(payment.targetReference);
	}

	/**
	 * Copies source account, amount, source detail, frequency and dates; the tax fields stay null,
	 * so isValid fails until a tax type and a reference are set.
	 */
	public TaxPayment(Payment payment) {
		this();
		setSourceAccount(payment.getSourceAccount());
		setSourceAccountIdentifier(payment.getSourceAccountIdentifier());
		setAmount(payment.getAmount());
		setSourceStatementDetail(payment.getSourceStatementDetail());
		setFrequency(payment.getFrequency());
		setStartDate(payment.getStartDate());
		setEndDate(payment.getEndDate());
	}

	/**
	 * Every tax payment reports itself deprecated, regardless of its state.
	 */
	@Override
	public boolean isDeprecated() {
		return true;
	}

	/**
	 * Compares only allowableEndDates, not the code, so two types with the same period scheme
	 * match. Throws if the argument is null, or if this type is set but its allowableEndDates is
	 * null.
	 */
	public boolean hasSameTaxType(TaxType taxType) {
		return this.taxType != null && this.taxType.allowableEndDates.equals(taxType.allowableEndDates);
	}

	public String getReference() {
		return reference;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public Date getTaxPeriodReturn() {
		return taxPeriodReturn;
	}

	public TaxType getTaxType() {
		return taxType;
	}

	public String getPeriodCode() {
		return periodCode;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public void setTaxPeriodReturn(Date taxPeriodReturn) {
		this.taxPeriodReturn = taxPeriodReturn;
	}

	public void setTaxType(TaxType taxType) {
		this.taxType = taxType;
	}

	public void setPeriodCode(String periodCode) {
		this.periodCode = periodCode;
	}

	@Override
	public String toString() {
		// Appends only the period date to the inherited text.
		return super.toString() + "', mTaxPeriodReturn=" + taxPeriodReturn;
	}
}
