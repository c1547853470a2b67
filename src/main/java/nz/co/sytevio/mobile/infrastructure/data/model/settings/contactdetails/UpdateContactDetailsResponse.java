/*
 * Gson-mapped reply to a contact-details update. It wraps one ContactDetailUpdate, which reports
 * whether the update was applied, a mobile verification value, and the lists of mobile and email
 * alerts that were deleted. The outer response extends ResponseBase and only exposes a getter,
 * while the nested update is Parcelable and writes and reads its four fields in one shared order.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class UpdateContactDetailsResponse extends ResponseBase {
    @SerializedName("ContactDetailUpdate")
    private ContactDetailUpdate contactDetailUpdate;

    /**
     * Returns null when the ContactDetailUpdate key is missing from the JSON, since Gson then
     * leaves the field at its default.
     */
    public ContactDetailUpdate getContactDetailUpdate() {
        return contactDetailUpdate;
    }

    public static class ContactDetailUpdate implements Parcelable {
        @SerializedName("MobileVerificationRequested")
        private String mobileVerificationRequested;

        @SerializedName("Updated")
        private boolean updated;

        @SerializedName("MobileAlertsDeleted")
        private ArrayList<String> mobileAlertsDeleted;

        @SerializedName("EmailAlertsDeleted")
        private ArrayList<String> emailAlertsDeleted;

        public ContactDetailUpdate() {
        }

        /**
         * Returns the stored ArrayList, typed as List, as the same object rather than a copy. It
         * is null when the EmailAlertsDeleted key was absent from the JSON, because no constructor
         * fills this field in.
         */
        public List<String> getEmailAlertsDeleted() {
            return emailAlertsDeleted;
        }

        public List<String> getMobileAlertsDeleted() {
            return mobileAlertsDeleted;
        }

        public String getMobileVerificationRequested() {
            return mobileVerificationRequested;
        }

        public boolean isUpdated() {
            return updated;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mobileVerificationRequested);
            dest.writeByte(this.updated ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.mobileAlertsDeleted);
            dest.writeStringList(this.emailAlertsDeleted);
        }

        /**
         * Reads in write order. Any nonzero byte is read as true for updated, and each string list
         * comes back as a new ArrayList, or as null if null was written.
         */
        protected ContactDetailUpdate(Parcel in) {
            this.mobileVerificationRequested = in.readString();
            this.updated = in.readByte() != 0;
            this.mobileAlertsDeleted = in.createStringArrayList();
            this.emailAlertsDeleted = in.createStringArrayList();
        }

        public static final Parcelable.Creator<ContactDetailUpdate> CREATOR = new Parcelable.Creator<ContactDetailUpdate>() {
            @Override
            public ContactDetailUpdate createFromParcel(Parcel source) {
                return new ContactDetailUpdate(source);
            }

            @Override
            public ContactDetailUpdate[] newArray(int size) {
                return new ContactDetailUpdate[size];
            }
        };
    }
}
