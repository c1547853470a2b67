/*
 * Holds an account as read from Gson JSON, and lets it be passed between Android components as a
 * Parcelable or Serializable. Identity rests on identifier alone: equals and hashCode both use it,
 * so two accounts with the same identifier but different balances are equal. The warning helpers
 * combine the overdue flag with the fixed rate home loan check, and warningMessage picks the text
 * for the warning that hasWarning reports. writeToParcel and the parcel constructor must keep the
 * same field order and types.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import nz.co.sytevio.mobile.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class BaseAccount implements Serializable, Parcelable {

    /**
     * Value of type that marks a home loan; isHomeLoan and hasLoanExpiryWarning compare against
     * it.
     */
    public static final String HOME_LOAN_ACCOUNT_TYPE = "HomeLoan";
    public static final String TERM_INVESTEMENT_TYPE = "TermInvestment";
    public static final String CREDIT_CARD_TYPE = "CreditCardAccount";
    public static final String BUSINESS_CREDIT_CARD_TYPE = "BusinessCreditCardAccount";
    public static final String NZHL_TRANSACTIONAL_HOME_LOAN_CODE = "L6";
    public static final String WITHDRAWAL_LATENCY_ACCOUNT = "WithdrawalLatencyAccount";

    @SerializedName("AvailableFunds")
    public double availableFunds;

    @SerializedName("Balance")
    public double balance;

    @SerializedName("Code")
    public String code;

    @SerializedName("FormattedAvailableFunds")
    public String formattedAvailableFunds;

    @SerializedName("FormattedBalance")
    public String formattedBalance;

    @SerializedName("FormattedBalanceforTransfer")
    public String formattedBalanceForTransfer;

    @SerializedName("HasCard")
    public boolean hasCard;

    @SerializedName("CardDesign")
    public String cardDesign;

    @SerializedName("CardTechnology")
    public String cardTechnology;

    @SerializedName("Type")
    public String type;

    @SerializedName("Identifier")
    public String identifier;

    @SerializedName("Name")
    public String name;

    @SerializedName("ProductType")
    public String productType;

    @SerializedName("FixedRateLoanExpiryDate")
    public Date fixedRateLoanExpiryDate;

    @SerializedName("CanMaintainLoanDetails")
    public boolean canMaintainLoanDetails;

    @SerializedName("HasOverduePayment")
    public boolean hasOverduePayment;

    /**
     * Has no SerializedName, unlike the fields above, but it is still written to and read from the
     * parcel.
     */
    public boolean isNominatedAccount;

    /**
     * Protected, so only subclasses and this package create an empty account; Gson can still build
     * one through reflection.
     */
    protected BaseAccount() {

    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a BaseAccount, null included, gives false; two accounts whose
        // identifiers are both null count as equal, since Objects.equals(null, null) is true, and
        // a subclass instance matches a BaseAccount with the same identifier.
        boolean res = false;

        if (obj instanceof BaseAccount) {
            BaseAccount a = (BaseAccount) obj;

            res = Objects.equals(identifier, a.identifier);
        }

        return res;
    }

    /**
     * True only for type HomeLoan with a non-null expiry date and canMaintainLoanDetails set; for
     * example HomeLoan with a date but canMaintainLoanDetails false gives false. The date is not
     * compared with today.
     */
    public boolean hasLoanExpiryWarning() {
        return (HOME_LOAN_ACCOUNT_TYPE.equals(type)
                && (fixedRateLoanExpiryDate != null)
                && canMaintainLoanDetails);
    }

    /**
     * A true hasOverduePayment short-circuits, so the home loan check runs only when nothing is
     * overdue.
     */
    public boolean hasWarning() {
        return hasOverduePayment || hasLoanExpiryWarning();
    }

    /** The words of the warning line that hasWarning shows: the overdue payment, else the fixed rate that ends. */
    public int warningMessage() {
        // Returns a string resource id, not text. It never tests hasLoanExpiryWarning, so with no
        // warning at all it still gives the fixed rate id; check hasWarning first.
        return hasOverduePayment ? R.string.kb_overdue_payment_message : R.string.kb_acc_fixed_rate_ending_text;
    }

    @Override
    public int hashCode() {
        // A null identifier hashes to 0, which matches equals treating two null identifiers as
        // equal.
        int hc = 0;

        if (identifier != null) {
            hc = identifier.hashCode();
        }

        return hc;
    }

    public boolean isHomeLoan() {
        return HOME_LOAN_ACCOUNT_TYPE.equals(type);
    }

    @Override
    public String toString() {
        return "BaseAccount{" +
                "availableFunds=" + availableFunds +
                ", balance=" + balance +
                ", code='" + code + '\'' +
                ", formattedAvailableFunds='" + formattedAvailableFunds + '\'' +
                ", formattedBalance='" + formattedBalance + '\'' +
                ", formattedBalanceForTransfer='" + formattedBalanceForTransfer + '\'' +
                ", hasCard=" + hasCard +
                ", cardDesign='" + cardDesign + '\'' +
                ", cardTechnology='" + cardTechnology + '\'' +
                ", type='" + type + '\'' +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", productType='" + productType + '\'' +
                ", fixedRateLoanExpiryDate=" + fixedRateLoanExpiryDate +
                ", canMaintainLoanDetails=" + canMaintainLoanDetails +
                ", hasOverduePayment=" + hasOverduePayment +
                ", isNominatedAccount=" + isNominatedAccount +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.availableFunds);
        dest.writeDouble(this.balance);
        dest.writeString(this.code);
        dest.writeString(this.formattedAvailableFunds);
        dest.writeString(this.formattedBalance);
        dest.writeString(this.formattedBalanceForTransfer);
        // Each boolean goes out as one byte, 1 or 0, and the constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.hasCard ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardDesign);
        dest.writeString(this.cardTechnology);
        dest.writeString(this.type);
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.productType);
        // A null date is written as -1 and the constructor turns -1 back into null, so a date
        // exactly one millisecond before the epoch would also read back as null.
        dest.writeLong(this.fixedRateLoanExpiryDate != null ? this.fixedRateLoanExpiryDate.getTime() : -1);
        dest.writeByte(this.canMaintainLoanDetails ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasOverduePayment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNominatedAccount ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a field added at a different
     * position in either method shifts every later read onto the wrong value.
     */
    protected BaseAccount(Parcel in) {
        this.availableFunds = in.readDouble();
        this.balance = in.readDouble();
        this.code = in.readString();
        this.formattedAvailableFunds = in.readString();
        this.formattedBalance = in.readString();
        this.formattedBalanceForTransfer = in.readString();
        this.hasCard = in.readByte() != 0;
        this.cardDesign = in.readString();
        this.cardTechnology = in.readString();
        this.type = in.readString();
        this.identifier = in.readString();
        this.name = in.readString();
        this.productType = in.readString();
        long tmpFixedRateLoanExpiryDate = in.readLong();
        this.fixedRateLoanExpiryDate = tmpFixedRateLoanExpiryDate == -1 ? null : new Date(tmpFixedRateLoanExpiryDate);
        this.canMaintainLoanDetails = in.readByte() != 0;
        this.hasOverduePayment = in.readByte() != 0;
        this.isNominatedAccount = in.readByte() != 0;
    }

    /**
     * Unparcelling through this creator always yields a plain BaseAccount, never a subclass.
     */
    public static final Creator<BaseAccount> CREATOR = new Creator<BaseAccount>() {
        @Override
        public BaseAccount createFromParcel(Parcel source) {
            return new BaseAccount(source);
        }

        @Override
        public BaseAccount[] newArray(int size) {
            return new BaseAccount[size];
        }
    };
}
