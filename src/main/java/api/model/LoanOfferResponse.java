/*
 * LoanOfferBase subclass with no added fields; RepaymentSummary uses the same ApiName "RS".
 */
package api.model;

@ApiName(name = "RS")
public class LoanOfferResponse extends LoanOfferBase {
}
