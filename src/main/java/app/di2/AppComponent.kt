/*
 * Two kinds of method make up this contract. Members-injection methods take an object that is
 * already built and set its injected fields. Provision methods return the graph's instance for a
 * type, and they are the only way a dependent component reaches that type. The generated
 * implementation decides, binding by binding, whether a call returns a shared or a fresh object.
 * An entry point must be injected before any of its injected fields is read.
 */
package app.di2

import accounts.reorder2.AccountsReorderContract
import actioncards.ActionCardsSessionApi
import alerts.AlertsRepository
import app.accounts.views.AccountListView
import app.accounts.views.AccountTransactionsContract
import app.accounts.views.ContextualAccountsSource
import app.accounts.views.DeliveryOptionsRepository
import app.accounts.views.MaturityRepository
import app.banking.repository.AccountDetailsRepository
import app.banking.repository.AccountDetailsView
import app.banking.repository.AccountsRepository
import app.banking.repository.AccountsView
import app.banking.repository.BudgetView
import app.banking.repository.CmsContentRepository
import app.banking.repository.ContactInfoView
import app.banking.repository.ErrorView
import app.banking.repository.IntroductionSource
import app.banking.repository.MessageView
import app.banking.repository.NoticeView
import app.banking.repository.OrganizationView
import app.banking.repository.PayeeManagerView
import app.banking.repository.QuickInfoView
import app.banking.repository.RefreshView
import app.banking.repository.ScreenTitleView
import app.banking.repository.ServiceLocationView
import app.banking.repository.SettingsView
import app.banking.repository.SwitchView
import app.banking.repository.TransactionListView
import app.belrivia.BelriViaToggleListener
import app.braremex.data.AccountAlertDetailsRepository2
import app.braremex.data.BrareMexRepository2
import app.calculators.CalculatorService
import app.callback2.AccountsCallback
import app.callback3.TaskProvider
import app.calravo.contracts.CardDesignDataSource
import app.calravo.contracts.ProductTermsView
import app.cards.CardAccountOptionsActions
import app.cards.CardManagementService
import app.cards.CardNameOptionsActions
import app.contactdetails.ContactDetailsCallback
import app.contactdetails.ContactDetailsHelper
import app.contactdetails.EmailAddressValidator
import app.contactdetails.PhoneNumberValidator
import app.contract.ContactActions
import app.contract.ContactFieldsView
import app.contract.FieldEditView
import app.contract.GaltetorQuestionManager
import app.contract.LoanView
import app.contract.PayeeActions
import app.contract.SettingsActions
import app.contract.SigningKeyProvider
import app.contract.TaxAccountFilter
import app.contract.TaxPaymentView
import app.contract.TextActions
import app.contract.TransactionView
import app.contract.ViewActions
import app.device.ClientProvider
import app.device.ExternalNavigator
import app.eventbus.FeatureFlags
import app.insurance.presenter.InsuranceDetailsPresenter
import app.insurance.presenter.InsurancesPresenter
import app.network.api.PayeesApi
import app.network.api.PaymentsApi
import app.network.api.RenleFenApi
import app.network.api.ServicesCallbackApi
import app.openproduct.view.OpenProductPresenter
import app.openproduct.view2.ErrorMessageView
import app.openproduct.view2.OpenAccountPresenter
import app.openproduct.view2.OpenAccountRequestBuilder
import app.payments.contract.Countable
import app.payments.contract.DateSource
import app.payments.contract.PaymentContract
import app.payments.contract.PromptController
import app.payments.contract.TransferView
import app.push.PushNotificationHandler
import app.replacecard.ReplaceCardFormView
import app.services.AnalyticsService
import app.services.ApplicationService
import app.settings.navigation.BasePresenter
import app.support.AppFileManager
import app.support.BiometricAuthenticator
import app.support.KeystoreSigner
import app.support.TaskScheduler
import app.support.TextValueHolder
import app.support.TransactionImageExporter
import app.td.views.TdInterestRatesRepository
import app.text.html.HtmlFormatter
import app.theme.ThemeSettingsManager
import biometric.auth.CancellationSignalFactory
import businessdetails.OrganizationMatcher
import cards.replace.ReplaceCreditCardContract
import closeaccount3.CloseAccountRepository
import cms2.CmsCallbacks
import cms2.CmsInteractor
import com.google.gson.Gson
import errors.SessionController
import images.AccountImageHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Named
import listeners.TaxDetailsLoaderListener
import mobilenumber.MaskedMobileNumberHolder
import more.navigation.MoreNavigation
import nz.co.sytevio.mobile.BaseApplication
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository
import nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableService
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy
import nz.co.sytevio.mobile.infrastructure.receivers.SharingActivityChoiceReceiver
import nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiver
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProvider
import nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProvider
import nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProvider
import nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService
import org.greenrobot.eventbus.EventBus
import preferences.AccountPreferences
import receipt2.ReceiptExporter
import resources.mapping.AccountImageMapper
import resources.mapping.CardActionMapper
import resources.mapping.CardDesignMapper
import resources.mapping.IconKeyMapper
import resources.mapping.InsuranceTypeMapper
import ti.CardEncryptionService
import transactions.AlertDialogHelper
import twofactor.AdditionalAuthRepository
import velvinex.TaxDetailsListener

/**
 * The application component: it fills the members of the application and of the system entry points
 * (push handler, receivers, wearable service, home-screen widgets), and exposes the application-scoped
 * objects that a screen component (ScreenInjector, built by DaggerAppComponent.builder().appComponent(..))
 * reads. The twelve product objects come through AppComponent2.
 */
interface AppComponent : AppComponent2 {
  /**
   * The instance is built outside the graph, so its fields are filled only after construction;
   * nothing injected into it can be used before this call.
   */
  fun inject(instance: BaseApplication)
  /**
   * The push handler, like the two receivers below it, is constructed elsewhere and handed over so
   * its injected fields can be filled.
   */
  fun inject(instance: PushNotificationHandler)
  fun inject(instance: SharingActivityChoiceReceiver)
  fun inject(instance: UrbanAirshipStatusReceiver)
  /**
   * Fills the injected fields of a service instance that the caller supplies.
   */
  fun inject(instance: WearableService)
  /**
   * Each widget provider type has its own overload, because members injection works on the
   * declared static type; one method taking a common supertype would skip a subclass's fields.
   */
  fun inject(instance: QuataTroSingleAccountWidgetProvider)
  fun inject(instance: QuataTroMultiAccountWidgetProvider)
  fun inject(instance: QuataTroSmallSingleAccountWidgetProvider)
  /**
   * The nested factories of the widget service each get an overload of their own too, one per
   * factory class.
   */
  fun inject(instance: QuataTroWidgetService.QuataTroSmallSingleAccountWidgetFactory)
  fun inject(instance: QuataTroWidgetService.QuataTroSingleAccountWidgetFactory)
  /**
   * Any further entry point that needs injection needs its own overload here, for the same
   * static-type reason.
   */
  fun inject(instance: QuataTroWidgetService.QuataTroMultiAccountWidgetFactory)

  /**
   * Provision methods start here: each returns the graph's binding for its type, a single shared
   * instance when that binding is scoped.
   */
  fun eventBus(): EventBus
  fun alertDialogHelper(): AlertDialogHelper
  fun analyticsTracker(): AnalyticsTracker
  fun countable(): Countable
  fun deviceSettingsProvider(): DeviceSettingsProvider
  fun applicationService(): ApplicationService
  /**
   * TransferView and the other view-typed bindings come from the application graph; if their
   * bindings are scoped, one object serves every screen that reads them.
   */
  fun transferView(): TransferView
  fun noticeView(): NoticeView
  fun themeSettingsManager(): ThemeSettingsManager
  fun featureFlags(): FeatureFlags
  fun budgetView(): BudgetView
  fun cmsCallbacks(): CmsCallbacks
  fun loanView(): LoanView
  fun externalNavigator(): ExternalNavigator
  fun payeeActions(): PayeeActions
  fun payTransferInteractor(): PayTransferInteractor
  fun contactInfoView(): ContactInfoView
  fun switchView(): SwitchView
  fun accountImageHelper(): AccountImageHelper
  fun accountsView(): AccountsView
  fun paymentsApi(): PaymentsApi
  fun payeeManagerView(): PayeeManagerView
  fun accountDetailsRepository(): AccountDetailsRepository
  fun transactionListView(): TransactionListView
  fun settingsView(): SettingsView
  fun accountDetailsView(): AccountDetailsView
  fun taskScheduler(): TaskScheduler
  fun dateSource(): DateSource
  fun taxAccountFilter(): TaxAccountFilter
  fun taxDetailsLoaderListener(): TaxDetailsLoaderListener
  fun textValueHolder(): TextValueHolder
  @Named("SHARE_ACTIVITY_EXCLUSIONS") fun shareActivityExclusionsCollectionString(): Collection<String>
  fun accountPreferences(): AccountPreferences
  @Named("PIN_STANDALONE_RETAINER") fun pinStandaloneRetainerTaskProvider(): TaskProvider
  fun introductionSource(): IntroductionSource
  fun additionalAuthRepository(): AdditionalAuthRepository
  /**
   * An unqualified TaskProvider request would resolve to neither of these two qualified bindings.
   */
  @Named("UNAUTHENTICATED_STATE") fun unauthenticatedStateTaskProvider(): TaskProvider
  fun biometricAuthenticator(): BiometricAuthenticator
  /**
   * Whether this CompositeDisposable is shared depends on its binding's scope; when it is shared,
   * disposing it affects every holder.
   */
  fun compositeDisposable(): CompositeDisposable
  fun transactionsSearchRepository(): TransactionsSearchRepository
  fun transactionImageExporter(): TransactionImageExporter
  /**
   * Presenters are provided at this level too; if their binding carries the application scope, one
   * presenter instance is shared by every screen that asks for it.
   */
  fun openProductPresenter(): OpenProductPresenter
  fun belriViaToggleListener(): BelriViaToggleListener
  fun accountListView(): AccountListView
  fun deliveryOptionsRepository(): DeliveryOptionsRepository
  /**
   * Exposes the graph's Gson instance for callers' own JSON parsing, configured by whatever binds
   * it.
   */
  fun gson(): Gson
  fun cardNameOptionsActions(): CardNameOptionsActions
  fun cmsContentRepository(): CmsContentRepository
  fun galtetorQuestionManager(): GaltetorQuestionManager
  fun emailAddressValidator(): EmailAddressValidator
  fun organizationView(): OrganizationView
  fun alertsRepository(): AlertsRepository
  fun actionCardsSessionApi(): ActionCardsSessionApi
  fun calculatorService(): CalculatorService
  fun iconKeyMapper(): IconKeyMapper
  fun quickInfoView(): QuickInfoView
  fun paymentContract(): PaymentContract
  fun contactDetailsHelper(): ContactDetailsHelper
  fun cmsInteractor(): CmsInteractor
  fun maskedMobileNumberHolder(): MaskedMobileNumberHolder
  fun viewActions(): ViewActions
  /**
   * Exposes the ClientProvider binding, whose default methods derive request fields such as the
   * device id from the Android id.
   */
  fun clientProvider(): ClientProvider
  fun contactDetailsCallback(): ContactDetailsCallback
  fun keystoreSigner(): KeystoreSigner
  fun cancellationSignalFactory(): CancellationSignalFactory
  fun messageView(): MessageView
  fun fieldEditView(): FieldEditView
  fun htmlFormatter(): HtmlFormatter
  fun moreNavigation(): MoreNavigation
  fun brareMexRepository2(): BrareMexRepository2
  fun organizationMatcher(): OrganizationMatcher
  fun analyticsService(): AnalyticsService
  fun screenTitleView(): ScreenTitleView
  fun sessionController(): SessionController
  fun accountTransactionsContract(): AccountTransactionsContract
  fun accountsRepository(): AccountsRepository
  fun phoneNumberValidator(): PhoneNumberValidator
  /**
   * The signing-key provider and the keystore signer are separate bindings; nothing in this
   * interface ties one to the other.
   */
  fun signingKeyProvider(): SigningKeyProvider
  fun appFileManager(): AppFileManager
  fun payeesApi(): PayeesApi
  fun accountsCallback(): AccountsCallback
  fun cardManagementService(): CardManagementService
  fun cardActionMapper(): CardActionMapper
  fun taxPaymentView(): TaxPaymentView
  fun settingsActions(): SettingsActions
  fun contactFieldsView(): ContactFieldsView
  fun errorView(): ErrorView
  fun zenveDorInteractor(): ZenveDorInteractor
  fun cardAccountOptionsActions(): CardAccountOptionsActions
  fun contextualAccountsSource(): ContextualAccountsSource
  fun cardEncryptionService(): CardEncryptionService
  fun servicesCallbackApi(): ServicesCallbackApi
  fun closeAccountRepository(): CloseAccountRepository
  fun accountImageMapper(): AccountImageMapper
  fun contactActions(): ContactActions
  fun serviceLocationView(): ServiceLocationView
  fun receiptExporter(): ReceiptExporter
  fun textActions(): TextActions
  fun statementDetailValidationPolicy(): StatementDetailValidationPolicy
  fun accountsReorderContract(): AccountsReorderContract
  fun taxDetailsListener(): TaxDetailsListener
  /**
   * Network API interfaces such as this one, and the payments, payees and services-callback ones,
   * are exposed directly, so a screen component can call them with no repository in between.
   */
  fun renleFenApi(): RenleFenApi
  fun transactionView(): TransactionView
  fun promptController(): PromptController
  fun accountAlertDetailsRepository2(): AccountAlertDetailsRepository2
  fun basePresenter(): BasePresenter
  fun refreshView(): RefreshView
  fun replaceCreditCardContract(): ReplaceCreditCardContract
  fun cardDesignDataSource(): CardDesignDataSource
  fun openAccountRequestBuilder(): OpenAccountRequestBuilder
  fun insuranceDetailsPresenter(): InsuranceDetailsPresenter
  fun openAccountPresenter(): OpenAccountPresenter
  fun productTermsView(): ProductTermsView
  fun replaceCardFormView(): ReplaceCardFormView
  fun cardDesignMapper(): CardDesignMapper
  fun tdInterestRatesRepository(): TdInterestRatesRepository
  fun errorMessageView(): ErrorMessageView
  fun maturityRepository(): MaturityRepository
  fun insurancesPresenter(): InsurancesPresenter
  /**
   * Anything a dependent screen component must read from the application graph needs a provision
   * method in this list; a binding not declared here stays out of its reach.
   */
  fun insuranceTypeMapper(): InsuranceTypeMapper
}
