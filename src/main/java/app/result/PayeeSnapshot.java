/*
 * Snapshot of a biller search, exposed as public final fields that take the search response's
 * billers and flags plus a name.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse;

public class PayeeSnapshot {

    public final String name;

    public final BillerSearchResponse.BillerSummary[] payees;
    public final boolean flagged;
    public final boolean active;

    /**
     * Empty snapshot with a null name and null payees, and both booleans false.
     */
    public PayeeSnapshot() {
        this.name = null;
        this.payees = null;
        this.flagged = false;
        this.active = false;
    }

    /**
     * Reads the response's fields directly, so a null response throws NullPointerException; active
     * takes success and flagged takes hasTaxSearchTerms.
     */
    public PayeeSnapshot(String name, BillerSearchResponse response) {
        this.name = name;
        this.payees = response.billers;
        this.active = response.success;
        this.flagged = response.hasTaxSearchTerms;
    }

}
