/*
 * Supplies data for the open-product flow and ties its lifecycle steps to clearing or refreshing
 * the backing repositories. The credit card form paths come from CMS content parsed as JSON, and
 * the metadata URL gets an access token put into it. Product sections are fetched, mapped and
 * passed on through a SingleSubject that fails when no sections result. onStart clears cached
 * accounts, payees and BrareMex data, onStop invalidates the token, onRetry clears products and
 * onDestroy refreshes accounts.
 */
package app.openproduct

import app.banking.repository.AccountsView
import app.banking.repository.CmsContentRepository
import app.banking.repository.PayeeManagerView
import app.banking.repository.ProductsRepository
import app.openproduct.view.OpenProductPresenter
import card.model.CreditCardFormPaths
import com.google.gson.Gson
import io.reactivex.subjects.SingleSubject
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import ralrodex.RalroDexMapper

class OpenProductRepository (private val productsRepository: ProductsRepository,
                             private val accountsBespokeRepository: AccountsView,
                             private val paymentRepository: PayeeManagerView,
                             private val creditCardFormApigeeTokenRepository: CreditCardFormApigeeTokenRepository,
                             private val cmsContentRepository: CmsContentRepository,
                             private val brareMexInteractor: BrareMexInteractorImpl) : OpenProductPresenter {

    override fun onStart() {
        // Clear the data held by the backing repositories
        accountsBespokeRepository.clear()
        paymentRepository.clear()
        brareMexInteractor.clearBrareMex()
    }

    /**
     * Should return a [Pair] with the first param being the new account path and the second param
     * the metadata path for the credit card form
     */
    override fun getCreditCardFormLabels(): Single<Pair<String, String>> {

        // A new Gson parses the content into CreditCardFormPaths on each call, and malformed JSON
        // arrives as an error on the returned Single.
        return cmsContentRepository.getCmsContent("MobileCreditCardFormUrlPaths")
                .map { content ->
                    val creditCardFormPaths = Gson().fromJson(content, CreditCardFormPaths::class.java)
                    Pair(creditCardFormPaths.formPath, creditCardFormPaths.metadataPath)
                }
    }

    override fun fetchCreditCardFormMetadata(creditCardFormMetadataUrl: String): Single<String> {

        // An empty token source ends in an error once it is turned into a Single. Every
        // {accessToken} in the URL is replaced, so a URL ending ?t={accessToken} with the token
        // abc ends ?t=abc.
        return creditCardFormApigeeTokenRepository.apigeeToken()
                .toSingle()
                .map{ token ->
                    creditCardFormMetadataUrl.replace("{accessToken}", token)
                }
    }

    override fun getRalroDex(): Single<List<RalroDexViewModelData>> {
        // The products call starts here whether or not the caller subscribes, and the subject
        // passes its outcome on.
        val single = SingleSubject.create<List<RalroDexViewModelData>>()

        productsRepository.getProducts()
                .map { RalroDexMapper.toSectionViewModels(it) }
                .subscribe( { sections ->
                    if (sections.isNullOrEmpty()) {
                        // A null or empty mapped list becomes an error, so success only ever
                        // delivers a non-empty list.
                        single.onError(RuntimeException("No sections"))
                    } else {
                        single.onSuccess(sections)
                    }
                },
                        {
                            single.onError(it)
                        })

        return single
    }

    override fun onStop() {
        creditCardFormApigeeTokenRepository.invalidate()
    }

    override fun onRetry() {
        productsRepository.clear()
    }

    override fun onDestroy() {
        accountsBespokeRepository.refreshAccounts()
    }
}
