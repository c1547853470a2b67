/*
 * Extends FragmentInjector with inject methods for the rest of the screens: authentication and
 * first-time login, accounts and home loans, cards, pay and transfer, messaging, settings and the
 * unauthenticated entry screens. Each method takes one target and returns nothing, so an
 * implementation can act only by writing into that target or into state outside the call. Several
 * parameter types arrive through import aliases, so those methods are named after the alias, not
 * the real class. Similar names often take different classes from different packages, so pick a
 * method by its exact parameter type.
 */
package app.di2

import app.auth.ui.PinAuthenticationFragment
import app.auth.ui.PinFragment
import app.auth.ui.ResetTemporaryPasswordFragment
import app.base2.AuthenticatedBaseActivity
import app.base2.BaseActivity
import app.base2.BaseFragment
import app.base2.FingerprintSetupFragment2
import app.base2.TrackedBaseFragment
import app.fingerprint3.FingerprintConfirmationFragment
import app.firsttimelogin.CreateGaltetorFragment
import app.firsttimelogin.VerifyCodeFragment
import app.firsttimelogin.VerifyMobileSetupFragment
import app.loan.args.StatementDeliveryOptionsAddEmailFragment
import app.payTransfer.screens.AccountSelectorFragment as PayTransferAccountSelectorFragment
import app.payTransfer.screens.DateFrequencyFragment
import app.payTransfer.screens.FuturePaymentDetailsFragment
import app.payTransfer.screens.FuturePaymentFragment
import app.payTransfer.screens.FuturePaymentsFragment
import app.payTransfer.screens.MakePaymentFragment
import app.payTransfer.screens.PayTaxFragment
import app.payTransfer.screens.PayTransferFragment
import app.payTransfer.screens.PayeeFragment
import app.payTransfer.screens.PayeeFragment2
import app.payTransfer.screens.PaymentReceiptFragment
import app.payTransfer.screens.PendingTransactionCmsFragment
import app.payTransfer.screens.PendingTransactionDetailsFragment
import app.payTransfer.screens.PendingTransactionsFragment
import app.payTransfer.screens.PendingTransactionsTabsFragment
import app.payTransfer.screens.SearchBillersFragment
import app.payTransfer.screens.StatementDetailsFragment
import app.payTransfer.screens.TransferPaymentFragment
import app.ui.unauthenticated.QuataTroFragment
import addphone.ui.AddPhoneNumberFragment
import accountselector.AccountSelectorFragment
import app.settings2.EditBusinessContactDetailsFragment as BusinessContactDetailsFragment2
import app.settings2.EditPersonalContactDetailsFragment as PersonalContactDetailsFragment2
import app.settings2.SearchAddressesFragment
import app.settings2.ContactVerificationFragment as VerifyMobileNumberFragment
import app.authentication2.IntroductionItemFragment
import ui.authenticated.CmsDialogFragment
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.BottomSheetChooserDialogFragment
import nz.co.sytevio.mobile.ui.ExternalLinkConfirmationDialogFragment
import nz.co.sytevio.mobile.ui.ImagePickerActivity
import nz.co.sytevio.mobile.ui.StatusActivity
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment
import nz.co.sytevio.mobile.ui.accounts.AccountFragment
import nz.co.sytevio.mobile.ui.accounts.TransactionSearchActivity
import nz.co.sytevio.mobile.ui.accounts.close.fragments.CloseAccountFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.ChangeAccountTitleDialogFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanAmountFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanConfirmationFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanRatesFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.SetAccountGoalFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.StatementDeliveryOptionsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.VariableHomeLoanRefixDialogFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.ViewAccountGoalFragment
import nz.co.sytevio.mobile.ui.atomic.AtomicMessageCentreFragment
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import nz.co.sytevio.mobile.ui.authentication.firstTimeLogin.FtlActivity
import nz.co.sytevio.mobile.ui.authentication.fragments.AuthenticatedGaltetorFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.BiometricCredentialsFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.CredentialsFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.ResetPasswordFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.TwoFactorAuthenticationFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.ValidateCodeFragment
import nz.co.sytevio.mobile.ui.authentication.fragments.ValidateMobileNumberFragment
import nz.co.sytevio.mobile.ui.calculators.CalculatorsFragment
import nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsAccountSelectorFragment
import nz.co.sytevio.mobile.ui.cards.fragments.CardDetailsFragment
import nz.co.sytevio.mobile.ui.cards.fragments.CardsFragment
import nz.co.sytevio.mobile.ui.cards.fragments.ManageCardPinFragment
import nz.co.sytevio.mobile.ui.compliance.views.BelriViaDetailsFragment
import nz.co.sytevio.mobile.ui.customerdetails.fragments.BusinessDetailsFragment
import nz.co.sytevio.mobile.ui.more.ContactUsFragment
import nz.co.sytevio.mobile.ui.more.unauthenticated.AtmLocatorFragment
import nz.co.sytevio.mobile.ui.navigation.MoreNavigationFragment
import nz.co.sytevio.mobile.ui.openproduct.landing.fragments.ApplyAndOpenFragment
import nz.co.sytevio.mobile.ui.others.activities.RestartAppActivity
import nz.co.sytevio.mobile.ui.others.fragments.FundingAccountSelectorFragment
import nz.co.sytevio.mobile.ui.others.fragments.NominatedAccountSelectorFragment
import nz.co.sytevio.mobile.ui.payTransfer.TaxTypeListActivity
import nz.co.sytevio.mobile.ui.payTransfer.fragments.BasePayeeListFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.DirectDebitDetailsFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.DirectDebitsListFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.FailedPaymentsListFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.FuturePaymentDetailFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.ManagePayeeListFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferDashboardFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferFuturePaymentsFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayeeSelectorFragment
import nz.co.sytevio.mobile.ui.payTransfer.fragments.TermDepositAccountSelectorPayTransferFragment
import nz.co.sytevio.mobile.ui.renleFen.RenleFenComposeFragment
import nz.co.sytevio.mobile.ui.renleFen.RenleFenThreadMessagesFragment
import nz.co.sytevio.mobile.ui.renleFen.RenleFenThreadsFragment
import nz.co.sytevio.mobile.ui.settings.ChangeGaltetorFragment
import nz.co.sytevio.mobile.ui.settings.ChangePasswordFragment
import nz.co.sytevio.mobile.ui.settings.ChangePinActivity
import nz.co.sytevio.mobile.ui.settings.EnablePinActivity
import nz.co.sytevio.mobile.ui.settings.MainSettingsFragment
import nz.co.sytevio.mobile.ui.settings.NotificationSettingsFragment
import nz.co.sytevio.mobile.ui.settings.PendingAuthNotificationsFragment
import nz.co.sytevio.mobile.ui.settings.QuataTroSettingsFragment
import nz.co.sytevio.mobile.ui.settings.SecuritySettingsFragment
import nz.co.sytevio.mobile.ui.settings.SettingsScreen
import nz.co.sytevio.mobile.ui.settings.VerifyMobileFragment
import nz.co.sytevio.mobile.ui.settings.braremex.fragments.AccountAlertDetailsFragment
import nz.co.sytevio.mobile.ui.settings.braremex.fragments.BrareMexFragment
import nz.co.sytevio.mobile.ui.settings.accountlistorder.fragments.AccountListOrderFragment
import nz.co.sytevio.mobile.ui.settings.appearance.fragments.AppearanceFragment
import nz.co.sytevio.mobile.ui.settings.businessdetails.fragments.BusinessContactDetailsFragment
import nz.co.sytevio.mobile.ui.settings.businessdetails.fragments.BusinessListFragment
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.AddEmailFragment
import nz.co.sytevio.mobile.ui.settings.display.fragments.DisplaySettingsFragment
import nz.co.sytevio.mobile.ui.settings.managedevices.ManageDevicesFragment
import nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalContactDetailsFragment
import nz.co.sytevio.mobile.ui.settings.personaldetails.fragments.PersonalDetailsOptionsFragment
import nz.co.sytevio.mobile.ui.settings.tax.fragments.EditTaxDetailsFragment
import nz.co.sytevio.mobile.ui.settings.tax.fragments.ViewTaxDetailsFragment
import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryFragment
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorFragment
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesFragment
import nz.co.sytevio.mobile.ui.unauthenticated.PreLoginGaltetorFragment
import nz.co.sytevio.mobile.ui.unauthenticated.PreloginFragment
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment

/**
 * Because this interface extends FragmentInjector, one implementing object serves both sets of
 * methods. Code that needs only the fragment methods can be handed the same object typed as
 * FragmentInjector.
 */
interface ScreenInjector : FragmentInjector {
  /**
   * SelectCountryFragment comes from settings.zenvedor.selectcountry. The other zenvedor screens,
   * ZenveDorFragment and TravelNoticesFragment, have their own methods further down.
   */
  fun injectSelectCountry(fragment: SelectCountryFragment)
  /**
   * The parameter is named activity rather than fragment. The same holds for every method whose
   * target class ends in Activity, such as injectChangePin, injectGalteTor and injectFtl.
   */
  fun injectTaxTypeList(activity: TaxTypeListActivity)
  fun injectDisplaySettings(fragment: DisplaySettingsFragment)
  /**
   * RenleFenThreadMessagesFragment, RenleFenThreadsFragment and RenleFenComposeFragment all come
   * from ui.renleFen, and each has a separate method.
   */
  fun injectRenleFenThreadMessages(fragment: RenleFenThreadMessagesFragment)
  /**
   * Takes VerifyMobileFragment from the settings package. It is a different class from the
   * ContactVerificationFragment taken by injectVerifyMobileNumber, and from
   * VerifyMobileSetupFragment and ValidateMobileNumberFragment.
   */
  fun injectVerifyMobile(fragment: VerifyMobileFragment)
  /**
   * The method name drops the DialogFragment suffix. By contrast, injectChangeAccountTitleDialog
   * and injectExternalLinkConfirmationDialog keep Dialog in their names.
   */
  fun injectVariableHomeLoanRefix(fragment: VariableHomeLoanRefixDialogFragment)
  /**
   * The parameter is the BaseActivity type itself, so any subclass instance compiles here, but the
   * method sees only what BaseActivity declares. A caller has to call the more specific method by
   * name, because the compiler never redirects a subtype to it.
   */
  fun injectBaseActivity(activity: BaseActivity)
  /**
   * PayeeFragment and PayeeFragment2 are two separate classes in app.payTransfer.screens. This
   * method takes the first; injectPayee2 takes the second.
   */
  fun injectPayee(fragment: PayeeFragment)
  /**
   * Takes the singular FuturePaymentFragment. FuturePaymentsFragment,
   * FuturePaymentDetailsFragment, FuturePaymentDetailFragment and
   * PayTransferFuturePaymentsFragment each go through their own methods.
   */
  fun injectFuturePayment(fragment: FuturePaymentFragment)
  fun injectMakePayment(fragment: MakePaymentFragment)
  fun injectPayTransferDashboard(fragment: PayTransferDashboardFragment)
  /**
   * VerifyMobileNumberFragment is an import alias for app.settings2.ContactVerificationFragment,
   * so this method is named after the alias and not after the class.
   */
  fun injectVerifyMobileNumber(fragment: VerifyMobileNumberFragment)
  /**
   * ViewTaxDetailsFragment and EditTaxDetailsFragment both come from settings.tax.fragments but
   * have separate methods.
   */
  fun injectViewTaxDetails(fragment: ViewTaxDetailsFragment)
  fun injectChangePin(activity: ChangePinActivity)
  fun injectIntroductionItem(fragment: IntroductionItemFragment)
  fun injectTwoFactorAuthentication(fragment: TwoFactorAuthenticationFragment)
  fun injectTransactionSearch(activity: TransactionSearchActivity)
  fun injectApplyAndOpen(fragment: ApplyAndOpenFragment)
  fun injectViewAccountGoal(fragment: ViewAccountGoalFragment)
  fun injectStatementDeliveryOptions(fragment: StatementDeliveryOptionsFragment)
  fun injectCards(fragment: CardsFragment)
  /**
   * PinFragment and PinAuthenticationFragment come from app.auth.ui. SetPinFragment comes from
   * authentication.fragments, and the pin activities come from settings; each has its own method.
   */
  fun injectPin(fragment: PinFragment)
  /**
   * PayTransferAccountSelectorFragment is an import alias for
   * app.payTransfer.screens.AccountSelectorFragment. That class shares its simple name with
   * accountselector.AccountSelectorFragment, which injectAccountSelector takes, and the alias lets
   * both be imported here.
   */
  fun injectPayTransferAccountSelector(fragment: PayTransferAccountSelectorFragment)
  /**
   * VerifyCodeFragment, VerifyMobileSetupFragment and CreateGaltetorFragment come from
   * app.firsttimelogin, while FtlActivity comes from authentication.firstTimeLogin.
   */
  fun injectVerifyCode(fragment: VerifyCodeFragment)
  /**
   * Takes the BasePayeeListFragment type, so the method works only through members declared on
   * that type, whatever subclass is passed.
   */
  fun injectBasePayeeList(fragment: BasePayeeListFragment)
  fun injectPendingTransactionCms(fragment: PendingTransactionCmsFragment)
  fun injectCreateGaltetor(fragment: CreateGaltetorFragment)
  /**
   * The activity class is spelled GalteTor with a capital T. The fragment methods
   * injectCreateGaltetor, injectAuthenticatedGaltetor, injectChangeGaltetor and
   * injectPreLoginGaltetor follow their own class names, which use Galtetor.
   */
  fun injectGalteTor(activity: GalteTorActivity)
  fun injectAddEmail(fragment: AddEmailFragment)
  fun injectAccountList(fragment: AccountListFragment)
  fun injectCalculators(fragment: CalculatorsFragment)
  fun injectQuataTroSettings(fragment: QuataTroSettingsFragment)
  /**
   * BusinessContactDetailsFragment2 is an import alias for
   * app.settings2.EditBusinessContactDetailsFragment. It is distinct from the
   * settings.businessdetails BusinessContactDetailsFragment taken by injectBusinessContactDetails.
   */
  fun injectBusinessContactDetails2(fragment: BusinessContactDetailsFragment2)
  fun injectFixedHomeLoanRates(fragment: FixedHomeLoanRatesFragment)
  fun injectAtomicMessageCentre(fragment: AtomicMessageCentreFragment)
  fun injectAuthenticatedGaltetor(fragment: AuthenticatedGaltetorFragment)
  fun injectDirectDebitsList(fragment: DirectDebitsListFragment)
  /**
   * Takes AuthenticatedActivity from nz.co.sytevio.mobile.ui. This is a different class from
   * app.base2.AuthenticatedBaseActivity, which has injectAuthenticatedBaseActivity.
   */
  fun injectAuthenticated(activity: AuthenticatedActivity)
  fun injectSearchAddresses(fragment: SearchAddressesFragment)
  fun injectFingerprintConfirmation(fragment: FingerprintConfirmationFragment)
  fun injectPendingTransactions(fragment: PendingTransactionsFragment)
  fun injectDirectDebitDetails(fragment: DirectDebitDetailsFragment)
  fun injectPendingTransactionsTabs(fragment: PendingTransactionsTabsFragment)
  /**
   * FixedHomeLoanAmountFragment, FixedHomeLoanRatesFragment and FixedHomeLoanConfirmationFragment
   * all come from accounts.fragments, and each has a separate method.
   */
  fun injectFixedHomeLoanAmount(fragment: FixedHomeLoanAmountFragment)
  fun injectAppearance(fragment: AppearanceFragment)
  fun injectAccount(fragment: AccountFragment)
  fun injectMoreNavigation(fragment: MoreNavigationFragment)
  fun injectBrareMex(fragment: BrareMexFragment)
  /**
   * FuturePaymentDetailsFragment comes from app.payTransfer.screens. The near-identical
   * FuturePaymentDetailFragment, without the s, comes from ui.payTransfer.fragments and goes
   * through injectFuturePaymentDetail.
   */
  fun injectFuturePaymentDetails(fragment: FuturePaymentDetailsFragment)
  fun injectBusinessList(fragment: BusinessListFragment)
  fun injectNotificationSettings(fragment: NotificationSettingsFragment)
  fun injectPendingTransactionDetails(fragment: PendingTransactionDetailsFragment)
  /**
   * This is the only method whose parameter is named target rather than fragment or activity.
   */
  fun injectSettingsScreen(target: SettingsScreen)
  fun injectContactUs(fragment: ContactUsFragment)
  fun injectFuturePayments(fragment: FuturePaymentsFragment)
  fun injectRestartApp(activity: RestartAppActivity)
  fun injectAccountDetails(fragment: AccountDetailsFragment)
  fun injectAddPhoneNumber(fragment: AddPhoneNumberFragment)
  fun injectAccountActionsBottomSheet(fragment: AccountActionsBottomSheetFragment)
  fun injectCredentials(fragment: CredentialsFragment)
  fun injectImagePicker(activity: ImagePickerActivity)
  fun injectExternalLinkConfirmationDialog(fragment: ExternalLinkConfirmationDialogFragment)
  fun injectSecuritySettings(fragment: SecuritySettingsFragment)
  /**
   * Takes FingerprintSetupFragment2 from app.base2. FingerprintConfirmationFragment comes from
   * app.fingerprint3 and uses injectFingerprintConfirmation.
   */
  fun injectFingerprintSetup(fragment: FingerprintSetupFragment2)
  fun injectChangeAccountTitleDialog(fragment: ChangeAccountTitleDialogFragment)
  fun injectBusinessDetails(fragment: BusinessDetailsFragment)
  fun injectEnablePin(activity: EnablePinActivity)
  fun injectCardDetails(fragment: CardDetailsFragment)
  fun injectPayTax(fragment: PayTaxFragment)
  /**
   * Takes StatementDeliveryOptionsAddEmailFragment from the loan args package. The
   * FixedHomeLoanConfirmationFragment has its own method, injectFixedHomeLoanConfirmation.
   */
  fun injectStatementDeliveryOptionsAddEmail(fragment: StatementDeliveryOptionsAddEmailFragment)
  fun injectPrelogin(fragment: PreloginFragment)
  fun injectValidateMobileNumber(fragment: ValidateMobileNumberFragment)
  fun injectSetAccountGoal(fragment: SetAccountGoalFragment)
  fun injectPayee2(fragment: PayeeFragment2)
  fun injectSearchBillers(fragment: SearchBillersFragment)
  fun injectDateFrequency(fragment: DateFrequencyFragment)
  fun injectBelriViaDetails(fragment: BelriViaDetailsFragment)
  fun injectBiometricCredentials(fragment: BiometricCredentialsFragment)
  /**
   * TrackedBaseFragment and BaseFragment both come from app.base2. Passing a TrackedBaseFragment
   * to injectBaseFragment compiles only if it is a BaseFragment subtype, and even then it runs
   * that method, not this one.
   */
  fun injectTrackedBaseFragment(fragment: TrackedBaseFragment)
  /**
   * Takes accountselector.AccountSelectorFragment, not the app.payTransfer.screens class of the
   * same simple name that injectPayTransferAccountSelector takes.
   */
  fun injectAccountSelector(fragment: AccountSelectorFragment)
  /**
   * Takes the settings.businessdetails class. The settings2 edit screen goes through
   * injectBusinessContactDetails2.
   */
  fun injectBusinessContactDetails(fragment: BusinessContactDetailsFragment)
  fun injectPersonalDetailsOptions(fragment: PersonalDetailsOptionsFragment)
  fun injectTravelNotices(fragment: TravelNoticesFragment)
  fun injectBottomSheetChooser(fragment: BottomSheetChooserDialogFragment)
  /**
   * CardDetailsAccountSelectorFragment comes from cards.fragments. The funding and nominated
   * account selectors come from others.fragments and have their own methods.
   */
  fun injectCardDetailsAccountSelector(fragment: CardDetailsAccountSelectorFragment)
  fun injectChangeGaltetor(fragment: ChangeGaltetorFragment)
  fun injectFailedPaymentsList(fragment: FailedPaymentsListFragment)
  fun injectManageCardPin(fragment: ManageCardPinFragment)
  fun injectUnauthenticated(activity: UnauthenticatedActivity)
  fun injectNominatedAccountSelector(fragment: NominatedAccountSelectorFragment)
  fun injectCloseAccount(fragment: CloseAccountFragment)
  /**
   * ResetPasswordFragment comes from authentication.fragments. ResetTemporaryPasswordFragment
   * comes from app.auth.ui and goes through injectResetTemporaryPassword.
   */
  fun injectResetPassword(fragment: ResetPasswordFragment)
  fun injectZenveDor(fragment: ZenveDorFragment)
  fun injectValidateCode(fragment: ValidateCodeFragment)
  fun injectAtmLocator(fragment: AtmLocatorFragment)
  fun injectTransferPayment(fragment: TransferPaymentFragment)
  fun injectUnauthenticatedOptions(fragment: UnauthenticatedOptionsFragment)
  /**
   * Takes the settings.personaldetails PersonalContactDetailsFragment. The settings2 edit screen
   * goes through injectPersonalContactDetails2 under an alias.
   */
  fun injectPersonalContactDetails(fragment: PersonalContactDetailsFragment)
  fun injectFundingAccountSelector(fragment: FundingAccountSelectorFragment)
  fun injectPaymentReceipt(fragment: PaymentReceiptFragment)
  fun injectPayTransfer(fragment: PayTransferFragment)
  fun injectSetPin(fragment: SetPinFragment)
  fun injectPreLoginGaltetor(fragment: PreLoginGaltetorFragment)
  /**
   * PersonalContactDetailsFragment2 is an import alias for
   * app.settings2.EditPersonalContactDetailsFragment, so the method name follows the alias.
   */
  fun injectPersonalContactDetails2(fragment: PersonalContactDetailsFragment2)
  fun injectPayeeSelector(fragment: PayeeSelectorFragment)
  fun injectAuthenticatedBaseActivity(activity: AuthenticatedBaseActivity)
  fun injectFtl(activity: FtlActivity)
  fun injectStatementDetails(fragment: StatementDetailsFragment)
  fun injectPayTransferFuturePayments(fragment: PayTransferFuturePaymentsFragment)
  fun injectManagePayeeList(fragment: ManagePayeeListFragment)
  fun injectAccountListOrder(fragment: AccountListOrderFragment)
  /**
   * Takes the BaseFragment type itself. As with injectBaseActivity, only members declared on
   * BaseFragment are visible here, whatever subclass the caller passes.
   */
  fun injectBaseFragment(fragment: BaseFragment)
  fun injectEditTaxDetails(fragment: EditTaxDetailsFragment)
  fun injectRenleFenCompose(fragment: RenleFenComposeFragment)
  /**
   * QuataTroFragment comes from app.ui.unauthenticated. QuataTroSettingsFragment comes from the
   * settings package and goes through injectQuataTroSettings.
   */
  fun injectQuataTro(fragment: QuataTroFragment)
  fun injectStatus(activity: StatusActivity)
  /**
   * CmsDialogFragment comes from the top-level ui.authenticated package and is a different class
   * from PendingTransactionCmsFragment, which has injectPendingTransactionCms.
   */
  fun injectCmsDialog(fragment: CmsDialogFragment)
  /**
   * The method name drops PayTransfer from the class name
   * TermDepositAccountSelectorPayTransferFragment, so searching for the full class name will not
   * match this method's name.
   */
  fun injectTermDepositAccountSelector(fragment: TermDepositAccountSelectorPayTransferFragment)
  fun injectFixedHomeLoanConfirmation(fragment: FixedHomeLoanConfirmationFragment)
  fun injectAccountTransactions(fragment: AccountTransactionsFragment)
  fun injectChangePassword(fragment: ChangePasswordFragment)
  fun injectManageDevices(fragment: ManageDevicesFragment)
  fun injectRenleFenThreads(fragment: RenleFenThreadsFragment)
  fun injectVerifyMobileSetup(fragment: VerifyMobileSetupFragment)
  fun injectAccountAlertDetails(fragment: AccountAlertDetailsFragment)
  fun injectResetTemporaryPassword(fragment: ResetTemporaryPasswordFragment)
  /**
   * Takes ui.payTransfer.fragments.FuturePaymentDetailFragment. The plural-named
   * FuturePaymentDetailsFragment goes through injectFuturePaymentDetails.
   */
  fun injectFuturePaymentDetail(fragment: FuturePaymentDetailFragment)
  fun injectMainSettings(fragment: MainSettingsFragment)
  fun injectPendingAuthNotifications(fragment: PendingAuthNotificationsFragment)
  /**
   * PinAuthenticationFragment shares the app.auth.ui package with PinFragment and
   * ResetTemporaryPasswordFragment, and each has a separate method.
   */
  fun injectPinAuthentication(fragment: PinAuthenticationFragment)
}
