/*
 * Gson-mapped bank account that extends BaseAccount with naming, number, balance, payment, loan
 * and search-limit fields, and is Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor each handle the base fields first, then this class's
 * fields in the same fixed order, and CREATOR rebuilds instances from that stream. Account kind is
 * decided from the inherited type string, which isCreditCard, isTermInvestment and
 * isWithdrawalLatencyAccount compare with fixed names.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.base2.InstructionRow;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;

@Keep
public class Account extends BaseAccount implements InstructionRow {

    @SerializedName("ShareName")
    public String shareName;

    @SerializedName("CustomisedName")
    public String customisedName;

    @SerializedName("Number")
    public String number;

    @SerializedName("ObfuscatedNumber")
    public String obfuscatedNumber;

    @SerializedName("IsNameCustomisable")
    public boolean isNameCustomisable;

    @SerializedName("IsVariableHomeLoan")
    public boolean isVariableHomeLoan;

    /**
     * isTwoToSignAccount is true when this is 2 or more.
     */
    @SerializedName("SignatureNumber")
    public int signatureNumber;

    @SerializedName("IsHidden")
    public boolean isHidden;

    /**
     * Parcelled as epoch milliseconds, with -1 standing for null.
     */
    @SerializedName("EarliestTransferDate")
    public Date earliestTransferDate;

    @SerializedName("FailedPaymentsCount")
    public int failedPaymentsCount;

    @SerializedName("UpcomingPaymentsCount")
    public int upcomingPaymentsCount;

    /**
     * The numeric amount and its ready-formatted display string arrive as separate fields; the
     * loan repayment amount below is paired the same way.
     */
    @SerializedName("OverdueAmount")
    public double overdueAmount;

    @SerializedName("FormattedOverdueAmount")
    public String formattedOverdueAmount;

    @SerializedName("Area")
    public String area;

    @SerializedName("MaximumTransactionSearchDays")
    public int maximumTransactionSearchDays;

    @SerializedName("MaximumTransactionSearchRangeDuration")
    public String maximumTransactionSearchRangeDuration;

    @SerializedName("Paired")
    public boolean paired;

    @SerializedName("MinimumAmount")
    public double minimumAmount;

    @SerializedName("ClosingBalance")
    public double closingBalance;

    @SerializedName("HasTargetDetails")
    public boolean hasTargetDetails;

    @SerializedName("LoanInterestRate")
    public double loanInterestRate;

    @SerializedName("CurrencyCode")
    public String currencyCode;

    @SerializedName("SupportsAccountGoal")
    public boolean supportsAccountGoal;

    /**
     * Each entry pairs a DynamicAccountActionType with a display label.
     */
    @SerializedName("QuickActions")
    public QuickActions[] quickActions;

    @SerializedName("NomName")
    public String nomName;

    @SerializedName("NomNumber")
    public String nomNumber;

    @SerializedName("LoanRepaymentIsInterestOnly")
    public boolean loanRepaymentIsInterestOnly;

    @SerializedName("LoanRepaymentAmount")
    public double loanRepaymentAmount;

    @SerializedName("LoanRepaymentFrequency")
    public String loanRepaymentFrequency;

    @SerializedName("FormattedLoanRepaymentAmount")
    public String formattedLoanRepaymentAmount;

    /**
     * Lists every field of this class, then appends the BaseAccount string directly before the
     * closing brace.
     */
    @Override
    public String toString() {
        return "Account{" +
                "shareName='" + shareName + '\'' +
                ", customisedName='" + customisedName + '\'' +
                ", number='" + number + '\'' +
                ", obfuscatedNumber='" + obfuscatedNumber + '\'' +
                ", isNameCustomisable=" + isNameCustomisable +
                ", isVariableHomeLoan=" + isVariableHomeLoan +
                ", signatureNumber=" + signatureNumber +
                ", isHidden=" + isHidden +
                ", earliestTransferDate=" + earliestTransferDate +
                ", failedPaymentsCount=" + failedPaymentsCount +
                ", upcomingPaymentsCount=" + upcomingPaymentsCount +
                ", overdueAmount=" + overdueAmount +
                ", formattedOverdueAmount='" + formattedOverdueAmount + '\'' +
                ", area='" + area + '\'' +
                ", maximumTransactionSearchDays=" + maximumTransactionSearchDays +
                ", maximumTransactionSearchRangeDuration=" + maximumTransactionSearchRangeDuration +
                ", paired=" + paired +
                ", minimumAmount=" + minimumAmount +
                ", closingBalance=" + closingBalance +
                ", hasTargetDetails=" + hasTargetDetails +
                ", loanInterestRate=" + loanInterestRate +
                ", currencyCode='" + currencyCode + '\'' +
                ", supportsAccountGoal=" + supportsAccountGoal +
                ", nomName='" + nomName + '\'' +
                ", nomNumber='" + nomNumber + '\'' +
                ", loanRepaymentIsInterestOnly=" + loanRepaymentIsInterestOnly +
                ", loanRepaymentAmount=" + loanRepaymentAmount +
                ", loanRepaymentFrequency='" + loanRepaymentFrequency + '\'' +
                ", formattedLoanRepaymentAmount='" + formattedLoanRepaymentAmount + '\'' +
                super.toString() +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes BaseAccount's fields first, then this class's fields. The Parcel constructor must
     * read them back in exactly this order and with matching types, or every later field is read
     * from the wrong position. Booleans go out as a byte, 1 or 0. A new parcelled field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.shareName);
        dest.writeString(this.customisedName);
        dest.writeString(this.number);
        dest.writeString(this.obfuscatedNumber);
        dest.writeByte(this.isNameCustomisable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVariableHomeLoan ? (byte) 1 : (byte) 0);
        dest.writeInt(this.signatureNumber);
        dest.writeByte(this.isHidden ? (byte) 1 : (byte) 0);
        // A null date is written as -1 so the reader can restore null.
        dest.writeLong(this.earliestTransferDate != null ? this.earliestTransferDate.getTime() : -1);
        dest.writeInt(this.failedPaymentsCount);
        dest.writeInt(this.upcomingPaymentsCount);
        dest.writeDouble(this.overdueAmount);
        dest.writeString(this.formattedOverdueAmount);
        dest.writeString(this.area);
        dest.writeInt(this.maximumTransactionSearchDays);
        dest.writeString(this.maximumTransactionSearchRangeDuration);
        dest.writeByte(this.paired ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.minimumAmount);
        dest.writeDouble(this.closingBalance);
        dest.writeByte(this.hasTargetDetails ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.loanInterestRate);
        dest.writeString(this.currencyCode);
        dest.writeByte(this.supportsAccountGoal ? (byte) 1 : (byte) 0);
        dest.writeString(this.nomName);
        dest.writeString(this.nomNumber);
        dest.writeByte(this.loanRepaymentIsInterestOnly ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.loanRepaymentAmount);
        dest.writeString(this.loanRepaymentFrequency);
        dest.writeString(this.formattedLoanRepaymentAmount);
    }

    /**
     * No-argument constructor, which Gson can use when parsing JSON.
     */
    public Account() {
    }

    /**
     * True for both the retail and the business credit card type; sortsTransactionsByPurchaseDate
     * follows this.
     */
    public boolean isCreditCard() {
        return isRetailCreditCard() || isBusinessCreditCard();
    }

    /**
     * type is the inherited BaseAccount field; these comparisons are exact and case-sensitive, and
     * a null type matches none of the kinds.
     */
    private boolean isRetailCreditCard() {
        return "CreditCardAccount".equals(this.type);
    }

    private boolean isBusinessCreditCard() {
        return "BusinessCreditCardAccount".equals(this.type);
    }


    public boolean isTermInvestment() {
        return "TermInvestment".equals(this.type);
    }

    /**
     * E.g. signatureNumber 1 gives false, while 2 or 3 gives true.
     */
    public boolean isTwoToSignAccount() {
        return this.signatureNumber >= 2;
    }

    public boolean isWithdrawalLatencyAccount() {
        return "WithdrawalLatencyAccount".equals(type);
    }

    /**
     * Mirrors writeToParcel: base fields through super(in), then each field in the write order;
     * any byte other than 0 reads as true.
     */
    protected Account(Parcel in) {
        super(in);
        this.shareName = in.readString();
        this.customisedName = in.readString();
        this.number = in.readString();
        this.obfuscatedNumber = in.readString();
        this.isNameCustomisable = in.readByte() != 0;
        this.isVariableHomeLoan = in.readByte() != 0;
        this.signatureNumber = in.readInt();
        this.isHidden = in.readByte() != 0;
        // -1 becomes null; any other value becomes the Date at that many epoch milliseconds.
        long tmpEarliestTransferDate = in.readLong();
        this.earliestTransferDate = tmpEarliestTransferDate == -1 ? null : new Date(tmpEarliestTransferDate);
        this.failedPaymentsCount = in.readInt();
        this.upcomingPaymentsCount = in.readInt();
        this.overdueAmount = in.readDouble();
        this.formattedOverdueAmount = in.readString();
        this.area = in.readString();
        this.maximumTransactionSearchDays = in.readInt();
        this.maximumTransactionSearchRangeDuration = in.readString();
        this.paired = in.readByte() != 0;
        this.minimumAmount = in.readDouble();
        this.closingBalance = in.readDouble();
        this.hasTargetDetails = in.readByte() != 0;
        this.loanInterestRate = in.readDouble();
        this.currencyCode = in.readString();
        this.supportsAccountGoal = in.readByte() != 0;
        this.nomName = in.readString();
        this.nomNumber = in.readString();
        this.loanRepaymentIsInterestOnly = in.readByte() != 0;
        this.loanRepaymentAmount = in.readDouble();
        this.loanRepaymentFrequency = in.readString();
        this.formattedLoanRepaymentAmount = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an Account through the protected Parcel
     * constructor, and newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Only credit card accounts report purchase-date ordering.
     */
    public boolean sortsTransactionsByPurchaseDate() {
        return isCreditCard();
    }

}
