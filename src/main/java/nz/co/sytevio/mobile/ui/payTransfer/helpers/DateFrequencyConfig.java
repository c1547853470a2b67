/*
 * Serializable settings for a payment date and frequency input: the frequency; the start, end and
 * last dates; flags saying whether a start date, end date and frequency apply; and a read-only
 * flag. Values are set only through the nested builder, which writes straight into one instance
 * and returns it from build. Unset dates and frequency stay null, and unset flags stay false.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers;

import java.io.Serializable;
import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;

public class DateFrequencyConfig implements Serializable {

    private ExtantLexiconResponse.PaymentFrequency frequency;

    private Date endDate;
    private Date lastDate;
    private Date startDate;

    /**
     * The has* flags are stored independently of the matching values, so a config can carry
     * hasEndDate true with a null endDate, or the reverse; readers need to check both.
     */
    private boolean hasEndDate;
    private boolean hasFrequency;
    private boolean hasStartDate;
    private boolean readOnly;

    public ExtantLexiconResponse.PaymentFrequency getFrequency() {
        return frequency;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isHasEndDate() {
        return hasEndDate;
    }

    public boolean isHasFrequency() {
        return hasFrequency;
    }

    public boolean isHasStartDate() {
        return hasStartDate;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * build returns the single instance created in the constructor, so calling build twice yields
     * the same object, and later with* calls alter it.
     */
    public static class DateFrequencyConfigBuilder {

        private DateFrequencyConfig config;

        public DateFrequencyConfigBuilder() {
            config = new DateFrequencyConfig();
        }

        public DateFrequencyConfig build() {
            return config;
        }

        public DateFrequencyConfigBuilder withFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {
            config.frequency = frequency;
            return this;
        }

        /**
         * The Date is stored by reference, so changes the caller later makes to that object show
         * through getEndDate.
         */
        public DateFrequencyConfigBuilder withEndDate(Date endDate) {
            config.endDate = endDate;
            return this;
        }

        public DateFrequencyConfigBuilder withLastDate(Date lastDate) {
            config.lastDate = lastDate;
            return this;
        }

        public DateFrequencyConfigBuilder withStartDate(Date startDate) {
            config.startDate = startDate;
            return this;
        }

        public DateFrequencyConfigBuilder withHasEndDate(boolean hasEndDate) {
            config.hasEndDate = hasEndDate;
            return this;
        }

        public DateFrequencyConfigBuilder withHasFrequency(boolean hasFrequency) {
            config.hasFrequency = hasFrequency;
            return this;
        }

        public DateFrequencyConfigBuilder withHasStartDate(boolean hasStartDate) {
            config.hasStartDate = hasStartDate;
            return this;
        }

        public DateFrequencyConfigBuilder withReadOnly(boolean readOnly) {
            config.readOnly = readOnly;
            return this;
        }
    }
}
