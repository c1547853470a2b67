/*
 * Lists three kinds of location: ATM, branch and business.
 */
package nz.co.sytevio.mobile.ui.unauthenticated;

public enum LocationType {
    ATM, BRANCH, BUSINESS
}
