/*
 * Carries the server-supplied validation rules for contact details: one Rule for email addresses,
 * and one Rule each for home, mobile and work phone numbers. Each Rule pairs a maximum count with
 * a regular-expression String. Gson fills the fields from their JSON keys, and only Rule offers
 * setters. At every level a parent writes each child through writeParcelable, so the child's own
 * class and CREATOR rebuild it, and every Parcel constructor reads back in its writer's order.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ContactDetailsValidationRulesResponse extends ResponseBase implements Parcelable {
    @SerializedName("ValidationRules")
    private ValidationRules validationRules;

    public ValidationRules getValidationRules() {
        return validationRules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.validationRules, flags);
    }

    /**
     * Public no-argument constructor that Gson uses to create the object before filling in the
     * validationRules field.
     */
    public ContactDetailsValidationRulesResponse() {
    }

    /**
     * The ValidationRules class loader lets readParcelable find the nested class from the name
     * that writeParcelable stored in the Parcel.
     */
    protected ContactDetailsValidationRulesResponse(Parcel in) {
        this.validationRules = in.readParcelable(ValidationRules.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContactDetailsValidationRulesResponse> CREATOR = new Parcelable.Creator<ContactDetailsValidationRulesResponse>() {
        @Override
        public ContactDetailsValidationRulesResponse createFromParcel(Parcel source) {
            return new ContactDetailsValidationRulesResponse(source);
        }

        @Override
        public ContactDetailsValidationRulesResponse[] newArray(int size) {
            return new ContactDetailsValidationRulesResponse[size];
        }
    };

    /**
     * Groups the email rule and the phone-number rules that came under the ValidationRules key.
     * Either one may be null when the server leaves its key out.
     */
    public static class ValidationRules implements Parcelable {
        @SerializedName("PhoneNumberRules")
        private PhoneNumberRules phoneNumberRules;

        @SerializedName("EmailAddressRule")
        private Rule emailAddressRule;

        public PhoneNumberRules getPhoneNumberRules() {
            return phoneNumberRules;
        }

        public Rule getEmailAddressRule() {
            return emailAddressRule;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.emailAddressRule, flags);
            dest.writeParcelable(this.phoneNumberRules, flags);
        }

        public ValidationRules() {
        }

        protected ValidationRules(Parcel in) {
            this.emailAddressRule = in.readParcelable(Rule.class.getClassLoader());
            this.phoneNumberRules = in.readParcelable(PhoneNumberRules.class.getClassLoader());
        }

        public static final Parcelable.Creator<ValidationRules> CREATOR = new Parcelable.Creator<ValidationRules>() {
            @Override
            public ValidationRules createFromParcel(Parcel source) {
                return new ValidationRules(source);
            }

            @Override
            public ValidationRules[] newArray(int size) {
                return new ValidationRules[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Holds a separate Rule for home, mobile and work numbers, taken from the JSON keys Home,
         * Mobile and Work.
         */
        public static class PhoneNumberRules implements Parcelable {
            @SerializedName("Home")
            private Rule home;

            @SerializedName("Mobile")
            private Rule mobile;

            @SerializedName("Work")
            private Rule work;

            public Rule getHome() {
                return home;
            }

            public Rule getMobile() {
                return mobile;
            }

            public Rule getWork() {
                return work;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.home, flags);
                dest.writeParcelable(this.mobile, flags);
                dest.writeParcelable(this.work, flags);
            }

            public PhoneNumberRules() {
            }

            protected PhoneNumberRules(Parcel in) {
                this.home = in.readParcelable(Rule.class.getClassLoader());
                this.mobile = in.readParcelable(Rule.class.getClassLoader());
                this.work = in.readParcelable(Rule.class.getClassLoader());
            }

            public static final Parcelable.Creator<PhoneNumberRules> CREATOR = new Parcelable.Creator<PhoneNumberRules>() {
                @Override
                public PhoneNumberRules createFromParcel(Parcel source) {
                    return new PhoneNumberRules(source);
                }

                @Override
                public PhoneNumberRules[] newArray(int size) {
                    return new PhoneNumberRules[size];
                }
            };
        }

        /**
         * Pairs a MaximumAllowed count with a ValidationRegex pattern String. It compares by value
         * and is the only type in this group with setters, so it can be changed after Gson fills
         * it in.
         */
        public static class Rule implements Parcelable {
            @SerializedName("MaximumAllowed")
            private int maximumAllowed;

            @SerializedName("ValidationRegex")
            private String validationRegex;

            public Rule() {
            }

            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;

                if (o == null || getClass() != o.getClass())
                    return false;

                Rule rule = (Rule) o;

                if (maximumAllowed != rule.maximumAllowed) {
                    return false;
                }

                return validationRegex != null ? validationRegex.equals(rule.validationRegex) : rule.validationRegex == null;
            }

            @Override
            public int hashCode() {
                int result = maximumAllowed;
                result = 31 * result + (validationRegex != null ? validationRegex.hashCode() : 0);
                return result;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.maximumAllowed);
                dest.writeString(this.validationRegex);
            }

            protected Rule(Parcel in) {
                this.maximumAllowed = in.readInt();
                this.validationRegex = in.readString();
            }

            public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
                @Override
                public Rule createFromParcel(Parcel source) {
                    return new Rule(source);
                }

                @Override
                public Rule[] newArray(int size) {
                    return new Rule[size];
                }
            };

            public int getMaximumAllowed() {
                return maximumAllowed;
            }

            public String getValidationRegex() {
                return validationRegex;
            }

            /**
             * Because Rule has setters, changing a Rule that is already held in a hash-based set
             * changes its hashCode, which can leave it filed under its old hash.
             */
            public void setMaximumAllowed(int maximumAllowed) {
                this.maximumAllowed = maximumAllowed;
            }

            public void setValidationRegex(String validationRegex) {
                this.validationRegex = validationRegex;
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
