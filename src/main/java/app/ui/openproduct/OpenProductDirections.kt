/*
 * Supplies navigation directions for the terms, funding account, funding amount and nominated
 * account screens. Each companion factory wraps its inputs in a private data class implementing
 * NavDirections, and NavController reads actionId and arguments from it. The arguments getter
 * builds a new Bundle on every access. It stores each object as Parcelable when its declared type
 * implements Parcelable, and otherwise as Serializable. Required arguments throw when neither
 * interface applies, while the two nullable accounts in the nominated-account direction are
 * skipped.
 */
package app.ui.openproduct

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.FundingAmountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.NominatedAccountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

class OpenProductDirections {
  companion object {
    /**
     * The terms are passed under the key bundle, which the destination has to read by that exact
     * name.
     */
    fun showTermsAndConditions(bundle: AdditionalTermsBundle): NavDirections =
        ShowTermsAndConditionScreen(bundle)

    fun showFundingAccount(config: AccountSelectorConfig): NavDirections =
        ShowFundingAccountScreen(config)

    /**
     * Both inputs are required and checked independently, so one may be stored as Parcelable and
     * the other as Serializable.
     */
    fun showFundingAmount(
      amountLimitState: AmountLimitState,
      operationMode: FundingAmountOperationMode
    ): NavDirections = ShowFundingAmountScreen(amountLimitState, operationMode)

    /**
     * Either account may be null. When its type is Parcelable or Serializable, the key is still
     * written and holds null.
     */
    fun showNominatedAccount(
      operationMode: NominatedAccountOperationMode,
      nominatedSytevioAccount: Account?,
      nominatedExternalAccount: PayeeViewModelData?
    ): NavDirections = ShowNominatedAccountScreen(operationMode, nominatedSytevioAccount,
        nominatedExternalAccount)
  }

  /**
   * Data class equality compares the wrapped bundle, so two directions built from equal terms are
   * equal.
   */
  private data class ShowTermsAndConditionScreen(
      val bundle: AdditionalTermsBundle
  ) : NavDirections {

    override val actionId: Int = R.id.show_terms_and_condition_screen

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Because the check uses the declared class, the branch is fixed for every call. An
        // AdditionalTermsBundle implementing neither interface throws only when arguments is read,
        // not at construction.
        if (Parcelable::class.java.isAssignableFrom(AdditionalTermsBundle::class.java)) {
          result.putParcelable("bundle", this.bundle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AdditionalTermsBundle::class.java)) {
          result.putSerializable("bundle", this.bundle as Serializable)
        } else {
          throw UnsupportedOperationException(AdditionalTermsBundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ShowFundingAccountScreen(
    val config: AccountSelectorConfig
  ) : NavDirections {

    override val actionId: Int = R.id.show_funding_account_screen

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AccountSelectorConfig::class.java)) {
          result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountSelectorConfig::class.java)) {
          result.putSerializable("config", this.config as Serializable)
        } else {
          throw UnsupportedOperationException(AccountSelectorConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ShowFundingAmountScreen(
      val amountLimitState: AmountLimitState,
      val operationMode: FundingAmountOperationMode
  ) : NavDirections {

    override val actionId: Int = R.id.show_funding_amount_screen

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If AmountLimitState fails the check, the exception is raised before operationMode is
        // examined, so no partly filled Bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(AmountLimitState::class.java)) {
          result.putParcelable("amountLimitState", this.amountLimitState as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AmountLimitState::class.java)) {
          result.putSerializable("amountLimitState", this.amountLimitState as Serializable)
        } else {
          throw UnsupportedOperationException(AmountLimitState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(FundingAmountOperationMode::class.java)) {
          result.putParcelable("operationMode", this.operationMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FundingAmountOperationMode::class.java)) {
          result.putSerializable("operationMode", this.operationMode as Serializable)
        } else {
          throw UnsupportedOperationException(FundingAmountOperationMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ShowNominatedAccountScreen(
      val operationMode: NominatedAccountOperationMode,
      val nominatedSytevioAccount: Account?,
      val nominatedExternalAccount: PayeeViewModelData?
  ) : NavDirections {

    override val actionId: Int = R.id.show_nominated_account_screen

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The nullable cast lets a null account pass through. If Account implements neither
        // interface, the key is omitted rather than raising an error.
        if (Parcelable::class.java.isAssignableFrom(Account::class.java)) {
          result.putParcelable("nominatedSytevioAccount", this.nominatedSytevioAccount as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Account::class.java)) {
          result.putSerializable("nominatedSytevioAccount", this.nominatedSytevioAccount as Serializable?)
        }
        // operationMode is the only required argument in this direction, so it is the only one
        // here that can throw.
        if (Parcelable::class.java.isAssignableFrom(NominatedAccountOperationMode::class.java)) {
          result.putParcelable("operationMode", this.operationMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NominatedAccountOperationMode::class.java)) {
          result.putSerializable("operationMode", this.operationMode as Serializable)
        } else {
          throw UnsupportedOperationException(NominatedAccountOperationMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The payee gets the same nullable handling as the account above: a null payee is stored
        // as a null entry, and an unsupported type leaves the key out.
        if (Parcelable::class.java.isAssignableFrom(PayeeViewModelData::class.java)) {
          result.putParcelable("nominatedExternalAccount", this.nominatedExternalAccount as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PayeeViewModelData::class.java)) {
          result.putSerializable("nominatedExternalAccount", this.nominatedExternalAccount as Serializable?)
        }

        return result
      }
  }
}
