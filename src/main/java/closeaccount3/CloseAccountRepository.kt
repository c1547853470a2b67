/*
 * Exposes the close account flow through the InsurancePresenter contract and adds no members of
 * its own.
 */
package closeaccount3

import app.insurance.contract.InsurancePresenter

interface CloseAccountRepository : InsurancePresenter
