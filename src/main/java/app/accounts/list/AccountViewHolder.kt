/*
 * Holds one account-list footer row and sets its text from a string resource id.
 */
package app.accounts.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AccountListFooterBinding

class AccountViewHolder(private val binding: AccountListFooterBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindText(textRes: Int) {
        binding.accountListFooter.setText(textRes)
    }
}
