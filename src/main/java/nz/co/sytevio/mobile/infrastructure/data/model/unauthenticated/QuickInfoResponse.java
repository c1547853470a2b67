/*
 * Maps a quick-info reply, through Gson field names, into an array of accounts, two version flags
 * and a status object, and lets each account travel through an Android Parcel. Account builds on
 * BaseAccount. Its parcel constructor first lets the base read its own part, then reads four
 * fields of its own. writeToParcel writes those fields in the same order after the base, so the
 * two methods must always change together.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class QuickInfoResponse extends ResponseBase {

    @SerializedName("Accounts")
    public Account[] accounts;

    @SerializedName("Obsolete")
    public boolean obsolete;

    @SerializedName("Deprecated")
    public boolean deprecated;

    @SerializedName("Status")
    public Status2 status;

    public static class Status2 {

        @SerializedName("HasMissingAccounts")
        public boolean hasMissingAccounts;
    }

    public static class Account extends BaseAccount {

        @SerializedName("IsBusinessViewAccount")
        public boolean isBusinessViewAccount;

        @SerializedName("BusinessClientNumber")
        public String businessClientNumber;

        @SerializedName("OrganizationName")
        public String organizationName;

        @SerializedName("HasFixedRateLoanExpiry")
        public boolean hasFixedRateLoanExpiry;

        /**
         * Android uses this factory to rebuild accounts from a Parcel; newArray returns an array
         * whose slots are all null for the framework to fill.
         */
        public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
            @Override
            public Account createFromParcel(Parcel in) {
                return new Account(in);
            }

            @Override
            public Account[] newArray(int size) {
                return new Account[size];
            }
        };

        @Override
        public boolean hasWarning() {
            // An account warns when the base finds a warning or when a fixed-rate loan expiry is
            // flagged, so the flag alone is enough to raise one.
            return super.hasWarning() || hasFixedRateLoanExpiry;
        }

        public Account() { }

        /**
         * Reads string, byte, byte, string, mirroring writeToParcel; any non-zero byte reads back
         * as true.
         */
        protected Account(Parcel in) {
            super(in);
            businessClientNumber = in.readString();
            hasFixedRateLoanExpiry = in.readByte() != 0;
            isBusinessViewAccount = in.readByte() != 0;
            organizationName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(businessClientNumber);
            // Each boolean goes out as one byte, 1 or 0, to match the byte reads in the parcel
            // constructor.
            dest.writeByte((byte) (hasFixedRateLoanExpiry ? 1 : 0));
            dest.writeByte((byte) (isBusinessViewAccount ? 1 : 0));
            dest.writeString(organizationName);
        }
    }
}
