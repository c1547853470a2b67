/*
 * Wraps the maturity repository's product limit and interest rate calls, mapping each result to
 * view data and passing it on through a SingleSubject. Both calls start as soon as the method
 * runs, and errors from the fetch or the mapping pass through unchanged.
 */
package app.openproduct

import app.banking.repository.MaturityRepository
import app.td.views.TdInterestRatesRepository
import io.reactivex.subjects.SingleSubject
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData
import termdeposit.mapping.TermDepositMapper

class TermDepositRepository(
        private val investmentsRepository: MaturityRepository) : TdInterestRatesRepository {

    override fun getAmountLimits(productIdentifier: String): Single<AmountLimitsViewModelData> {
        // The subject keeps its result until someone subscribes, so a caller that subscribes late
        // still gets it.
        val single: SingleSubject<AmountLimitsViewModelData> = SingleSubject.create()

        investmentsRepository.getProductLimits(productIdentifier)
                .map { limits -> TermDepositMapper.mapAmountLimits(limits) }
                .subscribe({ amountLimits -> single.onSuccess(amountLimits) },
                        { throwable -> single.onError(throwable) })

        return single
    }

    override fun getInterestRates(productIdentifier: String, amount: Double): Single<TDInterestRatesViewModelData> {
        val single: SingleSubject<TDInterestRatesViewModelData> = SingleSubject.create()

        investmentsRepository.getInterestRate(productIdentifier, amount)
                .map { interestRate -> TermDepositMapper.mapInterestRates(interestRate) }
                .subscribe({ interestRate -> single.onSuccess(interestRate) },
                        { throwable -> single.onError(throwable) })

        return single
    }

}
