/*
 * Holds one address (street, suburb, city, map location, type, and overseas and verified flags) as
 * a mutable bean that Android can pass between components as a Parcel. writeToParcel and the
 * Parcel constructor write and read the seven fields in one fixed order, and CREATOR links that
 * constructor to the framework. equals and hashCode compare every field, so two instances with the
 * same values count as equal.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import app.base2.InstructionRow;

import com.google.android.gms.maps.model.LatLng;

public class AddressViewModel implements InstructionRow, Parcelable {

    private String street;
    private String suburb;
    private boolean overseas;
    private int addressType;

    private String city;
    private LatLng location;
    private boolean verified;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one place but not the other shifts every later read onto the wrong
     * value.
     */
    public AddressViewModel(Parcel in) {
        street = in.readString();
        suburb = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        overseas = in.readByte() != 0;
        addressType = in.readInt();
        city = in.readString();
        // LatLng is itself Parcelable, so its class loader is passed to rebuild it; a null
        // location written by writeParcelable reads back as null.
        location = in.readParcelable(LatLng.class.getClassLoader());
        verified = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AddressViewModel that = (AddressViewModel) o;

        if (overseas != that.overseas)
            return false;
        if (addressType != that.addressType)
            return false;
        if (verified != that.verified)
            return false;
        if (!street.equals(that.street))
            return false;
        if (suburb != null ? !suburb.equals(that.suburb) : that.suburb != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null)
            return false;
        return location != null ? location.equals(that.location) : that.location == null;

    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, multiplying by 31 at each step, so
        // equal objects give equal hashes; a null suburb, city or location adds 0.
        int result = street.hashCode();
        result = 31 * result + (suburb != null ? suburb.hashCode() : 0);
        result = 31 * result + (overseas ? 1 : 0);
        result = 31 * result + addressType;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (verified ? 1 : 0);
        return result;
    }

    /**
     * Leaves every field at its default (null strings and location, false flags, addressType 0)
     * for the setters to fill.
     */
    public AddressViewModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(suburb);
        dest.writeByte(overseas ? (byte) 1 : (byte) 0);
        dest.writeInt(addressType);
        dest.writeString(city);
        dest.writeParcelable(location, flags);
        dest.writeByte(verified ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Parcelable.Creator<AddressViewModel> CREATOR = new Parcelable.Creator<AddressViewModel>() {
        @Override
        public AddressViewModel createFromParcel(Parcel in) {
            return new AddressViewModel(in);
        }

        @Override
        public AddressViewModel[] newArray(int size) {
            return new AddressViewModel[size];
        }
    };

    public String getSuburb() {
        return suburb;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getStreet() {
        return street;
    }

    public boolean isOverseas() {
        return overseas;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

}
