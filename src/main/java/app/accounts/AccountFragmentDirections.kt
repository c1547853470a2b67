/*
 * Factory for the navigation actions that leave the account screen. Each private NavDirections
 * type pairs a fixed action or destination id with a fresh argument Bundle, built on every read of
 * arguments. Callers only go through the companion functions, and the private constructor keeps
 * the outer class from being created.
 */
package app.accounts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

class AccountFragmentDirections private constructor() {
  private data class AccountListAlertClick(
    val account: Account
  ) : NavDirections {
    override val actionId: Int = R.id.account_list_alert_click

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Account type is checked by reflection at run time. Parcelable wins over
        // Serializable, and a type that is neither throws UnsupportedOperationException when the
        // arguments are read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Account::class.java)) {
          result.putParcelable("account", this.account as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Account::class.java)) {
          result.putSerializable("account", this.account as Serializable)
        } else {
          throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ShowMaturityDetailsScreen(
    val accountId: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.show_maturity_details_screen

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("accountId", this.accountId)
        return result
      }
  }

  private data class ToAccount(
    val accountId: String
  ) : NavDirections {
    /**
     * Unlike the other two actions, this id is the account destination itself, so it navigates
     * straight to that screen.
     */
    override val actionId: Int = R.id.AccountFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("accountId", this.accountId)
        return result
      }
  }

  companion object {
    /**
     * All three factories return the NavDirections interface and hide the concrete data classes.
     */
    fun toAccount(accountId: String): NavDirections = ToAccount(accountId)

    fun accountListAlertClick(account: Account): NavDirections = AccountListAlertClick(account)

    fun showMaturityDetailsScreen(accountId: String): NavDirections = ShowMaturityDetailsScreen(accountId)
  }
}
