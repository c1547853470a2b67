/*
 * Models one payment or transfer: source and target accounts (each given as an account string or
 * as an identifier), amount, payee and biller details, a statement detail block for each side, and
 * an optional schedule. An instance is either built empty and filled through setters, or copied
 * from an upcoming payment record plus a frequency. isValid and the has/is predicates work out
 * readiness from combinations of fields, and hasTargetName in turn depends on hasTargetReference.
 * equals, hashCode and toString each cover all 23 fields, so a new field must be added to all
 * three to keep equal objects hashing alike.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer;

import app.support.AppUtils;

import java.io.Serializable;
import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

public class Payment implements Serializable {

    /**
     * Either this or sourceAccountIdentifier is enough to count as a source in isValid and
     * hasSourceAccount.
     */
    private String sourceAccount;
    private double amount;
    private String targetAccount;
    private String targetName;
    private String correlationId;
    /**
     * This flag and persistIfInferenceHolds are only stored, compared and printed here; no
     * predicate in this class reads them.
     */
    private boolean infersNewPayee;
    private boolean persistIfInferenceHolds;
    private String billerCode;
    private String payeeCode;
    private String payeeDescription;
    /**
     * Chooses the branch isValid takes for a named target: a biller code plus valid statement
     * details, or a target account with no payee error.
     */
    private boolean isCompany;
    /**
     * Set from outside the class; isValid reads it only for company payments with a target name.
     */
    private boolean areStatementDetailsValid;
    /**
     * Read by isValid only for non-company payments with a target name; a true value makes such a
     * payment invalid.
     */
    private boolean hasPayeeValidationError;
    /**
     * Created up front so the upcoming-payment constructor can write into its fields directly;
     * setters may later swap in another instance or null, which equals and hashCode both accept.
     */
    private StatementDetail sourceStatementDetail = new StatementDetail();
    private StatementDetail targetStatementDetail = new StatementDetail();
    private Date endDate;
    private Date startDate;
    /**
     * Together with startDate this decides hasSchedule; endDate plays no part in that check.
     */
    private ExtantLexiconResponse.PaymentFrequency frequency;
    /**
     * No predicate here reads this flag; it only feeds equals, hashCode and toString.
     */
    private boolean billerClosed;
    private String identifier;
    private String authorityNumber;
    /**
     * An alternative to targetAccount: hasTargetAccountDetails, isUnnamedTarget and the unnamed
     * branch of isValid accept either one.
     */
    private String targetAccountIdentifier;
    private String sourceAccountIdentifier;


    /**
     * Leaves every field at its default, so amount is 0 and isValid stays false until an amount
     * above zero is set.
     */
    public Payment() {
    }


    /**
     * @return true if the target details, a positive amount and a source account are all present
     */
    public boolean isValid() {
        // Example: targetName "X", targetAccount blank, billerCode "123", isCompany false.
        // hasTargetName is true because the biller code counts as a reference, but the non-company
        // branch needs targetAccount, so the result is false.
        boolean hasTargetDetails;
        // A non-null name with neither target account nor biller code fails hasTargetName and
        // drops to the else branch, which needs only an account or an identifier.
        if (hasTargetName()) {
            if (isCompany) {
                hasTargetDetails = !AppUtils.isBlank(billerCode)
                        && areStatementDetailsValid;
            } else {
                hasTargetDetails = !AppUtils.isBlank(targetAccount) && !hasPayeeValidationError;
            }
        } else {
            // By De Morgan's law this is true when at least one of the two is non-blank.
            hasTargetDetails = !(AppUtils.isBlank(targetAccount)
                    && AppUtils.isBlank(targetAccountIdentifier));
        }

        // Zero and negative amounts fail, and so does NaN, because NaN > 0 is false; the source
        // test matches hasSourceAccount.
        return hasTargetDetails && amount > 0
                && (!AppUtils.isBlank(sourceAccount) || !AppUtils.isBlank(sourceAccountIdentifier));
    }

    /**
     * Field initializers have already run when this body starts, so both statement details exist
     * before their fields are written. correlationId, payeeCode, payeeDescription and the
     * validation flags keep their defaults, so a copied company payment fails isValid until
     * areStatementDetailsValid is set.
     */
    public Payment(UpcomingPaymentsResponse.UpcomingPayment upcomingPayment, ExtantLexiconResponse.PaymentFrequency frequency) {
        identifier = upcomingPayment.identifier;
        this.amount = upcomingPayment.amount;
        authorityNumber = upcomingPayment.authorityNumber;
        sourceAccount = upcomingPayment.source;

        sourceStatementDetail.particulars = upcomingPayment.sourceParticulars;
        sourceStatementDetail.code = upcomingPayment.sourceCode;
        sourceStatementDetail.reference = upcomingPayment.sourceReference;

        sourceAccountIdentifier = upcomingPayment.sourceIdentifier;

        targetAccount = upcomingPayment.target;
        this.targetName = upcomingPayment.targetName;
        targetStatementDetail.particulars = upcomingPayment.targetParticulars;
        targetStatementDetail.code = upcomingPayment.targetCode;
        targetStatementDetail.reference = upcomingPayment.targetReference;

        targetAccountIdentifier = upcomingPayment.targetIdentifier;

        startDate = upcomingPayment.startDate;
        endDate = upcomingPayment.endDate;
        // The frequency comes from the caller rather than the record, and with startDate it
        // decides hasSchedule.
        this.frequency = frequency;
        isCompany = upcomingPayment.company;

        billerCode = upcomingPayment.billerCode;
    }

    // Accessors and mutators.
    public String getSourceAccount() {
        return sourceAccount;
    }

    public double getAmount() {
        return amount;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    /**
     * Only null is rejected, so an empty name still counts when a target account or biller code
     * exists.
     */
    public boolean hasTargetName() {
        return targetName != null && hasTargetReference();
    }

    public String getTargetName() {
        return targetName;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getPayeeCode() {
        return payeeCode;
    }

    /**
     * A start date and a frequency make a schedule even when endDate is null.
     */
    public boolean hasSchedule() {
        return startDate != null && frequency != null;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public ExtantLexiconResponse.PaymentFrequency getFrequency() {
        return frequency;
    }

    public boolean hasSourceAccount() {
        return AppUtils.notBlank(sourceAccount) || AppUtils.notBlank(sourceAccountIdentifier);
    }

    public StatementDetail getTargetStatementDetail() {
        return targetStatementDetail;
    }

    public StatementDetail getSourceStatementDetail() {
        return sourceStatementDetail;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getPayeeDescription() {
        return payeeDescription;
    }

    public boolean isPersistIfInferenceHolds() {
        return persistIfInferenceHolds;
    }

    public void setFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {
        this.frequency = frequency;
    }

    public String getTargetAccountIdentifier() {
        return targetAccountIdentifier;
    }

    public boolean irregularIgnoringDuplicate() {
        return false;
    }

    /**
     * Replacing the instance leaves earlier writes to the old one behind; the field can become
     * null, which equals and hashCode handle.
     */
    public void setTargetStatementDetail(StatementDetail targetStatementDetail) {
        this.targetStatementDetail = targetStatementDetail;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
    }

    public void setTargetAccountIdentifier(String targetAccountIdentifier) {
        this.targetAccountIdentifier = targetAccountIdentifier;
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public void setSourceStatementDetail(StatementDetail sourceStatementDetail) {
        this.sourceStatementDetail = sourceStatementDetail;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPersistIfInferenceHolds(boolean persistIfInferenceHolds) {
        this.persistIfInferenceHolds = persistIfInferenceHolds;
    }

    public void setPayeeCode(String payeeCode) {
        this.payeeCode = payeeCode;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setInfersNewPayee(boolean infersNewPayee) {
        this.infersNewPayee = infersNewPayee;
    }

    public void setBillerCode(String billerCode) {
        this.billerCode = billerCode;
    }

    public void setPayeeDescription(String payeeDescription) {
        this.payeeDescription = payeeDescription;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }

    public boolean isInfersNewPayee() {
        return infersNewPayee;
    }

    /**
     * Unlike hasTargetReference, a biller code alone does not count here.
     */
    public boolean hasTargetAccountDetails() {
        return !AppUtils.isBlank(targetAccount) || !AppUtils.isBlank(targetAccountIdentifier);
    }

    /**
     * Either a target account or a biller code satisfies this; hasTargetName relies on it.
     */
    public boolean hasTargetReference() {
        return !AppUtils.isBlank(targetAccount) || !AppUtils.isBlank(billerCode);
    }

    public boolean hasPayeeValidationErrorFlag() {
        return hasPayeeValidationError;
    }

    public void setHasPayeeValidationError(boolean hasPayeeValidationError) {
        this.hasPayeeValidationError = hasPayeeValidationError;
    }

    public boolean isAreStatementDetailsValid() {
        return areStatementDetailsValid;
    }

    public void setAreStatementDetailsValid(boolean areStatementDetailsValid) {
        this.areStatementDetailsValid = areStatementDetailsValid;
    }

    public void setSourceAccountIdentifier(String sourceAccountIdentifier) {
        this.sourceAccountIdentifier = sourceAccountIdentifier;
    }

    public String getSourceAccountIdentifier() {
        return sourceAccountIdentifier;
    }

    /**
     * True only for a null name, not an empty one, paired with an account or identifier.
     */
    public boolean isUnnamedTarget() {
        return targetName == null && hasTargetAccountDetails();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The getClass comparison means an instance of a subclass, such as one overriding
        // isDeprecated, never equals a plain Payment even with identical fields.
        if (o == null || getClass() != o.getClass())
            return false;

        Payment payment = (Payment) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps it
        // consistent with doubleToLongBits in hashCode.
        if (Double.compare(payment.amount, amount) != 0)
            return false;
        if (infersNewPayee != payment.infersNewPayee)
            return false;
        if (persistIfInferenceHolds != payment.persistIfInferenceHolds)
            return false;
        if (isCompany != payment.isCompany)
            return false;
        if (areStatementDetailsValid != payment.areStatementDetailsValid)
            return false;
        if (hasPayeeValidationError != payment.hasPayeeValidationError)
            return false;
        if (billerClosed != payment.billerClosed)
            return false;
        if (sourceAccount != null ? !sourceAccount.equals(payment.sourceAccount) : payment.sourceAccount != null)
            return false;
        if (targetAccount != null ? !targetAccount.equals(payment.targetAccount) : payment.targetAccount != null)
            return false;
        if (targetName != null ? !targetName.equals(payment.targetName) : payment.targetName != null)
            return false;
        if (correlationId != null ? !correlationId.equals(payment.correlationId) : payment.correlationId != null)
            return false;
        if (billerCode != null ? !billerCode.equals(payment.billerCode) : payment.billerCode != null)
            return false;
        if (payeeCode != null ? !payeeCode.equals(payment.payeeCode) : payment.payeeCode != null)
            return false;
        if (payeeDescription != null ? !payeeDescription.equals(payment.payeeDescription) : payment.payeeDescription != null)
            return false;
        // Delegates to StatementDetail.equals, which compares code, particulars and reference.
        if (sourceStatementDetail != null ? !sourceStatementDetail.equals(payment.sourceStatementDetail) : payment.sourceStatementDetail != null)
            return false;
        if (targetStatementDetail != null ? !targetStatementDetail.equals(payment.targetStatementDetail) : payment.targetStatementDetail != null)
            return false;
        if (endDate != null ? !endDate.equals(payment.endDate) : payment.endDate != null)
            return false;
        if (startDate != null ? !startDate.equals(payment.startDate) : payment.startDate != null)
            return false;
        if (frequency != null ? !frequency.equals(payment.frequency) : payment.frequency != null)
            return false;
        if (identifier != null ? !identifier.equals(payment.identifier) : payment.identifier != null)
            return false;
        if (targetAccountIdentifier != null ? !targetAccountIdentifier.equals(payment.targetAccountIdentifier) : payment.targetAccountIdentifier != null)
            return false;
        if (sourceAccountIdentifier != null ? !sourceAccountIdentifier.equals(payment.sourceAccountIdentifier) : payment.sourceAccountIdentifier != null)
            return false;
        return authorityNumber != null ? authorityNumber.equals(payment.authorityNumber) : payment.authorityNumber == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each step multiplies by 31 and adds the next field's hash, counting null as 0 and
        // booleans as 1 or 0, in a fixed field order.
        result = sourceAccount != null ? sourceAccount.hashCode() : 0;
        temp = Double.doubleToLongBits(amount);
        // Folds the 64 bits of the double into an int by XOR-ing the high half into the low half.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (targetAccount != null ? targetAccount.hashCode() : 0);
        result = 31 * result + (targetName != null ? targetName.hashCode() : 0);
        result = 31 * result + (correlationId != null ? correlationId.hashCode() : 0);
        result = 31 * result + (infersNewPayee ? 1 : 0);
        result = 31 * result + (persistIfInferenceHolds ? 1 : 0);
        result = 31 * result + (billerCode != null ? billerCode.hashCode() : 0);
        result = 31 * result + (payeeCode != null ? payeeCode.hashCode() : 0);
        result = 31 * result + (payeeDescription != null ? payeeDescription.hashCode() : 0);
        result = 31 * result + (isCompany ? 1 : 0);
        result = 31 * result + (areStatementDetailsValid ? 1 : 0);
        result = 31 * result + (hasPayeeValidationError ? 1 : 0);
        result = 31 * result + (sourceStatementDetail != null ? sourceStatementDetail.hashCode() : 0);
        result = 31 * result + (targetStatementDetail != null ? targetStatementDetail.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (frequency != null ? frequency.hashCode() : 0);
        result = 31 * result + (billerClosed ? 1 : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (targetAccountIdentifier != null ? targetAccountIdentifier.hashCode() : 0);
        result = 31 * result + (sourceAccountIdentifier != null ? sourceAccountIdentifier.hashCode() : 0);
        result = 31 * result + (authorityNumber != null ? authorityNumber.hashCode() : 0);
        return result;
    }

    public boolean isCompanyPayment() {
        return isCompany;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAuthorityNumber() {
        return authorityNumber;
    }

    /**
     * A deprecated payment is read-only; tax payments override this.
     */
    public boolean isDeprecated() {
        return false;
    }

    public boolean hasAuthorityNumber() {
        return !AppUtils.isBlank(authorityNumber);
    }

    @Override
    public String toString() {
        // The labels carry an "m" prefix that differs from the field names, so log output will not
        // match the code word for word.
        return "Payment{" +
                "mSourceAccount='" + sourceAccount + '\'' +
                ", mAmount=" + amount +
                ", mTargetAccount='" + targetAccount + '\'' +
                ", mTargetName='" + targetName + '\'' +
                ", mCorrelationId='" + correlationId + '\'' +
                ", mInfersNewPayee=" + infersNewPayee +
                ", mPersistIfInferenceHolds=" + persistIfInferenceHolds +
                ", mBillerCode='" + billerCode + '\'' +
                ", mPayeeCode='" + payeeCode + '\'' +
                ", mPayeeDescription='" + payeeDescription + '\'' +
                ", mIsCompany=" + isCompany +
                ", mAreStatementDetailsValid=" + areStatementDetailsValid +
                ", mHasPayeeValidationError=" + hasPayeeValidationError +
                ", mSourceStatementDetail=" + sourceStatementDetail +
                ", mTargetStatementDetail=" + targetStatementDetail +
                ", mEndDate=" + endDate +
                ", mStartDate=" + startDate +
                ", mFrequency=" + frequency +
                ", mBillerClosed=" + billerClosed +
                ", mIdentifier='" + identifier + '\'' +
                ", mAuthorityNumber='" + authorityNumber + '\'' +
                ", mTargetAccountIdentifier='" + targetAccountIdentifier + '\'' +
                ", mSourceAccountIdentifier='" + sourceAccountIdentifier + '\'' +
                '}';
    }

    public boolean isBillerClosed() {
        return billerClosed;
    }

    public void setBillerClosed(boolean billerClosed) {
        this.billerClosed = billerClosed;
    }
}
