/*
 * Collects the rows of one set of contact details in three separate lists: phone rows, e-mail rows
 * and address view models. Each add method appends to its own list. Each getter hands out that
 * same mutable list, so a caller that edits it edits this object. The phone row type is named
 * AddressFieldType and the e-mail row type AddressFormFieldEvent.
 */
package app.viewmodels;

import app.base2.InstructionRow;
import java.util.ArrayList;
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel;

/**
 * Rows of the contact-details lists: e-mail address rows and phone number rows, each with the
 * string resource of its label ("Email", "Main mobile number", ...).
 */
public final class AddressFormEvents {

    /**
     * These final lists are created once, so every getter call returns the same instance for the
     * object's lifetime.
     */
    private final ArrayList<AddressFieldType> phoneNumbersList = new ArrayList<>();
    private final ArrayList<AddressFormFieldEvent> emailAddressesList = new ArrayList<>();
    private final ArrayList<AddressViewModel> addressesList = new ArrayList<>();

    /** The rows of one set of contact details, in the order they were added per section. */
    public AddressFormEvents() {
    }

    /**
     * Appends in call order with no null or duplicate check, so adding the same row twice lists it
     * twice.
     */
    public void addPhone(AddressFieldType phone) {
        phoneNumbersList.add(phone);
    }

    public void addEmail(AddressFormFieldEvent email) {
        emailAddressesList.add(email);
    }

    public void addAddress(AddressViewModel address) {
        addressesList.add(address);
    }

    /**
     * Returns the live list, so rows added or removed through it change what later calls return.
     */
    public ArrayList<AddressFieldType> getPhoneNumbersList() {
        return phoneNumbersList;
    }

    public ArrayList<AddressFormFieldEvent> getEmailAddressesList() {
        return emailAddressesList;
    }

    public ArrayList<AddressViewModel> getAddressesList() {
        return addressesList;
    }

    /** An e-mail address row. */
    public static class AddressFormFieldEvent implements InstructionRow {
        /**
         * These are plain settable fields; until they are set, value is null, main is false and
         * labelRes is 0.
         */
        private String value;
        private boolean main;
        private int labelRes;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isMain() {
            return main;
        }

        public void setMain(boolean main) {
            this.main = main;
        }

        public int getLabelRes() {
            return labelRes;
        }

        public void setLabelRes(int labelRes) {
            this.labelRes = labelRes;
        }
    }

    /** A phone number row; type is "Home", "Mobile" or "Work". */
    public static class AddressFieldType implements InstructionRow {
        /**
         * As in the e-mail row, unset fields read as null, false or 0, and type is free text that
         * nothing here checks against any set of values.
         */
        private String value;
        private String type;
        private boolean verified;
        private boolean main;
        private int labelRes;
        /**
         * Starts true, so a row reports verification as enabled until
         * setVerificationEnabled(false) is called.
         */
        private boolean verificationEnabled = true;

        /** False when the app's configuration turns mobile verification off. */
        public boolean isVerificationEnabled() {
            return verificationEnabled;
        }

        public void setVerificationEnabled(boolean verificationEnabled) {
            this.verificationEnabled = verificationEnabled;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public boolean isMain() {
            return main;
        }

        public void setMain(boolean main) {
            this.main = main;
        }

        public int getLabelRes() {
            return labelRes;
        }

        public void setLabelRes(int labelRes) {
            this.labelRes = labelRes;
        }
    }
}
