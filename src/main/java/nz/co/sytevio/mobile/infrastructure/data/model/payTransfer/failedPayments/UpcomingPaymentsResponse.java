/*
 * Gson-mapped response holding an array of scheduled payments. Each entry describes a source, a
 * target, amounts, dates, a status and permission flags, and has three helpers that turn its raw
 * status and amount fields into display values. Gson fills the public fields by their serialized
 * names, and the helpers only read those fields, so their results depend on what deserialization
 * set. The nested type is Serializable, so an entry can be written with Java serialization on its
 * own.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Gson leaves this null when the JSON has no BespokeResponse member.
 */
public class UpcomingPaymentsResponse extends ResponseBase {
	@SerializedName(value = "BespokeResponse")
	public UpcomingPayment[] payments;

	public static class UpcomingPayment implements Serializable {
		@SerializedName(value = "TargetDisplay")
		public String targetDisplay;
		@SerializedName(value = "TargetName")
		public String targetName;
		@SerializedName(value = "TargetIdentifier")
		public String targetIdentifier;
		@SerializedName(value = "TargetParticulars")
		public String targetParticulars;
		@SerializedName(value = "TargetCode")
		public String targetCode;
		@SerializedName(value = "TargetReference")
		public String targetReference;
		@SerializedName(value = "Status")
		public String status;
		@SerializedName(value = "StatusDescription")
		public String statusDescription;
		/**
		 * Raw numeric amount; getDisplayAmount builds its text from formattedAmount, not from this
		 * value.
		 */
		@SerializedName(value = "Amount")
		public double amount;
		@SerializedName(value = "FormattedAmount")
		public String formattedAmount;
		@SerializedName(value = "EndDate")
		public Date endDate;
		@SerializedName(value = "StartDate")
		public Date startDate;
		@SerializedName(value = "Frequency")
		public String frequency;
		@SerializedName(value = "IsRepay")
		public boolean repay;
		@SerializedName(value = "Balloons")
		public boolean balloons;
		@SerializedName(value = "BalloonAmount")
		public double balloonAmount;
		@SerializedName(value = "FormattedBalloonAmount")
		public String formattedBalloonAmount;
		@SerializedName(value = "BalloonDate")
		public Date balloonDate;
		@SerializedName(value = "Type")
		public String type;
		@SerializedName(value = "NextDateIfDeferred")
		public Date nextDateIfDeferred;
		@SerializedName(value = "CanEdit")
		public boolean canEdit;
		@SerializedName(value = "CanDefer")
		public boolean canDefer;
		@SerializedName(value = "CanDelete")
		public boolean canDelete;
		@SerializedName(value = "IsCompany")
		public boolean company;
		@SerializedName(value = "BillerCode")
		public String billerCode;
		@SerializedName(value = "IsCredit")
		public boolean credit;
		@SerializedName(value = "Originator")
		public String originator;
		@SerializedName(value = "PostAsTotal")
		public boolean postAsTotal;
		@SerializedName(value = "IsTaxPayment")
		public boolean taxPayment;
		@SerializedName(value = "AuthorityNumber")
		public String authorityNumber;
		@SerializedName(value = "Identifier")
		public String identifier;
		@SerializedName(value = "Source")
		public String source;
		@SerializedName(value = "SourceDisplay")
		public String sourceDisplay;
		@SerializedName(value = "SourceName")
		public String sourceName;
		@SerializedName(value = "SourceIdentifier")
		public String sourceIdentifier;
		@SerializedName(value = "SourceParticulars")
		public String sourceParticulars;
		@SerializedName(value = "SourceCode")
		public String sourceCode;
		@SerializedName(value = "SourceReference")
		public String sourceReference;
		@SerializedName(value = "Target")
		public String target;

		/**
		 * The literal is the receiver, so a null status gives false instead of throwing; the
		 * comparison is exact and case-sensitive.
		 */
		public boolean isFailedOrRetrying() {
			return "Failed".equals(status) || "Retrying".equals(status);
		}

		/**
		 * Appends an asterisk for repay payments, e.g. formattedAmount "$50.00" with repay true
		 * gives "$50.00*". String concatenation turns a null formattedAmount into "null" or
		 * "null*".
		 */
		public String getDisplayAmount() {
			return formattedAmount + (repay ? "*" : "");
		}

		/**
		 * Only the exact status "Retrying" selects the retry message; "Failed", null and every
		 * other status select the general failed-payment message.
		 */
		public int getMessageResId() {
			return "Retrying".equals(status)
					? R.string.kb_failed_payment_retry_message
					: R.string.kb_failed_payment_message;
		}
	}
}
