/*
 * Serializable settings for the statement-detail section of a payment: primary and secondary
 * statement details, an optional payee, and flags for showing the header, summary and payee. Only
 * the nested builder writes the fields; each with* call sets one field and returns the builder,
 * and build returns the instance. HomeLoanPaymentHelper.refreshDetails builds one from the
 * payment's source and target details and the target account's hasTargetDetails flag.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers;

import java.io.Serializable;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public class StatementConfig implements Serializable {

    private StatementDetail detail;
    private StatementDetail secondaryDetail;
    private PayeesResponse.Payee payee;

    /**
     * The flags default to false, so the header and payee stay hidden unless their with* calls set
     * them; showPayee is kept separately from payee, which may be null.
     */
    private boolean showHeader;
    private boolean showSummary;
    private boolean showPayee;


    public PayeesResponse.Payee getPayee() {
        return payee;
    }

    public StatementDetail getDetail() {
        return detail;
    }

    public StatementDetail getSecondaryDetail() {
        return secondaryDetail;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowSummary() {
        return showSummary;
    }

    public boolean isShowPayee() {
        return showPayee;
    }

    /**
     * Makes one instance in the constructor and returns it from every build call, so further with*
     * calls on the same builder change configs already built.
     */
    public static class StatementConfigBuilder {

        private StatementConfig config;

        public StatementConfigBuilder() {
            config = new StatementConfig();
        }

        public StatementConfig build() {
            return config;
        }

        public StatementConfigBuilder withDetail(StatementDetail detail) {
            config.detail = detail;
            return this;
        }

        public StatementConfigBuilder withSecondaryDetail(StatementDetail statementDetail) {
            config.secondaryDetail = statementDetail;
            return this;
        }

        public StatementConfigBuilder withShowHeader(boolean showHeader) {
            config.showHeader = showHeader;
            return this;
        }

        public StatementConfigBuilder withShowSummary(boolean showSummary) {
            config.showSummary = showSummary;
            return this;
        }

        public StatementConfigBuilder withShowPayee(boolean showPayee) {
            config.showPayee = showPayee;
            return this;
        }

        public StatementConfigBuilder withPayee(PayeesResponse.Payee payee) {
            config.payee = payee;
            return this;
        }
    }
}
