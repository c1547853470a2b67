package app.viewmodels;

import app.base2.InstructionRow;

/**
 * Rows of the contact-details lists: e-mail address rows and phone number rows, each with the
 * string resource of its label ("Email", "Main mobile number", ...).
 */
public final class AddressFormEvents {

    private AddressFormEvents() {
    }

    /** An e-mail address row. */
    public static class AddressFormFieldEvent implements InstructionRow {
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
        private String value;
        private String type;
        private boolean verified;
        private boolean main;
        private int labelRes;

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

    /** An e-mail row as the read-only list shows it: the address is its text. */
    public static class EmailAddress extends AddressFormFieldEvent {
        public String getText() {
            return getValue();
        }
    }

    /** A phone row as the read-only list shows it: the number under its type. */
    public static class PhoneNumber extends AddressFieldType {
        public String getNumber() {
            return getValue();
        }

        public String getTypeLabel() {
            return getType();
        }
    }
}
