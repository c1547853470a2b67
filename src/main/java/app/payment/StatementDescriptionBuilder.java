/*
 * Joins the secondary and then the primary statement detail into one space-separated line of
 * particulars, code and reference, skipping blank parts and null details. When the result is
 * longer than twelve characters, it is cut to twelve and three dots are appended.
 */
package app.payment;

import app.support.AppUtils;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

/**
 * Builder for statement description.
 */
public class StatementDescriptionBuilder {
    private StatementDetail primaryDetail;
    private StatementDetail secondaryDetail;

    private void appendDetail(StatementDetail detail,
                              StringBuilder builder) {

        if (detail == null) {
            return;
        }

        // The space before particulars is added only when text already precedes it; code and
        // reference always get one.
        if (!AppUtils.isBlank(detail.particulars)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }

            builder.append(detail.particulars);
        }

        if (!AppUtils.isBlank(detail.code)) {
            builder.append(" ");
            builder.append(detail.code);
        }

        if (!AppUtils.isBlank(detail.reference)) {
            builder.append(" ");
            builder.append(detail.reference);
        }
    }

    public String build() {
        StringBuilder builder = new StringBuilder();
        appendDetail(secondaryDetail, builder);
        appendDetail(primaryDetail, builder);

        // if there are details, cut them to 12 characters and append dots.
        String description = null;
        // Nothing appended gives null, not an empty string. Example: Rent, Flat2 and June join to
        // the 15-character Rent Flat2 June, which becomes Rent Flat2 J followed by three dots.
        if (builder.length() > 0) {
            if (builder.length() > 12) {
                builder.delete(12, builder.length());
                builder.trimToSize();
                builder.append("...");
            }

            description = builder.toString();
        }

        return description;
    }

    public StatementDescriptionBuilder withPrimaryDetail(StatementDetail primaryDetail) {
        this.primaryDetail = primaryDetail;

        return this;
    }

    public StatementDescriptionBuilder withSecondaryDetail(StatementDetail secondaryDetail) {
        this.secondaryDetail = secondaryDetail;

        return this;
    }
}
