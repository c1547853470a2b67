/*
 * Gson-mapped response listing biller details. Each entry has a name and number, plus an allowed
 * length range, guidance text and data type for each of particulars, code and reference, along
 * with closure status.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import app.support.AppUtils;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class BillerDetailsResponse extends ResponseBase {
	@SerializedName(value = "BespokeResponse")
	public BillerDetails[] details;

	public static class BillerDetails {
		@SerializedName(value = "BillerCode")
		public String billerCode;

		@SerializedName(value = "Name")
		public String name;

		@SerializedName(value = "Number")
		public String number;

		/**
		 * A member missing from the JSON leaves its length bound at 0.
		 */
		@SerializedName(value = "ParticularsMinLength")
		public int particularsMinLength;

		@SerializedName(value = "ParticularsMaxLength")
		public int particularsMaxLength;

		@SerializedName(value = "ParticularsGuidance")
		public String particularsGuidance;

		@SerializedName(value = "ReferenceMinLength")
		public int referenceMinLength;

		@SerializedName(value = "ReferenceMaxLength")
		public int referenceMaxLength;

		@SerializedName(value = "ReferenceGuidance")
		public String referenceGuidance;

		@SerializedName(value = "CodeMinLength")
		public int codeMinLength;

		@SerializedName(value = "CodeMaxLength")
		public int codeMaxLength;

		@SerializedName(value = "CodeGuidance")
		public String codeGuidance;

		@SerializedName(value = "ParticularsDataType")
		public String particularsDataType;

		@SerializedName(value = "CodeDataType")
		public String codeDataType;

		@SerializedName(value = "ReferenceDataType")
		public String referenceDataType;

		@SerializedName(value = "IsClosed")
		public boolean closed;

		@SerializedName(value = "StatusInformation")
		public String statusInformation;

		/**
		 * Unavailable only when the biller is closed and also has non-blank status information; a
		 * closed biller with blank information counts as available.
		 */
		public boolean isUnavailable() {
			return !AppUtils.isBlank(statusInformation) && closed;
		}
	}
}
