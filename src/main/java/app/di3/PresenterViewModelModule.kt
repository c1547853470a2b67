/*
 * Declares Dagger providers that build presenters, view models and view-model factories for the
 * maturity, calculator, insurance, open-product and card flows, and returns each under an
 * interface or factory type so consumers depend only on that type. Dagger matches every parameter
 * by type, so the order in which parameters are declared does not matter, but the order of
 * arguments passed to each constructor does. No method here has a scope annotation, so each
 * injection point gets a new instance. Shared sub-presenters such as the carousel, terms and
 * account-section presenters are therefore rebuilt for every presenter that needs them. Some
 * providers take the output of others in this module, such as the Submittable step presenter,
 * which takes an OpenNewAccountActionView, which in turn takes an OpenNewAccountView.
 */
package app.di3

import android.app.Activity
import app.accounts.views.AccountListView
import app.accounts.views.AccountTransactionsContract
import app.accounts.views.MaturityInstructionsView
import app.accounts.views.MaturityRepository
import app.accounts.views.UpdateMaturityInstructionsView
import app.account.presenter.UpdateMaturityInstructionsPresenterImpl
import app.banking.repository.CmsContentRepository
import app.calculators.CalculatorService as CalculatorsSource
import app.cards.CardNameOptionsActions
import app.contactdetails.ContactDetailsHelper
import org.greenrobot.eventbus.EventBus
import app.insurance.presenter.InsuranceDetailsPresenter
import app.insurance.presenter.InsurancesPresenter
import openproduct.common.OpenNewAccountCommonsPresenter
import openproduct.common.OpenNewAccountPresenter as OpenNewAccountStepPresenter
import openproduct.common.Submittable
import alvania.OpenAlvaNiaActions
import app.openproduct.presenter.AccountOwnerPresenter
import app.openproduct.presenter.OpenNewAccountPresenter
import app.openproduct.presenter.ProductCarouselPresenter
import app.openproduct.view.ApplyAndOpenView
import app.openproduct.view.OpenProductPresenter
import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.ErrorMessageView
import app.openproduct.view2.OpenAccountPresenter
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.OpenNewAccountActionView
import app.openproduct.view2.OpenNewAccountView
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import openproduct.steps.OpenProductView
import app.ordercard.OrderCardPresenterImpl
import app.ordercard.CalraVoPresenter
import app.ordercard.ProductTermsPresenterImpl
import app.calravo.contracts.CardDesignDataSource
import app.calravo.contracts.OrderCardNavigator
import app.calravo.contracts.CalraVoContract
import app.calravo.contracts.ProductTermsContract
import app.calravo.contracts.ProductTermsView
import app.belrivia.BelriViaToggleListener
import app.replacecard.ReplaceCardFormView
import app.replacecard.ReplaceEverydayCardView
import app.support.TaskScheduler
import app.td.views.TdInterestRatesRepository
import app.td.views.TdMaturityInstructionsView
import app.td.views.TdOpenProductView
import applyopen.presenter.ApplyAndOpenPresenter
import cards.replace.ReplaceCreditCardContract
import ui.replacecard.ReplaceEverydayCardPresenter
import cms2.CmsInteractor
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import maturity.MaturityInstructionsPresenter2
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.presenters.MaturityInstructionsPresenter
import nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsDetailViewModel
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModel
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModel
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsurancesViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.presenters.OpenNewProductGenericPresenter
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.FundingAmountViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel
import nz.co.sytevio.mobile.ui.openproduct.alvania.presenters.OpenAlvaNiaPresenter
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel
import nz.co.sytevio.mobile.ui.openproduct.onlinecall.presenters.OpenOnlineCallPresenter
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodels.SelreMexViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.presenters.OpenTDPresenter
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel
import replacecard.viewmodel.ReplaceCreditCardViewModelFactory
import resources.mapping.CardDesignMapper
import resources.mapping.IconKeyMapper
import resources.mapping.InsuranceTypeMapper

/**
 * Holds no state; every provider is an instance method, so Dagger needs a module instance to call
 * them, and it can create one itself from the no-argument constructor.
 */
@Module
class PresenterViewModelModule {

    /**
     * Only the factory is bound here; the InterestPaymentViewModel itself is not in this graph, so
     * callers must get it through this factory.
     */
    @Provides
    fun provideInterestPaymentFactory(
        eventBus: EventBus,
        cmsContentRepository: CmsContentRepository
    ): InterestPaymentViewModel.Factory = InterestPaymentViewModel.Factory(eventBus, cmsContentRepository)

    @Provides
    fun provideInvestmentFactory(
        investmentInteractor: TdInterestRatesRepository,
        handler: TaskScheduler,
        eventBus: EventBus
    ): InvestmentViewModel.Factory = InvestmentViewModel.Factory(investmentInteractor, handler, eventBus)

    /**
     * Takes the same two dependencies as the interest-payment factory, but binds the nested
     * NominatedAccountViewModelFactory type.
     */
    @Provides
    fun provideNominatedAccountFactory(
        eventBus: EventBus,
        cmsContentRepository: CmsContentRepository
    ): NominatedAccountViewModel.NominatedAccountViewModelFactory =
        NominatedAccountViewModel.NominatedAccountViewModelFactory(eventBus, cmsContentRepository)

    /**
     * Builds MaturityInstructionsPresenter2 on a MaturityInstructionsView from
     * provideMaturityInstructionsPresenter. That binding is unscoped, so this object gets its own
     * MaturityInstructionsPresenter, separate from the one given to
     * UpdateMaturityInstructionsPresenterImpl.
     */
    @Provides
    fun provideMaturityInstructionsInteractor(
        interactor: MaturityRepository,
        maturityPresenter: MaturityInstructionsView
    ): TdMaturityInstructionsView =
            MaturityInstructionsPresenter2(
                interactor,
                maturityPresenter
            )

    @Provides
    fun provideApplyAndOpenPresenter(
        eventBus: EventBus,
        interactor: OpenProductPresenter,
        belriViaInteractor: BelriViaToggleListener,
        analyticsTracker: AnalyticsTracker
    ): ApplyAndOpenView =
        ApplyAndOpenPresenter(eventBus, interactor, belriViaInteractor, analyticsTracker)

    /**
     * Gson is taken from the graph rather than created here, so its settings come from whichever
     * module provides it.
     */
    @Provides
    fun provideMaturityInstructionsPresenter(
        interactor: MaturityRepository,
        eventBus: EventBus,
        analyticsTracker: AnalyticsTracker,
        gson: Gson
    ): MaturityInstructionsView = MaturityInstructionsPresenter(interactor, eventBus, analyticsTracker, gson)

    /**
     * The OpenAccountPresenter argument is the singleton TermsAndConditionsRepository, which wraps
     * the products repository and the OpenAccountRequestBuilder.
     */
    @Provides
    fun provideAdditionalTermsFactory(
        additionalTermsInteractor: OpenAccountPresenter,
        eventBus: EventBus,
        analyticsTracker: AnalyticsTracker
    ): OpenAccountAdditionalTermsViewModel.ViewModelFactory = OpenAccountAdditionalTermsViewModel.ViewModelFactory(
        additionalTermsInteractor,
        eventBus, analyticsTracker
    )

    /**
     * Receives a new MaturityInstructionsView from provideMaturityInstructionsPresenter. It also
     * receives the MaturityRepository directly, so the update presenter and the nested presenter
     * each hold that repository.
     */
    @Provides
    fun provideMaturityConfirmationPresenter(
        interactor: MaturityRepository,
        analyticsTracker: AnalyticsTracker,
        maturityInstructionsPresenter: MaturityInstructionsView,
        gson: Gson
    ): UpdateMaturityInstructionsView =
        UpdateMaturityInstructionsPresenterImpl(
            interactor,
            analyticsTracker,
            maturityInstructionsPresenter,
            gson
        )

    /**
     * Unscoped, so the AlvaNia, online-call and term-deposit presenters each get their own
     * AccountOwnerPresenter.
     */
    @Provides
    fun provideAccountSectionPresenter(analyticsTracker: AnalyticsTracker): AccountSectionView = AccountOwnerPresenter(analyticsTracker)

    /**
     * CalculatorsSource is an import alias for app.calculators.CalculatorService; IconKeyMapper is
     * passed in the icon-policy position.
     */
    @Provides
    fun provideCalculatorsDetailFactory(
        calculatorsFacade: CalculatorsSource,
        calculatorIconPolicy: IconKeyMapper,
        analyticsTracker: AnalyticsTracker
    ): CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory = CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory(
        calculatorsFacade,
        calculatorIconPolicy,
        analyticsTracker
    )

    /**
     * CardDesignDataSource resolves to the singleton SelreMexRepositoryImpl, so every factory
     * built here reads card designs through one repository.
     */
    @Provides
    fun provideSelreMexFactory(cardDesignInteractor: CardDesignDataSource): SelreMexViewModel.Factory =
        SelreMexViewModel.Factory(cardDesignInteractor)

    /**
     * Builds app.ordercard.CalraVoPresenter, which is not the ordercard.CalraVoPresenter aliased
     * in RepositoryInteractorModule. The carousel, terms, product-terms and order-card
     * sub-presenters are new unscoped instances owned by this presenter. The request builder and
     * the ProductTermsView interactor are singletons shared with other flows. Arguments must stay
     * in constructor order.
     */
    @Provides
    fun provideOpenEverydayCardPresenter(
        activity: Activity,
        productCarouselPresenter: ProductCarouselView,
        genericPresenter: TermsView,
        productTermsAndFinalActionPresenter: ProductTermsContract,
        orderCardPresenter: OrderCardNavigator,
        openNewAccountInteractor: OpenAccountRequestBuilder,
        contactDetailsInteractor: ContactDetailsHelper,
        cardsInteractor: CardNameOptionsActions,
        calraVoInteractor: ProductTermsView,
        accountDetailsInteractor: AccountTransactionsContract,
        accountBespokeInteractor: AccountListView,
        analyticsTracker: AnalyticsTracker,
        eventBus: EventBus
    ): CalraVoContract =
        CalraVoPresenter(
            productCarouselPresenter,
            genericPresenter,
            productTermsAndFinalActionPresenter,
            orderCardPresenter,
            openNewAccountInteractor,
            contactDetailsInteractor,
            cardsInteractor,
            calraVoInteractor,
            accountDetailsInteractor,
            accountBespokeInteractor,
            analyticsTracker,
            eventBus
        )

    /**
     * The details and tabs factories each take an InsuranceDetailsPresenter. That binding is
     * unscoped, so each factory gets a separate InsuranceDetailsPresenterImpl.
     */
    @Provides
    fun provideInsuranceDetailsFactory(insuranceDetailsFacade: InsuranceDetailsPresenter):
        InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory =
            InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory(
                insuranceDetailsFacade
            )

    /**
     * Gets its own InsuranceDetailsPresenterImpl, distinct from the one given to the details
     * factory above.
     */
    @Provides
    fun provideInsuranceTabsFactory(insuranceDetailsFacade: InsuranceDetailsPresenter):
        InsuranceTabsViewModel.InsuranceTabsViewModelFactory =
            InsuranceTabsViewModel.InsuranceTabsViewModelFactory(
                insuranceDetailsFacade
            )

    /**
     * InsuranceTypeMapper is passed in the product-image-policy position.
     */
    @Provides
    fun provideInsurancesFactory(
        insurancesFacade: InsurancesPresenter,
        insuranceProductImagePolicy: InsuranceTypeMapper
    ): InsurancesViewModel.Factory =
            InsurancesViewModel.Factory(
                insurancesFacade,
                insuranceProductImagePolicy
            )

    /**
     * OpenNewAccountStepPresenter is an import alias for
     * openproduct.common.OpenNewAccountPresenter, distinct from
     * app.openproduct.presenter.OpenNewAccountPresenter. analyticsTracker is declared before
     * eventBus but passed after it; only the order of arguments in the call matters. Requesting a
     * Submittable rebuilds the whole chain through provideOpenNewAccountPresenter and
     * provideOpenNewAccountCommonsPresenter.
     */
    @Provides
    fun provideOpenNewAccountStepPresenter(
        interactor: OpenAccountRequestBuilder,
        analyticsTracker: AnalyticsTracker,
        eventBus: EventBus,
        openNewAccountPresenter: OpenNewAccountActionView
    ): Submittable =
        OpenNewAccountStepPresenter(interactor, eventBus, analyticsTracker, openNewAccountPresenter)

    /**
     * End of the open-account chain: returns app.openproduct.presenter.OpenNewAccountPresenter as
     * the OpenNewAccountView that provideOpenNewAccountPresenter wraps.
     */
    @Provides
    fun provideOpenNewAccountCommonsPresenter(
        interactor: OpenAccountRequestBuilder,
        eventBus: EventBus,
        analyticsTracker: AnalyticsTracker
    ): OpenNewAccountView =
        OpenNewAccountPresenter(interactor, eventBus, analyticsTracker)

    /**
     * Returns OpenNewAccountCommonsPresenter around a newly provided OpenNewAccountView. All three
     * links of the chain receive the same OpenAccountRequestBuilder when it resolves to the
     * singleton binding.
     */
    @Provides
    fun provideOpenNewAccountPresenter(
        interactor: OpenAccountRequestBuilder,
        eventBus: EventBus,
        analyticsTracker: AnalyticsTracker,
        openNewAccountCommonsPresenter: OpenNewAccountView
    ): OpenNewAccountActionView =
        OpenNewAccountCommonsPresenter(interactor, eventBus, analyticsTracker, openNewAccountCommonsPresenter)

    /**
     * The AlvaNia, online-call and term-deposit providers take the same five dependencies. Each
     * call builds new carousel, terms and account-section presenters, so these flows never share
     * those sub-presenters.
     */
    @Provides
    fun provideAlvaNiaPresenter(
        openNewAccountInteractor: OpenAccountRequestBuilder,
        productCarouselPresenter: ProductCarouselView,
        genericPresenter: TermsView,
        accountSectionPresenter: AccountSectionView,
        eventBus: EventBus
    ): OpenAlvaNiaActions =
        OpenAlvaNiaPresenter(openNewAccountInteractor, productCarouselPresenter, genericPresenter, accountSectionPresenter, eventBus)

    /**
     * Passes arguments in the same order as provideAlvaNiaPresenter and returns
     * OpenOnlineCallPresenter as OpenProductView.
     */
    @Provides
    fun provideOnlineCallPresenter(
        openNewAccountInteractor: OpenAccountRequestBuilder,
        productCarouselPresenter: ProductCarouselView,
        genericPresenter: TermsView,
        accountSectionPresenter: AccountSectionView,
        eventBus: EventBus
    ): OpenProductView =
        OpenOnlineCallPresenter(openNewAccountInteractor, productCarouselPresenter, genericPresenter, accountSectionPresenter, eventBus)

    /**
     * TermsView is injected into five presenters in this module; being unscoped, each gets its own
     * OpenNewProductGenericPresenter.
     */
    @Provides
    fun provideGenericPresenter(eventBus: EventBus): TermsView =
        OpenNewProductGenericPresenter(eventBus)

    /**
     * Parameters are declared in a different order from the call; OpenTDPresenter receives the
     * request builder first, then the carousel, terms and account-section presenters.
     */
    @Provides
    fun provideTermDepositPresenter(
        productCarouselPresenter: ProductCarouselView,
        accountSectionPresenter: AccountSectionView,
        genericPresenter: TermsView,
        interactor: OpenAccountRequestBuilder,
        eventBus: EventBus
    ): TdOpenProductView =
        OpenTDPresenter(interactor, productCarouselPresenter, genericPresenter, accountSectionPresenter, eventBus)

    /**
     * Takes no dependencies, so each consumer gets a new OrderCardPresenterImpl.
     */
    @Provides
    fun provideOrderCardPresenter(): OrderCardNavigator = OrderCardPresenterImpl()

    /**
     * Takes no dependencies; the CalraVo, replace-card, AlvaNia, online-call and term-deposit
     * presenters each receive a separate carousel.
     */
    @Provides
    fun provideProductCarouselPresenter(): ProductCarouselView =
        ProductCarouselPresenter()

    /**
     * Unscoped, so the CalraVo and replace-everyday-card presenters each own a
     * ProductTermsPresenterImpl.
     */
    @Provides
    fun provideProductTermsAndFinalActionPresenter(analyticsTracker: AnalyticsTracker): ProductTermsContract =
        ProductTermsPresenterImpl(analyticsTracker)

    /**
     * replaceCreditCardFacade is a new ReplaceCreditCardGateway for each request, because
     * provideReplaceCreditCardInteractor is unscoped.
     */
    @Provides
    fun provideReplaceCreditCardPresenter(
        analyticsTracker: AnalyticsTracker,
        eventBus: EventBus,
        replaceCreditCardFacade: ReplaceCreditCardContract
    ): ReplaceCreditCardViewModelFactory = ReplaceCreditCardViewModelFactory(
        analyticsTracker,
        eventBus,
        replaceCreditCardFacade
    )

    /**
     * Follows the CalraVo provider but adds the singleton ReplaceCardFormView, a CmsInteractor and
     * a CardDesignMapper. All thirteen arguments must stay in constructor order.
     */
    @Provides
    fun provideReplaceEverydayCardPresenter(
        productCarouselPresenter: ProductCarouselView,
        genericPresenter: TermsView,
        productTermsAndFinalActionPresenter: ProductTermsContract,
        orderCardPresenter: OrderCardNavigator,
        openNewAccountInteractor: OpenAccountRequestBuilder,
        contactDetailsInteractor: ContactDetailsHelper,
        cardsInteractor: CardNameOptionsActions,
        replaceEverydayCardInteractor: ReplaceCardFormView,
        accountDetailsInteractor: AccountTransactionsContract,
        cmsInteractor: CmsInteractor,
        analyticsTracker: AnalyticsTracker,
        eventBus: EventBus,
        cardPolicy: CardDesignMapper
    ): ReplaceEverydayCardView =
        ReplaceEverydayCardPresenter(
            productCarouselPresenter,
            genericPresenter,
            productTermsAndFinalActionPresenter,
            orderCardPresenter,
            openNewAccountInteractor,
            contactDetailsInteractor,
            cardsInteractor,
            replaceEverydayCardInteractor,
            accountDetailsInteractor,
            cmsInteractor,
            analyticsTracker,
            eventBus,
            cardPolicy
        )

    /**
     * Parameters are declared as interactor then eventBus, but the factory takes eventBus first.
     * The ErrorMessageView is the singleton PayeeAccountVerifier, so every such factory verifies
     * payees through one instance.
     */
    @Provides
    fun provideAddExternalAccountFactory(interactor: ErrorMessageView, eventBus: EventBus):
            AddExternalAccountViewModel.AddExternalAccountViewModelFactory =
        AddExternalAccountViewModel.AddExternalAccountViewModelFactory(eventBus, interactor)

    /**
     * Uses the same TdInterestRatesRepository binding as provideInvestmentFactory.
     */
    @Provides
    fun provideFundingAmountFactory(investmentInteractor: TdInterestRatesRepository, eventBus: EventBus):
            FundingAmountViewModel.FundingAmountViewModelFactory =
        FundingAmountViewModel.FundingAmountViewModelFactory(investmentInteractor, eventBus)
}
