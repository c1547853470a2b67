/*
 * Declares Dagger bindings for the data layer: repositories built on services, an
 * RxErrorTransformer and a CacheService, plus interactors built on those repositories, each
 * exposed under an interface type. Most providers are @Singleton, so each is created once per
 * singleton-scoped component and shared by every consumer. The insurance facades, the credit-card
 * gateway and the repository array are unscoped and rebuilt for each request. Services feed
 * TermInvestmentRepository and the products repository, which in turn feed the term-deposit,
 * maturity, open-account and product-terms interactors.
 */
package app.di3

import app.accounts.data.AccountDataService
import app.accounts.data.ProductService
import app.accounts.views.MaturityRepository
import app.banking.repository.AccountsView
import app.banking.repository.BaseView
import app.banking.repository.CardsRepository
import app.banking.repository.CmsContentRepository
import app.banking.repository.MaturityRepository as InvestmentsRepository
import app.banking.repository.PayeeManagerView
import app.banking.repository.PayeeView
import app.banking.repository.ProductsRepository
import app.cache.CacheService
import selremex.SelreMexRepositoryImpl
import app.cardorder.SelreMexMapper
import app.cms.ReplaceDetailsService
import app.cms2.CmsReplaceDetailsLoader
import app.data.ProductsRepository as ProductsRepositoryImpl
import app.data.TermInvestmentRepository
import org.greenrobot.eventbus.EventBus
import app.insurance.presenter.InsuranceDetailsPresenter
import app.insurance.presenter.InsuranceDetailsPresenterImpl
import app.insurance.presenter.InsurancesPresenter
import app.insurance.presenter.InsurancesPresenterImpl
import app.openproduct.OpenAccountRepository
import app.openproduct.OpenProductRepository
import app.openproduct.TermDepositRepository
import app.openproduct.TermsAndConditionsRepository
import app.openproduct.view.OpenProductPresenter
import app.openproduct.view2.OpenAccountPresenter
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.ErrorMessageView
import app.calravo.contracts.CardDesignDataSource
import app.calravo.contracts.ProductTermsView
import app.replacecard.ReplaceCardFormView
import card.replace.ReplaceEverydayCardPresenter as ReplaceEverydayCardInteractorImpl
import app.rx.RxErrorTransformer
import app.rx.SchedulerProvider
import app.td.views.TdInterestRatesRepository
import accounts.interactor.MaturityInteractor
import cards.replace.ReplaceCreditCardContract
import cards.replace.ReplaceCreditCardGateway
import cards.replace2.ReplaceCardViewModel
import dagger.Module
import dagger.Provides
import insurance.InsuranceDetailsLoader
import insurance.InsurancesLoader
import ordercard.CalraVoPresenter as CalraVoInteractorImpl
import payee.PayeeAccountVerifier
import resources.mapping.CardDesignMapper
import javax.inject.Named
import javax.inject.Singleton
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository
import nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsuranceDetailsRepository
import nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsurancesRepository
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl

/**
 * InvestmentsRepository is an import alias for app.banking.repository.MaturityRepository, distinct
 * from the app.accounts.views.MaturityRepository that provideMaturityInteractor returns.
 * ProductsRepositoryImpl aliases app.data.ProductsRepository, which is bound under the app.banking
 * ProductsRepository type.
 */
@Module
class RepositoryInteractorModule {

    /**
     * Returns TermsAndConditionsRepository as OpenAccountPresenter; both its inputs are singletons
     * from this module, so it shares the products repository and request builder with the other
     * open-account bindings.
     */
    @Provides
    @Singleton
    fun provideProductCarouselInteractor(
        productsRepository: ProductsRepository,
        openNewAccountInteractor: OpenAccountRequestBuilder
    ): OpenAccountPresenter =
        TermsAndConditionsRepository(productsRepository, openNewAccountInteractor)

    // Appends this module's repositories after the shared ones
    @Provides
    fun provideCommonRepositories(
        investmentsRepository: InvestmentsRepository,
        productsRepository: ProductsRepository,
        insurancesRepository: InsurancesRepository,
        insuranceDetailsRepository: InsuranceDetailsRepository,
        @Named("COMMON_REPOSITORIES") commonRepos:
        Array<BaseView>
    ): Array<BaseView> =
            commonRepos + arrayOf<BaseView>(
                investmentsRepository,
                productsRepository,
                insurancesRepository,
                insuranceDetailsRepository
            )

    /**
     * Binds PayeeAccountVerifier as ErrorMessageView; PayeeView and EventBus come from outside
     * this module.
     */
    @Provides
    @Singleton
    fun providePayeeInteractor(
        payeeRepository: PayeeView,
        eventBus: EventBus
    ): ErrorMessageView =
            PayeeAccountVerifier(
                payeeRepository,
                eventBus
            )

    /**
     * SelreMexMapper is created here rather than taken from the graph. Because the binding is a
     * singleton, exactly one mapper exists for it.
     */
    @Provides
    @Singleton
    fun provideCardsInteractor(
        cardsRepository: CardsRepository,
        cardProductImagePolicy: CardDesignMapper
    ): CardDesignDataSource =
            SelreMexRepositoryImpl(cardsRepository, SelreMexMapper(cardProductImagePolicy))

    /**
     * Unscoped, unlike most bindings here: each injection builds a new
     * InsuranceDetailsPresenterImpl around the loader and the SchedulerProvider.
     */
    @Provides
    fun provideInsuranceDetailsFacade(
        insuranceDetailsInteractor: InsuranceDetailsLoader,
        schedulerProvider: SchedulerProvider
    ): InsuranceDetailsPresenter =
        InsuranceDetailsPresenterImpl(insuranceDetailsInteractor, schedulerProvider)

    /**
     * Unscoped, so each InsurancesViewModel factory gets its own InsurancesPresenterImpl.
     */
    @Provides
    fun provideInsurancesFacade(
        insurancesInteractor: InsurancesLoader,
        schedulerProvider: SchedulerProvider
    ): InsurancesPresenter =
        InsurancesPresenterImpl(insurancesInteractor, schedulerProvider)

    /**
     * Wraps the singleton TermInvestmentRepository, which also backs the maturity interactor and
     * the common repository array.
     */
    @Provides
    @Singleton
    fun provideInvestmentInteractor(
        investmentsRepository: InvestmentsRepository
    ): TdInterestRatesRepository =
        TermDepositRepository(investmentsRepository)

    /**
     * As a singleton, any cache this repository keeps is shared by every consumer for the
     * component's lifetime.
     */
    @Provides
    @Singleton
    fun provideInvestmentsRepository(
        investmentsService: AccountDataService,
        authenticatedResponseTransformer: RxErrorTransformer,
        defaultObservableCacheHolder: CacheService
    ): InvestmentsRepository =
        TermInvestmentRepository(
            investmentsService,
            authenticatedResponseTransformer, defaultObservableCacheHolder
        )

    /**
     * Depends on the OpenProductPresenter from provideApplyAndOpenInteractor; both are singletons,
     * so Dagger builds that one first and reuses it.
     */
    @Provides
    @Singleton
    fun provideOpenNewAccountInteractor(
        productsRepository: ProductsRepository,
        eventBus: EventBus,
        applyAndOpenInteractor: OpenProductPresenter
    ): OpenAccountRequestBuilder =
        OpenAccountRepository(productsRepository, eventBus, applyAndOpenInteractor)

    /**
     * CalraVoInteractorImpl aliases ordercard.CalraVoPresenter and binds it as ProductTermsView,
     * which the CalraVo presenter consumes.
     */
    @Provides
    @Singleton
    fun provideCalraVoInteractor(
        productsRepository: ProductsRepository,
        eventBus: EventBus
    ): ProductTermsView = CalraVoInteractorImpl(productsRepository, eventBus)

    /**
     * Takes the same transformer and cache as provideInvestmentsRepository, but uses
     * ProductService. This one instance backs the terms, open-account, CalraVo and apply-and-open
     * bindings.
     */
    @Provides
    @Singleton
    fun provideProductsRepository(
        productsService: ProductService,
        authenticatedResponseTransformer: RxErrorTransformer,
        defaultObservableCacheHolder: CacheService
    ): ProductsRepository =
        ProductsRepositoryImpl(
            productsService, authenticatedResponseTransformer,
            defaultObservableCacheHolder
        )

    /**
     * ReplaceEverydayCardInteractorImpl aliases card.replace.ReplaceEverydayCardPresenter, a
     * different class from the ui.replacecard presenter that consumes this binding.
     */
    @Provides
    @Singleton
    fun provideReplaceEverydayCardInteractor(
        cardsRepository: CardsRepository,
        eventBus: EventBus
    ): ReplaceCardFormView = ReplaceEverydayCardInteractorImpl(cardsRepository, eventBus)

    /**
     * Unscoped, so a new ReplaceCreditCardGateway wraps the ReplaceCardViewModel on each request.
     */
    @Provides
    fun provideReplaceCreditCardInteractor(
        replaceCreditCardInteractor: ReplaceCardViewModel
    ): ReplaceCreditCardContract = ReplaceCreditCardGateway(replaceCreditCardInteractor)

    /**
     * Combines six collaborators into one OpenProductRepository, which both the apply-and-open
     * presenter and the open-account request builder share.
     */
    @Provides
    @Singleton
    fun provideApplyAndOpenInteractor(
        repository: ProductsRepository,
        accountsBespokeRepository: AccountsView,
        paymentRepository: PayeeManagerView,
        creditCardFormApigeeTokenRepository: CreditCardFormApigeeTokenRepository,
        cmsContentRepository: CmsContentRepository,
        brareMexInteractor: BrareMexInteractorImpl
    ): OpenProductPresenter =
        OpenProductRepository(
            repository,
            accountsBespokeRepository,
            paymentRepository,
            creditCardFormApigeeTokenRepository,
            cmsContentRepository,
            brareMexInteractor
        )

    /**
     * Bound as ReplaceDetailsService; the replace-everyday-card presenter takes
     * cms2.CmsInteractor, which is a different type.
     */
    @Provides
    @Singleton
    fun provideCmsInteractor(
        cmsContentRepository: CmsContentRepository,
        schedulerProvider: SchedulerProvider
    ): ReplaceDetailsService =
            CmsReplaceDetailsLoader(cmsContentRepository, schedulerProvider)

    /**
     * Builds the app.accounts.views.MaturityRepository that the maturity presenters take, on the
     * shared investments repository.
     */
    @Provides
    @Singleton
    fun provideMaturityInteractor(repository: InvestmentsRepository): MaturityRepository {
        return MaturityInteractor(
            repository
        )
    }

}
