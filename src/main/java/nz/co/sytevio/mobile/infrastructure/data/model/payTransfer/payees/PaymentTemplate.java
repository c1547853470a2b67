/*
 * Serializable payment template holding a name, statement details, an amount, a payee, and
 * favourite and recurring flags. The class exposes only getters, so values are set through the
 * nested builder.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import java.io.Serializable;

/**
 * Represents a payment template.
 *
 */
public class PaymentTemplate implements Serializable {
	/**
	 * Each with-method writes straight into one template instance, and build returns that same
	 * instance. Calling build twice therefore yields one shared object, and with-calls made after
	 * build still change it.
	 */
	public static class Builder {

		private PaymentTemplate mTemplate;

		public Builder() {
			mTemplate = new PaymentTemplate();
		}

		/**
		 * Builds the payment template for this builder.
		 *
		 * @return The payment template.
		 */
		public PaymentTemplate build() {
			return mTemplate;
		}

		public Builder withAmount(double value) {
			mTemplate.amount = value;
			return this;
		}

		public Builder withFavourite(boolean value) {
			mTemplate.favourite = value;
			return this;
		}

		public Builder withRecurring(boolean value) {
			mTemplate.recurring = value;
			return this;
		}

		public Builder withPayee(PayeesResponse.Payee value) {
			mTemplate.payee = value;
			return this;
		}

		public Builder withTemplateName(String value) {
			mTemplate.templateName = value;
			return this;
		}

		public Builder withParticulars(String value) {
			mTemplate.particulars = value;
			return this;
		}

		public Builder withReference(String value) {
			mTemplate.reference = value;
			return this;
		}

		public Builder withCode(String value) {
			mTemplate.code = value;
			return this;
		}
	}

	private String templateName;
	private String particulars;
	private String reference;
	private String code;
	private boolean favourite;
	/**
	 * Kept by reference; Payee is Serializable, so the template serializes together with it.
	 */
	private PayeesResponse.Payee payee;
	private double amount;
	private boolean recurring;

	public PaymentTemplate() {
	}

	public double getAmount() {
		return amount;
	}

	/**
	 * Uses Double.toString, so 25 becomes "25.0" and 10000000 becomes "1.0E7".
	 */
	public String getAmountText() {
		return Double.toString(amount);
	}

	public PayeesResponse.Payee getPayee() {
		return payee;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getParticulars() {
		return particulars;
	}

	public String getReference() {
		return reference;
	}

	public String getCode() {
		return code;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public boolean isRecurring() {
		return recurring;
	}
}
