package policies;

import android.app.Application;

import app.support.AppUtils;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;

/**
 * Checks the statement details against the biller's rules: each field's length must lie within
 * the biller's minimum and maximum (a maximum of 0 means no limit) and its characters must fit the
 * data type ("Numeric" digits only, "Alphabetic" letters and spaces). The first error is the code,
 * the second the particulars and the third the reference. A failing field reports the biller's
 * guidance for it, or "Required" when the biller gives none and the field is empty.
 */
public class StatementDetailValidationPolicyImpl implements StatementDetailValidationPolicy {

    private final Application application;

    public StatementDetailValidationPolicyImpl(Application application) {
        this.application = application;
    }

    @Override
    public ValidationResult validate(StatementDetail statementDetail, BillerDetailsResponse.BillerDetails billerDetails) {
        ValidationResult.ValidationResultBuilder builder = new ValidationResult.ValidationResultBuilder();
        if (billerDetails == null || statementDetail == null) {
            return builder.build();
        }
        String codeError = check(statementDetail.code, billerDetails.codeMinLength, billerDetails.codeMaxLength,
                billerDetails.codeDataType, billerDetails.codeGuidance);
        if (codeError != null) {
            builder.withFirstError(codeError);
        }
        String particularsError = check(statementDetail.particulars, billerDetails.particularsMinLength,
                billerDetails.particularsMaxLength, billerDetails.particularsDataType, billerDetails.particularsGuidance);
        if (particularsError != null) {
            builder.withSecondError(particularsError);
        }
        String referenceError = check(statementDetail.reference, billerDetails.referenceMinLength,
                billerDetails.referenceMaxLength, billerDetails.referenceDataType, billerDetails.referenceGuidance);
        if (referenceError != null) {
            builder.withThirdError(referenceError);
        }
        return builder.build();
    }

    /** The error for one field, or null when it passes. */
    private String check(String value, int minLength, int maxLength, String dataType, String guidance) {
        String text = value == null ? "" : value.trim();
        boolean valid = text.length() >= minLength
                && (maxLength <= 0 || text.length() <= maxLength)
                && (text.isEmpty() || fitsType(text, dataType));
        if (valid) {
            return null;
        }
        return AppUtils.isBlank(guidance) ? application.getString(R.string.kb_required) : guidance;
    }

    private static boolean fitsType(String text, String dataType) {
        if ("Numeric".equals(dataType)) {
            return text.matches("\\d+");
        }
        if ("Alphabetic".equals(dataType)) {
            return text.matches("[\\p{L} ]+");
        }
        return true;
    }
}
