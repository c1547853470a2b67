/*
 * Declares read-only accessors that hand out presenters, repositories, views, a contract, a data
 * source and a request builder from the accounts, insurance, openproduct, calravo, replacecard, td
 * and cards.replace packages.
 */
package app.di2

import app.accounts.views.MaturityRepository
import app.insurance.presenter.InsuranceDetailsPresenter
import app.insurance.presenter.InsurancesPresenter
import app.openproduct.view.OpenProductPresenter
import app.openproduct.view2.ErrorMessageView
import app.openproduct.view2.OpenAccountPresenter
import app.openproduct.view2.OpenAccountRequestBuilder
import app.calravo.contracts.CardDesignDataSource
import app.calravo.contracts.ProductTermsView
import app.replacecard.ReplaceCardFormView
import app.td.views.TdInterestRatesRepository
import cards.replace.ReplaceCreditCardContract

/**
 * Each member is an abstract val, so an implementation may store one instance or compute a new
 * object on every read. Callers should not assume two reads return the same object. No supertype
 * is declared, so none of the inject methods belong to this interface.
 */
interface AppComponent2 {
  val replaceCreditCardContract: ReplaceCreditCardContract
  val errorMessageView: ErrorMessageView
  val maturityRepository: MaturityRepository
  val openProductPresenter: OpenProductPresenter
  val insuranceDetailsPresenter: InsuranceDetailsPresenter
  val insurancesPresenter: InsurancesPresenter
  val replaceCardFormView: ReplaceCardFormView
  val tdInterestRatesRepository: TdInterestRatesRepository
  val productTermsView: ProductTermsView
  val openAccountPresenter: OpenAccountPresenter
  val cardDesignDataSource: CardDesignDataSource
  val openAccountRequestBuilder: OpenAccountRequestBuilder
}
