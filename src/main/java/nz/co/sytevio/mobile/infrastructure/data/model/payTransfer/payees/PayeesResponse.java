package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import app.support.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

/**
 * Response to a payees request. The list comes from the "BespokeResponse" key.
 */
public class PayeesResponse extends ResponseBase {
	@SerializedName(value = "BespokeResponse")
	public Payee[] payees;

	/**
	 * Payee as returned by the server or built from a Payment. Code, part and ref each exist
	 * twice, in a target form and a plain form, and the setters keep both in step.
	 */
	public static class Payee implements Serializable, Cloneable {
		@SerializedName(value = "TargetCode")
		String targetCode;
		@SerializedName(value = "TargetPart")
		String targetPart;
		@SerializedName(value = "TargetRef")
		String targetRef;
        @SerializedName(value = "Key")
        public String key;
		@SerializedName(value = "Number")
		public String number;
		@SerializedName(value = "Identifier")
		public String identifier;
		@SerializedName(value = "Name")
		public String name;
		@SerializedName(value = "Description")
		public String description;
		@SerializedName(value = "BillerCode")
		public String billerCode;
		@SerializedName(value = "IsCompany")
		public boolean company;
		@SerializedName(value = "IsBillerClosed")
		public boolean billerClosed;
		public boolean scheduled;
		public boolean deferred;
		@SerializedName(value = "Code")
		String code;
		@SerializedName(value = "Part")
		String part;
		@SerializedName(value = "Ref")
		String ref;
		@SerializedName(value = "SourcePart")
		public String sourcePart;
		@SerializedName(value = "SourceCode")
		public String sourceCode;
		@SerializedName(value = "SourceRef")
		public String sourceRef;
		@SerializedName(value = "IsTaxPayee")
		public boolean taxPayee;
		public boolean editable;

		public Payee() {
		}

        /**
         * Creates a new instance from the specified payment object.
         *
         * @param payment The payment object to use as a template.
         */
        public Payee(Payment payment) {
            // A payee key here makes isPersisted true and drives equals and hashCode.
            key = payment.getPayeeCode();
            number = payment.getTargetAccount();
            identifier = payment.getIdentifier();
            name = payment.getTargetName();
            description = payment.getPayeeDescription();
            billerCode = payment.getBillerCode();
            company = payment.isCompanyPayment();
            billerClosed = payment.isBillerClosed();
            // scheduled mirrors the payment's payee-validation-error flag, and deferred mirrors
            // isPersistIfInferenceHolds.
            scheduled = payment.hasPayeeValidationErrorFlag();
            deferred = payment.isPersistIfInferenceHolds();

            StatementDetail detail = payment.getTargetStatementDetail();

            if (detail != null) {
                setPart(detail.particulars);
                setCode(detail.code);
                setRef(detail.reference);
            }

            detail = payment.getSourceStatementDetail();

            if (detail != null) {
                sourcePart = detail.particulars;
                sourceCode = detail.code;
                sourceRef = detail.reference;
            }

            // An authority number also marks the payee as persisted, even when it has no key.
            editable = payment.hasAuthorityNumber();
        }

        public StatementDetail toSourceDetail() {
			StatementDetail detail = new StatementDetail();
			detail.particulars = sourcePart;
			detail.code = sourceCode;
			detail.reference = sourceRef;
			return detail;
		}

		/**
		 * Gets a value indicating whether the specified object equals the current instance.
		 *
		 * @param o The object to compare with the current instance.
		 * @return true if the specified object equals the current instance; otherwise, false.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Payee that = (Payee) o;
			boolean equals;

			// With a key, only keys are compared. Otherwise a differing non-blank number decides,
			// and failing that, name and billerCode. Equality is judged from this side's fields,
			// so a.equals(b) can differ from b.equals(a).
			if (!AppUtils.isBlank(key)) {
				equals = key.equals(that.key);
			} else if (!AppUtils.isBlank(number) && !number.equals(that.number)) {
                equals = false;
            } else {
				equals = (name != null ? name.equals(that.name) : that.name == null) &&
						(billerCode != null ? billerCode.equals(that.billerCode) : that.billerCode == null);
			}

			return equals;
		}

		/**
		 * Looks only at deferred, name, number and description. Code, part, ref and billerCode
		 * changes are not reported.
		 */
		public boolean hasChanged(Payee that) {
			boolean hasChanged = deferred != that.deferred;
			hasChanged |= !AppUtils.equalsNullSafe(name, that.name);
			hasChanged |= !AppUtils.equalsNullSafe(number, that.number);
			hasChanged |= !AppUtils.equalsNullSafe(description, that.description);
			return hasChanged;
		}

		@Override
		public int hashCode() {
			int result = 0;

			// Hashes the key alone when present, matching the key branch of equals.
			if (!AppUtils.isBlank(key)) {
                result = key.hashCode();
            } else {
				result = 31 * result + (name != null ? name.hashCode() : 0);
				result = 31 * result + (billerCode != null ? billerCode.hashCode() : 0);
			}

			return result;
		}

		/*
		    Biller has both a TargetCode and a Code property.
		 */
		public String resolveCode() {
			// Prefers code over targetCode and never returns null. Blank in both gives "".
			String value = !AppUtils.isBlank(code) ? code : targetCode;
			return AppUtils.isBlank(value) ? "" : value;
		}

        /**
         * Note the argument order: the second argument wins when it is non-blank.
         */
        public static String pickNonEmpty(String fallback, String preferred) {
            return !AppUtils.isBlank(preferred) ? preferred : fallback;
        }

        /**
         * Returns null when the dependency is blank, otherwise the value unchanged, even if the
         * value itself is blank.
         */
        public static String valueWhenPresent(String value, String dependency) {
            return AppUtils.isBlank(dependency) ? null : value;
        }

        /**
         * Description wins over name when it is non-blank.
         */
        public String getDisplayName() {
            return pickNonEmpty(name, description);
        }

		/*
		    Biller has both a TargetPart and a Part property.
		 */
		public String resolvePart() {
			String value = !AppUtils.isBlank(part) ? part : targetPart;
			return AppUtils.isBlank(value) ? "" : value;
		}

		/**
		 * Same precedence as resolveCode: ref over targetRef, and "" when both are blank.
		 */
		public String resolveRef() {
			String value = !AppUtils.isBlank(ref) ? ref : targetRef;
			return AppUtils.isBlank(value) ? "" : value;
		}

		/**
		 * Never contains nulls, because each resolver falls back to "".
		 */
		public StatementDetail toTargetDetail() {
			StatementDetail detail = new StatementDetail();
			detail.particulars = resolvePart();
			detail.code = resolveCode();
			detail.reference = resolveRef();
			return detail;
		}

		/**
		 * Sets the specified value as both TargetCode and Code
		 *
		 * @param value The value to assign.
		 */
		public void setCode(String value) {
			targetCode = value;
			code = value;
		}

		public void setPart(String value) {
			targetPart = value;
			part = value;
		}

		public void setRef(String value) {
			targetRef = value;
			ref = value;
		}

		/**
		 * Gets a value indicating whether this payee is active.
		 *
		 * @return true if this payee is active; otherwise, false.
		 */
		public boolean isActive() {
			// Tax payees and closed billers are never active.
			return !taxPayee && !billerClosed;
		}

        /**
         * Gets a value indicating whether the Payee has been persisted.
         *
         * @return true if the payee has been persisted; otherwise, false.
         */
        public boolean isPersisted() {
            return !AppUtils.isBlank(key) || editable;
        }

        /**
         * Creates a new object that is a copy of the current instance.
         *
         * @return A new object that is a copy of this instance.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Shallow copy from Object.clone. Fields are shared, not duplicated.
            return super.clone();
        }

        /**
         * Gets a value indicating whether the payee is valid.
         *
         * @return true if the payee is valid; otherwise, false.
         */
        public boolean isValid() {
            // Company payees need a name and biller code. Others need a name and a well-formed
            // account number. isNotBlank(number) runs first, so isValidNumber never sees null from
            // here.
            return company ? (!AppUtils.isBlank(name) && !AppUtils.isBlank(billerCode)) : (AppUtils.isNotBlank(number)
                    && AppUtils.isNotBlank(name) && isValidNumber());
        }

        /**
         * Expects 2-4-7-2 digit groups with dashes, e.g. "12-3456-7890123-00". Suffixes of 3
         * digits or missing dashes fail. A null number throws.
         */
        public boolean isValidNumber() {
            String pattern = "^[0-9]{2}-[0-9]{4}-[0-9]{7}-[0-9]{2}$";
            return Pattern.matches(pattern, number);
        }
    }
}
