/*
 * Applies account-matrix rules to payments and accounts in the pay/transfer flow and checks payee
 * biller details. Accounts come from AccountsView, and matrix entries and targetable accounts come
 * from PayeeManagerView. When the isBiometricEnabled flag is set, lookups use the account
 * identifier; otherwise they use the account number, and target lookups use the identifier only
 * when it is non-empty. setPaymentAccount and getDateFrequencyConfig both rely on
 * isAccountActionAllowed and isFrequencyAllowed: the source account's matrix entry sets a default
 * value, and a matching targetable account's overriding rules can replace it. Biller validation is
 * asynchronous: loadPayeeDetails calls back, the policy checks for a mismatch, and the outcome is
 * posted to the EventBus as a TextFlagEvent.
 */
package app.paytransfer.data

import app.banking.repository.AccountsView
import app.banking.repository.PayeeManagerView
import app.banking.repository.ResultCallback
import app.contract.TextFlagEvent
import app.eventbus.FeatureFlags
import app.payments.contract.DateSource
import app.support.AppUtils
import app.support.AppUtils as DateUtils
import extensions.isNotNullOrEmpty
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferSourceAccountsWithTargetFilterUsingAccountIdentifier
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferSourceAccountsWithTargetFilterUsingAccountNumber
import org.greenrobot.eventbus.EventBus

/**
 * Every field is a val and no other state is held, so each answer is recomputed from the
 * repositories' current data on every call.
 */
class PayTransferInteractorImpl(
  private val mAccountBespokeRepository: AccountsView,
  private val mPaymentRepository: PayeeManagerView,
  private val mDetailValidationPolicy: StatementDetailValidationPolicy,
  private val mServerTime: DateSource,
  private val mEventBus: EventBus,
  private val mApplicationConfigProvider: FeatureFlags): PayTransferInteractor {

  /**
   * Fills in the payment's start date, frequency and end date once an account is chosen. For
   * SOURCE the source account lookup goes through requireNonNullWithMessage. For TARGETABLE the
   * selected account is the target, and the method returns before any write when the source
   * account's earliest transfer date lies in the future.
   */
  override fun setPaymentAccount(payment: Payment, accountType: PayTransferInteractor.AccountType) {
    var startDate: Date? = payment.startDate
    var endDate: Date? = payment.endDate
    val account: Account?
    account = when (accountType) {
      PayTransferInteractor.AccountType.SOURCE -> AppUtils.requireNonNullWithMessage(if (mApplicationConfigProvider.isBiometricEnabled)
        mAccountBespokeRepository.getAccountById(payment.sourceAccountIdentifier)
      else
        mAccountBespokeRepository.getAccountByNumber(payment.sourceAccount), "Account cannot be null")
      PayTransferInteractor.AccountType.TARGETABLE -> {
        val sourceAccount: Account? = if (mApplicationConfigProvider.isBiometricEnabled)
          mAccountBespokeRepository.getAccountById(payment.sourceAccountIdentifier)
        else
          mAccountBespokeRepository.getAccountByNumber(payment.sourceAccount)
        val earliestTransferDate: Date? = sourceAccount?.earliestTransferDate
        if (earliestTransferDate != null && DateUtils.isFutureDate(earliestTransferDate))
          return
        if (mApplicationConfigProvider.isBiometricEnabled && payment.targetAccountIdentifier.isNotNullOrEmpty())
          mAccountBespokeRepository.getAccountById(payment.targetAccountIdentifier)
        else
          mAccountBespokeRepository.getAccountByNumber(payment.targetAccount)
      }
    }
    // No field of the payment is written when the account lookup found nothing.
    if (account == null)
    return
    // If future-dated payments aren't allowed or no start date was set, the start becomes the
    // selected account's earliest transfer date, or the server start date when that is null, and
    // the end date is dropped. Example: a payment dated next month whose source matrix entry has
    // supportsFuturePayments false gets its start moved to earliestTransferDate.
    if (!isAccountActionAllowed(payment, accountType) || startDate == null) {
      startDate = account.earliestTransferDate
      startDate = startDate ?:  mServerTime.startDate
      endDate = null
    }
    val frequency: ExtantLexiconResponse.PaymentFrequency
    // A stored frequency is kept only when recurring payments are allowed and one is set;
    // otherwise a new frequency with key "Once-Off" replaces it.
    if (isFrequencyAllowed(payment, accountType) && payment.frequency != null) {
      frequency = payment.frequency
    } else {
      frequency = ExtantLexiconResponse.PaymentFrequency()
      frequency.key = "Once-Off"
    }

    // Once an account is found, all three setters run, even when the values are unchanged.
    payment.setStartDate(startDate)
    payment.setFrequency(frequency)
    payment.setEndDate(endDate)
  }

  /**
   * True only when the account is non-null, both repositories have an account list, and the matrix
   * filter built for this account returns at least one account.
   */
  override fun isSelectableAccount(account: Account?): Boolean {

    return account != null && mPaymentRepository.allAccounts != null && mAccountBespokeRepository.accounts != null && isAccountInTransferMatrix(account)
  }

  private fun isAccountInTransferMatrix(account: Account): Boolean {

    // The filter is keyed on the identifier or the number, depending on the flag, and runs over
    // the payee manager's full list and the accounts view's list; any match counts as being in the
    // matrix.
    return if (mApplicationConfigProvider.isBiometricEnabled)
      TransferSourceAccountsWithTargetFilterUsingAccountIdentifier(account.identifier)
        .filterAccounts(mPaymentRepository.allAccounts, mAccountBespokeRepository.accounts)
        .isNotEmpty()
    else TransferSourceAccountsWithTargetFilterUsingAccountNumber(account.number)
      .filterAccounts(mPaymentRepository.allAccounts, mAccountBespokeRepository.accounts)
      .isNotEmpty()
  }

  /**
   * An account is targetable when its matrix entry exists and lists at least one targetable
   * account; a null account or a missing entry gives false.
   */
  override fun isTargetableAccount(account: Account?): Boolean {
    return if (account != null) {
      val entry: AccountMatrixResponse.AccountMatrixEntry? = if (mApplicationConfigProvider.isBiometricEnabled)
        mPaymentRepository.findPayeeAccount(account.identifier)
      else
        mPaymentRepository.getPayeeAccount(account.number)
      entry != null && AppUtils.isNotEmpty(entry.targetableAccounts)
    } else {
      false
    }
  }

  /**
   * Returns the matrix entry's supportsExternalPayments flag; a null account or a missing entry
   * gives false.
   */
  override fun isAvailableAccount(account: Account?): Boolean {
    if (account != null) {
      val entry: AccountMatrixResponse.AccountMatrixEntry? = if (mApplicationConfigProvider.isBiometricEnabled)
        mPaymentRepository.findPayeeAccount(account.identifier)
      else
        mPaymentRepository.getPayeeAccount(account.number)
      if (entry != null)
        return entry.supportsExternalPayments
    }

    return false
  }

  override fun isSourceAccount(account: Account?): Boolean {
    return account?.isVariableHomeLoan ?: false
  }

  /**
   * Validation finishes later in PayeeValidationCallback, which sets the payee's scheduled flag
   * and posts the result.
   */
  override fun selectPayee(currentPayee: PayeesResponse.Payee) {
    val billerCode = currentPayee.billerCode
    val targetDetail = currentPayee.toTargetDetail()
    validateBillerDetails(billerCode, targetDetail, PayeeValidationCallback(currentPayee, this))
  }

  /**
   * Builds the date and frequency picker settings from the source account. End date and frequency
   * are enabled only when both the SOURCE and TARGETABLE checks pass. The start date is editable
   * only when the payment has no authority number, and a deprecated payment is read-only. Returns
   * null when the source account isn't found.
   */
  override fun getDateFrequencyConfig(payment: Payment): DateFrequencyConfig? {
    val account: Account? = if (mApplicationConfigProvider.isBiometricEnabled)
      mAccountBespokeRepository.getAccountById(payment.sourceAccountIdentifier)
    else
      mAccountBespokeRepository.getAccountByNumber(payment.sourceAccount)
    return if (account != null) {
      DateFrequencyConfig.DateFrequencyConfigBuilder()
        .withLastDate(account.earliestTransferDate)
        .withHasEndDate(isAccountActionAllowed(payment, PayTransferInteractor.AccountType.SOURCE) && isAccountActionAllowed(payment, PayTransferInteractor.AccountType.TARGETABLE))
        .withHasFrequency(isFrequencyAllowed(payment, PayTransferInteractor.AccountType.SOURCE) && isFrequencyAllowed(payment, PayTransferInteractor.AccountType.TARGETABLE))
        .withHasStartDate(!payment.hasAuthorityNumber())
        .withStartDate(payment.startDate)
        .withFrequency(payment.frequency)
        .withReadOnly(payment.isDeprecated)
        .withEndDate(payment.endDate)
        .build()
    } else {
      null
    }
  }

  /**
   * Decides whether future-dated payments are allowed; a missing source account gives true. A
   * withdrawal-latency source starts at false; otherwise the source's matrix entry decides, and a
   * missing entry means allowed. For TARGETABLE, a found target that is listed among the source's
   * targetable accounts replaces this with its override. Example: latency source (false) plus a
   * listed target whose override allows future payments gives true.
   */
  private fun isAccountActionAllowed(payment: Payment, accountType: PayTransferInteractor.AccountType): Boolean {
    val account: Account? = if (mApplicationConfigProvider.isBiometricEnabled)
      mAccountBespokeRepository.getAccountById(payment.sourceAccountIdentifier)
    else
      mAccountBespokeRepository.getAccountByNumber(payment.sourceAccount)
    if(account == null)
    return true
    var matrixAllowed: Boolean
    if (account.isWithdrawalLatencyAccount) {
      matrixAllowed = false
    } else {
      val matrixEntry: AccountMatrixResponse.AccountMatrixEntry? = if (mApplicationConfigProvider.isBiometricEnabled)
        mPaymentRepository.findPayeeAccount(account.identifier)
      else
        mPaymentRepository.getPayeeAccount(account.number)
      matrixAllowed = matrixEntry == null || matrixEntry.supportsFuturePayments
    }
    if (accountType == PayTransferInteractor.AccountType.TARGETABLE) {
      // The identifier is used only when the flag is set and the target identifier is non-empty;
      // otherwise the lookup falls back to the account number.
      val targetAccount: Account? = if (mApplicationConfigProvider.isBiometricEnabled && payment.targetAccountIdentifier.isNotNullOrEmpty())
        mAccountBespokeRepository.getAccountById(payment.targetAccountIdentifier)
      else
        mAccountBespokeRepository.getAccountByNumber(payment.targetAccount)
      if (targetAccount != null) {
        val targetableAccounts: Array<AccountMatrixResponse.TargetableAccount>? = if (mApplicationConfigProvider.isBiometricEnabled)
          mPaymentRepository.getPayeeAccounts(account.identifier)
        else
          mPaymentRepository.getAccountsByType(account.number)
        val accountInTargetableAcc: AccountMatrixResponse.TargetableAccount? = findAccountInTargetAccounts(targetableAccounts, targetAccount)
        matrixAllowed = if (accountInTargetableAcc != null) accountInTargetableAcc.overridingRules.supportsFuturePayments else matrixAllowed
      }

    }

    return matrixAllowed
  }

  /**
   * Matching is by account number in both flag modes. Entries without a number or without
   * overriding rules are skipped, so any returned account carries overriding rules. A null array
   * or no match gives null.
   */
  private fun findAccountInTargetAccounts(targetableAccounts: Array<AccountMatrixResponse.TargetableAccount>?, targetAccount: Account): AccountMatrixResponse.TargetableAccount? {
    if (targetableAccounts != null) {
      for (account in targetableAccounts) {
        if (account.accountNumber != null && account.accountNumber == targetAccount.number && account.overridingRules != null) {
          return account
        }
      }
    }
    return null
  }

  /**
   * Works like isAccountActionAllowed but for recurring payments. A missing source account or
   * matrix entry allows recurring payments, there is no withdrawal-latency check, and a matching
   * targetable account's supportsRecurringPayments replaces the source entry's value.
   */
  private fun isFrequencyAllowed(payment: Payment, accountType: PayTransferInteractor.AccountType): Boolean {
    var frequencyAllowed = true
    val account: Account? = if (mApplicationConfigProvider.isBiometricEnabled)
      mAccountBespokeRepository.getAccountById(payment.sourceAccountIdentifier)
    else
      mAccountBespokeRepository.getAccountByNumber(payment.sourceAccount)
    if (account == null)
      return true
    val entry: AccountMatrixResponse.AccountMatrixEntry? = if (mApplicationConfigProvider.isBiometricEnabled)
      mPaymentRepository.findPayeeAccount(account.identifier)
    else
      mPaymentRepository.getPayeeAccount(account.number)
    val matrixFrequencyAllowed = entry == null || entry.supportsRecurringPayments
    frequencyAllowed = matrixFrequencyAllowed
    if (accountType == PayTransferInteractor.AccountType.TARGETABLE) {
      val targetAccount: Account? = if (mApplicationConfigProvider.isBiometricEnabled && payment.targetAccountIdentifier.isNotNullOrEmpty())
        mAccountBespokeRepository.getAccountById(payment.targetAccountIdentifier)
      else
        mAccountBespokeRepository.getAccountByNumber(payment.targetAccount)
      if (targetAccount != null) {
        val targetableAccounts: Array<AccountMatrixResponse.TargetableAccount>? = if (mApplicationConfigProvider.isBiometricEnabled)
          mPaymentRepository.getPayeeAccounts(account.identifier)
        else
          mPaymentRepository.getAccountsByType(account.number)
        val accountInTargetableAcc: AccountMatrixResponse.TargetableAccount? = findAccountInTargetAccounts(targetableAccounts, targetAccount)
        frequencyAllowed = if (accountInTargetableAcc != null) accountInTargetableAcc.overridingRules.supportsRecurringPayments else frequencyAllowed
      }
    }
    return frequencyAllowed
  }

  /**
   * The result is posted as a sticky TextFlagEvent, true when the details match and false
   * otherwise, so EventBus subscribers that register later still receive the last outcome.
   */
  override fun showStatementDetail(billerCode: String, targetStatement: StatementDetail) {
        validateBillerDetails(billerCode, targetStatement, object : ResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                getEventBus(this@PayTransferInteractorImpl).postSticky(TextFlagEvent(true, billerCode))
            }

            override fun onFailure() {
                getEventBus(this@PayTransferInteractorImpl).postSticky(TextFlagEvent(false, billerCode))
            }
        })

  }

  /**
   * Loads the biller details for the code and reports success only when details arrive and the
   * validation policy finds no errors. Null details, a mismatch and a load failure all end in
   * callback.onFailure.
   */
  private fun validateBillerDetails(billerCode: String, targetStatement: StatementDetail, callback: ResultCallback<Any>) {
        mPaymentRepository.loadPayeeDetails(billerCode, object : ResultCallback<BillerDetailsResponse.BillerDetails> {
            override fun onSuccess(data: BillerDetailsResponse.BillerDetails?) {
                if (data != null) {
                    if (!checkDetailMismatch(this@PayTransferInteractorImpl, data, targetStatement)) {
                        callback.onSuccess(null)
                    } else {
                        // Calls this anonymous object's own onFailure, which forwards to the
                        // caller's callback.
                        onFailure()
                    }
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                callback.onFailure()
            }
        })

  }

  // The interactor holds no screen-bound state, so the lifecycle callbacks have nothing to do.
  override fun onResume() {}

  override fun onPause() {}

  /**
   * A mismatch means the policy's validation result has errors.
   */
  private fun isDetailMismatch(biller: BillerDetailsResponse.BillerDetails, targetStatement: StatementDetail): Boolean {
        return mDetailValidationPolicy.validate(targetStatement, biller).hasErrors()
  }

  /**
   * These accessors take the interactor explicitly and expose its private event bus and mismatch
   * check to the callback objects.
   */
  companion object {
    fun getEventBus(interactor: PayTransferInteractorImpl): EventBus {
      return interactor.mEventBus
    }

    fun checkDetailMismatch(interactor: PayTransferInteractorImpl, biller: BillerDetailsResponse.BillerDetails, detail: StatementDetail): Boolean {
      return interactor.isDetailMismatch(biller, detail)
    }
  }

  /**
   * Handles the payee-selection outcome: a match clears the payee's scheduled flag and a failure
   * sets it. Unlike showStatementDetail, the event is posted non-sticky, so only subscribers
   * registered at that moment receive it.
   */
  class PayeeValidationCallback(
    private val payee: PayeesResponse.Payee,
    private val interactor: PayTransferInteractorImpl): ResultCallback<Any>{
    override fun onSuccess(data: Any?) {
      payee.scheduled = false
      getEventBus(interactor).post(TextFlagEvent(true, payee.billerCode))
    }

    override fun onFailure() {
      payee.scheduled = true
      getEventBus(interactor).post(TextFlagEvent(false, payee.billerCode))
    }
  }
}
