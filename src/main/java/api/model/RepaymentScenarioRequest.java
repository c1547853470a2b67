package api.model;

/**
 * Body of Lending/CalculateRepaymentScenario: a loan offer without an interest rate.
 */
public class RepaymentScenarioRequest extends LoanOfferBase {
}
