/*
 * Models a customer's contact details as read from JSON by Gson: a postal address and a
 * residential address, each of which may be null, plus lists of email addresses and phone numbers,
 * all held in nested model types. Every type here compares by value through equals and hashCode,
 * can be copied through deepCopy, and can be written to and read from an Android Parcel. The outer
 * deepCopy clones itself field by field, then swaps in new list results and copied addresses so
 * the copy does not keep the original's address objects. Each Parcel constructor reads its fields
 * in the same order that its writeToParcel writes them.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.CompatHelpers;

import com.google.gson.annotations.SerializedName;

import cloning.ApplicationConfigProvider;

import java.util.ArrayList;

public class ContactDetails implements Parcelable, ApplicationConfigProvider<ContactDetails>, Cloneable {
    /**
     * Maps the JSON key PostalAddress. It is null when the key is absent, and equals, hashCode,
     * deepCopy and the Parcel code all accept null here.
     */
    @SerializedName("PostalAddress")
    private AddressDataModel postalAddress;

    @SerializedName("ResidentialAddress")
    private AddressDataModel residentialAddress;

    /**
     * The public constructor starts this list out empty, but setEmailAddresses accepts null, so
     * code that reads it should not assume it is non-null.
     */
    @SerializedName("EmailAddresses")
    private ArrayList<EmailAddressesDataModel> emailAddresses;

    @SerializedName("PhoneNumbers")
    private ArrayList<PhoneNumbersDataModel> phoneNumbers;

    /**
     * Creates an object with both lists empty, so the list getters return a usable list until a
     * setter replaces it. Gson also uses this no-argument constructor when it builds an instance
     * from JSON.
     */
    public ContactDetails() {
        this.emailAddresses = new ArrayList<>();
        this.phoneNumbers = new ArrayList<>();
    }

    @Override
    public ContactDetails deepCopy() throws CloneNotSupportedException {
        final ContactDetails clone = (ContactDetails) super.clone();

        CompatHelpers.Companion c = CompatHelpers.Companion;

        clone.setEmailAddresses(c.cloneList(this.emailAddresses));
        clone.setPhoneNumbers(c.cloneList(this.phoneNumbers));

        // A null address stays null. Otherwise the address's own deepCopy is used, and a shallow
        // clone is enough there because every AddressDataModel field is an immutable String.
        clone.setPostalAddress(this.postalAddress != null ? this.postalAddress.deepCopy() : null);
        clone.setResidentialAddress(this.residentialAddress != null ? this.residentialAddress.deepCopy() : null);

        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ContactDetails that = (ContactDetails) o;

        if (postalAddress != null ? !postalAddress.equals(that.postalAddress) : that.postalAddress != null) {
            return false;
        }

        if (residentialAddress != null ? !residentialAddress.equals(that.residentialAddress) : that.residentialAddress != null) {
            return false;
        }

        if (emailAddresses != null ? !emailAddresses.equals(that.emailAddresses) : that.emailAddresses != null) {
            return false;
        }

        return phoneNumbers != null ? phoneNumbers.equals(that.phoneNumbers) : that.phoneNumbers == null;
    }

    @Override
    public int hashCode() {
        int result = postalAddress != null ? postalAddress.hashCode() : 0;
        result = 31 * result + (residentialAddress != null ? residentialAddress.hashCode() : 0);
        result = 31 * result + (emailAddresses != null ? emailAddresses.hashCode() : 0);
        result = 31 * result + (phoneNumbers != null ? phoneNumbers.hashCode() : 0);
        return result;
    }

    /**
     * Returns the stored list itself, not a copy. Changing it changes this object's equals and
     * hashCode, which matters if the object is held as a key in a hash set or map.
     */
    public ArrayList<EmailAddressesDataModel> getEmailAddresses() {
        return emailAddresses;
    }

    public ArrayList<PhoneNumbersDataModel> getPhoneNumbers() {
        return phoneNumbers;
    }

    public AddressDataModel getPostalAddress() {
        return postalAddress;
    }

    public AddressDataModel getResidentialAddress() {
        return residentialAddress;
    }

    /**
     * Stores the reference exactly as given, with null allowed. The caller and this object then
     * share that same list.
     */
    public void setEmailAddresses(ArrayList<EmailAddressesDataModel> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public void setPhoneNumbers(ArrayList<PhoneNumbersDataModel> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPostalAddress(AddressDataModel postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setResidentialAddress(AddressDataModel residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.postalAddress, flags);
        dest.writeParcelable(this.residentialAddress, flags);
        dest.writeTypedList(emailAddresses);
        dest.writeTypedList(phoneNumbers);
    }

    /**
     * Reads in the same order writeToParcel wrote. The AddressDataModel class loader lets
     * readParcelable resolve the nested class name it finds in the Parcel, and each typed list is
     * rebuilt through its element type's CREATOR.
     */
    protected ContactDetails(Parcel in) {
        this.postalAddress = in.readParcelable(AddressDataModel.class.getClassLoader());
        this.residentialAddress = in.readParcelable(AddressDataModel.class.getClassLoader());
        this.emailAddresses = in.createTypedArrayList(EmailAddressesDataModel.CREATOR);
        this.phoneNumbers = in.createTypedArrayList(PhoneNumbersDataModel.CREATOR);
    }

    public static final Parcelable.Creator<ContactDetails> CREATOR = new Parcelable.Creator<ContactDetails>() {
        @Override
        public ContactDetails createFromParcel(Parcel source) {
            return new ContactDetails(source);
        }

        @Override
        public ContactDetails[] newArray(int size) {
            return new ContactDetails[size];
        }
    };

    /**
     * A single address made of six Strings taken from the JSON keys City, Country, Line1, Line2,
     * PostCode and Suburb. It compares by value across all six fields and can be cloned and
     * parcelled.
     */
    public static class AddressDataModel implements Cloneable, ApplicationConfigProvider<AddressDataModel>, Parcelable {

        @SerializedName("City")
        private String city;

        @SerializedName("Country")
        private String country;

        @SerializedName("Line1")
        private String line1;

        @SerializedName("Line2")
        private String line2;

        @SerializedName("PostCode")
        private String postCode;

        @SerializedName("Suburb")
        private String suburb;

        public AddressDataModel() {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            AddressDataModel that = (AddressDataModel) o;

            if (city != null ? !city.equals(that.city) : that.city != null) {
                return false;
            }

            if (country != null ? !country.equals(that.country) : that.country != null) {
                return false;
            }

            if (line1 != null ? !line1.equals(that.line1) : that.line1 != null) {
                return false;
            }

            if (line2 != null ? !line2.equals(that.line2) : that.line2 != null) {
                return false;
            }

            if (postCode != null ? !postCode.equals(that.postCode) : that.postCode != null) {
                return false;
            }

            return suburb != null ? suburb.equals(that.suburb) : that.suburb == null;
        }

        @Override
        public int hashCode() {
            int result = city != null ? city.hashCode() : 0;
            result = 31 * result + (country != null ? country.hashCode() : 0);
            result = 31 * result + (line1 != null ? line1.hashCode() : 0);
            result = 31 * result + (line2 != null ? line2.hashCode() : 0);
            result = 31 * result + (postCode != null ? postCode.hashCode() : 0);
            result = 31 * result + (suburb != null ? suburb.hashCode() : 0);
            return result;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getLine1() {
            return line1;
        }

        public String getLine2() {
            return line2;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getSuburb() {
            return suburb;
        }

        @Override
        public AddressDataModel deepCopy() throws CloneNotSupportedException {
            return (AddressDataModel) super.clone();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.city);
            dest.writeString(this.country);
            dest.writeString(this.line1);
            dest.writeString(this.line2);
            dest.writeString(this.postCode);
            dest.writeString(this.suburb);
        }

        protected AddressDataModel(Parcel in) {
            this.city = in.readString();
            this.country = in.readString();
            this.line1 = in.readString();
            this.line2 = in.readString();
            this.postCode = in.readString();
            this.suburb = in.readString();
        }

        public static final Parcelable.Creator<AddressDataModel> CREATOR = new Parcelable.Creator<AddressDataModel>() {
            @Override
            public AddressDataModel createFromParcel(Parcel source) {
                return new AddressDataModel(source);
            }

            @Override
            public AddressDataModel[] newArray(int size) {
                return new AddressDataModel[size];
            }
        };
    }

    /**
     * One email entry: its address in Value and whether it is the main address in IsMain. Equality
     * covers both fields.
     */
    public static class EmailAddressesDataModel implements Parcelable, ApplicationConfigProvider<EmailAddressesDataModel>, Cloneable {

        @SerializedName("IsMain")
        private boolean main;

        @SerializedName("Value")
        private String value;

        public EmailAddressesDataModel() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            EmailAddressesDataModel that = (EmailAddressesDataModel) o;

            if (main != that.main) {
                return false;
            }

            return value != null ? value.equals(that.value) : that.value == null;
        }

        @Override
        public int hashCode() {
            // The main flag adds 1 when true and 0 when false, and the value is then folded in
            // with the multiplier 31. For example, main set to true with a null value gives
            // 31*1+0=31.
            int result = (main ? 1 : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        public String getValue() {
            return value;
        }

        @Override
        public EmailAddressesDataModel deepCopy() throws CloneNotSupportedException {
            return (EmailAddressesDataModel) super.clone();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
            // nonzero byte as true, so the flag always reads back as written.
            dest.writeByte(this.main ? (byte) 1 : (byte) 0);
            dest.writeString(this.value);
        }

        protected EmailAddressesDataModel(Parcel in) {
            this.main = in.readByte() != 0;
            this.value = in.readString();
        }

        public boolean isMain() {
            return main;
        }

        public static final Parcelable.Creator<EmailAddressesDataModel> CREATOR = new Parcelable.Creator<EmailAddressesDataModel>() {
            @Override
            public EmailAddressesDataModel createFromParcel(Parcel source) {
                return new EmailAddressesDataModel(source);
            }

            @Override
            public EmailAddressesDataModel[] newArray(int size) {
                return new EmailAddressesDataModel[size];
            }
        };

        public void setMain(boolean main) {
            this.main = main;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One phone entry, holding a main flag, a verified flag, a type String and the number in
     * Value. Equality and hashing cover all four fields.
     */
    public static class PhoneNumbersDataModel implements Parcelable, ApplicationConfigProvider<PhoneNumbersDataModel>, Cloneable {

        @SerializedName("IsMain")
        private boolean main;

        @SerializedName("IsVerified")
        private boolean verified;

        @SerializedName("Type")
        private String type;

        @SerializedName("Value")
        private String value;

        public PhoneNumbersDataModel() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            PhoneNumbersDataModel that = (PhoneNumbersDataModel) o;

            if (main != that.main) {
                return false;
            }

            if (verified != that.verified) {
                return false;
            }

            if (type != null ? !type.equals(that.type) : that.type != null) {
                return false;
            }

            return value != null ? value.equals(that.value) : that.value == null;
        }

        @Override
        public int hashCode() {
            // Folds in the fields in the order main, verified, type, value. Worked example: main
            // true, verified false and both Strings null gives 1, then 31*1+0=31, then
            // 31*31+0=961, then 961*31+0=29791.
            int result = (main ? 1 : 0);
            result = 31 * result + (verified ? 1 : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public boolean isMain() {
            return main;
        }

        public boolean isVerified() {
            return verified;
        }

        @Override
        public PhoneNumbersDataModel deepCopy() throws CloneNotSupportedException {
            return (PhoneNumbersDataModel) super.clone();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.main ? (byte) 1 : (byte) 0);
            dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
            dest.writeString(this.type);
            dest.writeString(this.value);
        }

        protected PhoneNumbersDataModel(Parcel in) {
            this.main = in.readByte() != 0;
            this.verified = in.readByte() != 0;
            this.type = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<PhoneNumbersDataModel> CREATOR = new Parcelable.Creator<PhoneNumbersDataModel>() {
            @Override
            public PhoneNumbersDataModel createFromParcel(Parcel source) {
                return new PhoneNumbersDataModel(source);
            }

            @Override
            public PhoneNumbersDataModel[] newArray(int size) {
                return new PhoneNumbersDataModel[size];
            }
        };

        public void setMain(boolean main) {
            this.main = main;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
