/*
 * Declares a check of a statement detail against a biller's details that returns up to three error
 * messages in a Serializable result. Because the result's constructor is private, results are made
 * only through the nested builder, where each with call fills one slot and raises the error count.
 */
package nz.co.sytevio.mobile.infrastructure.policies;

import app.support.AppUtils;

import java.io.Serializable;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;

public interface StatementDetailValidationPolicy {
    ValidationResult validate(
            StatementDetail statementDetail, BillerDetailsResponse.BillerDetails billerDetails);

    /**
     * errorCount counts builder calls, not non-blank messages. withFirstError(null) makes
     * hasErrors true while hasFirstError stays false, and calling withFirstError twice counts 2
     * but keeps only the last message.
     */
    class ValidationResult implements Serializable {
        private String firstError;

        private String secondError;

        private String thirdError;

        private int errorCount;

        private ValidationResult() {
        }

        public String getFirstError() {
            return firstError;
        }

        public String getSecondError() {
            return secondError;
        }

        public String getThirdError() {
            return thirdError;
        }

        /**
         * A slot holding a blank string, as judged by AppUtils.isBlank, reports no error here even
         * though it raised errorCount.
         */
        public boolean hasFirstError() {
            return !AppUtils.isBlank(firstError);
        }

        public boolean hasErrors() {
            return errorCount > 0;
        }

        public boolean hasSecondError() {
            return !AppUtils.isBlank(secondError);
        }

        public boolean hasThirdError() {
            return !AppUtils.isBlank(thirdError);
        }

        public static class ValidationResultBuilder {
            private ValidationResult result;

            public ValidationResultBuilder() {
                result = new ValidationResult();
            }

            public ValidationResultBuilder withFirstError(String error) {
                result.errorCount++;
                result.firstError = error;
                return this;
            }

            public ValidationResultBuilder withSecondError(String error) {
                result.errorCount++;
                result.secondError = error;
                return this;
            }

            public ValidationResultBuilder withThirdError(String error) {
                result.errorCount++;
                result.thirdError = error;
                return this;
            }

            /**
             * Returns the same instance the builder keeps changing, so with calls made after build
             * still alter that result.
             */
            public ValidationResult build() {
                return result;
            }

        }
    }
}
