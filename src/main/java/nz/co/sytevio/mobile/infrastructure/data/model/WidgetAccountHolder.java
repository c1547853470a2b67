/*
 * Groups an account holder's name and account number with the Organization the account belongs to;
 * values are set once in the constructor and read through getters.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import java.io.Serializable;

public class WidgetAccountHolder implements Serializable {

    private String holderName;
    private String accountNumber;
    private Organization organization;

    public WidgetAccountHolder(String holderName, String accountNumber, Organization organization) {
        this.holderName = holderName;
        this.accountNumber = accountNumber;
        this.organization = organization;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Organization getOrganization() {
        return organization;
    }
}
