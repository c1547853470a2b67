/*
 * Creates the NavDirections used to leave the accounts list. Each companion factory wraps its
 * arguments in a private data class that pairs a fixed action id with a Bundle rebuilt on every
 * read of arguments. The message centre action carries no arguments, so it uses the library's
 * ActionOnlyNavDirections. Because these are data classes, two directions with equal arguments
 * compare equal.
 */
package app.accounts.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

class AccountsListFragmentDirections {
  companion object {
    /**
     * The Account travels as a whole object, so its type must be Parcelable or Serializable, or
     * reading arguments fails.
     */
    fun actionAccountListAlertClick(account: Account): NavDirections = AccountListAlertClick(account)

    /**
     * Only the account identifier and a flag travel here, as a string and a boolean.
     */
    fun actionAccountListItemClick(accountId: String, isDisplayedOnDetail: Boolean):
        NavDirections = AccountListItemClick(accountId, isDisplayedOnDetail)

    fun actionAccountListFragmentToQuataTroFragment(launchFullScreen: Boolean):
        NavDirections = ActionAccountListFragmentToQuataTroFragment(launchFullScreen)

    fun actionAccountListFragmentToSecuritySettingsFragment(launchFullScreen: Boolean):
        NavDirections = ActionAccountListFragmentToSecuritySettingsFragment(launchFullScreen)

    fun actionToPayTax(launchFullScreen: Boolean): NavDirections = ActionToPayTax(launchFullScreen)

    fun actionToPayment(launchFullScreen: Boolean): NavDirections = ActionToPayment(launchFullScreen)

    fun openMessageCentre(): NavDirections = ActionOnlyNavDirections(nz.co.sytevio.mobile.R.id.messageCentreClick)

  }
  private data class AccountListAlertClick(
    private val account: Account
  ) : NavDirections {
    override val actionId: Int = nz.co.sytevio.mobile.R.id.account_list_alert_click

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs when arguments is read, not when the direction is built. Parcelable is
        // tried first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Account::class.java)) {
          result.putParcelable("account", this.account as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Account::class.java)) {
          result.putSerializable("account", this.account as Serializable)
        } else {
          // Reaching this branch throws from the arguments getter, so navigating with this
          // direction fails.
          throw UnsupportedOperationException(Account::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * With defaults of an empty string and false, a direction built without arguments still yields a
   * complete Bundle.
   */
  private data class AccountListItemClick(
    private val accountId: String = "",
    private val isDisplayedOnDetail: Boolean = false
  ) : NavDirections {
    override val actionId: Int = nz.co.sytevio.mobile.R.id.account_list_item_click

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle keys are plain strings, so a receiver looking up a different name gets the
        // Bundle's default value instead.
        result.putString("accountId", this.accountId)
        result.putBoolean("isDisplayedOnDetail", this.isDisplayedOnDetail)
        return result
      }
  }

  private data class ActionAccountListFragmentToQuataTroFragment(
    private val launchFullScreen: Boolean = false
  ) : NavDirections {
    override val actionId: Int = nz.co.sytevio.mobile.R.id.action_AccountListFragment_to_QuataTroFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("launchFullScreen", this.launchFullScreen)
        return result
      }
  }

  private data class ActionAccountListFragmentToSecuritySettingsFragment(
    private val launchFullScreen: Boolean = false
  ) : NavDirections {
    override val actionId: Int = nz.co.sytevio.mobile.R.id.action_AccountListFragment_to_SecuritySettingsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("launchFullScreen", this.launchFullScreen)
        return result
      }
  }

  private data class ActionToPayTax(
    private val launchFullScreen: Boolean = false
  ) : NavDirections {
    override val actionId: Int = nz.co.sytevio.mobile.R.id.actionToPayTax

    /**
     * Builds the same Bundle as the explicit form above, written with apply.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putBoolean("launchFullScreen", launchFullScreen) }
  }

  private data class ActionToPayment(
    private val launchFullScreen: Boolean = false
  ) : NavDirections {
    override val actionId: Int = nz.co.sytevio.mobile.R.id.actionToPayment

    override val arguments: Bundle
      get() = Bundle().apply { putBoolean("launchFullScreen", launchFullScreen) }
  }
}
