/*
 * Binds one account detail row: the value text, a subtitle, an optional secondary value and,
 * depending on the row's action identifier, an action icon and a row tap handler. bind runs its
 * steps in a fixed order: bindLabel writes the unescaped primary value and the label color,
 * bindSubtitle fills the description, bindActions may then overwrite the value text, color and
 * drawables for its action, and bindSecondary shows or hides the secondary line. Holders are
 * recycled, so each step resets what an earlier row may have left. Taps go to the
 * AccountDetailsView listener stored by the latest bind.
 */
package ui.accounts.viewholders

import android.view.View
import app.accounts.views.AccountDetailsView
import app.list.BaseViewHolder
import app.support.AppUtils
import app.support.StringUtils
import app.ui.binding.AccountDetailBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailItem

class AccountDetailViewHolder(private val binding: AccountDetailBinding) : BaseViewHolder(binding.root) {
    /**
     * Held in a field rather than captured, so click handlers read whichever listener the latest
     * bind stored; it is null until the first bind, and until then taps do nothing.
     */
    private var listener: AccountDetailsView? = null

    /**
     * Collects icon, visibilities and tap handler in locals and applies them together at the end,
     * so every branch sets all of them. An unknown or null identifier falls to the else branch: no
     * icon, no tap handler, description shown. For example "PayMinimumPayment" shows the pay icon
     * and the description, and a tap passes account.minimumAmount to the listener's showBalance.
     */
    private fun bindActions(accountDetail: AccountDetailItem, account: Account) {
        val action = accountDetail.actionIdentifier
        val context = itemView.context

        var actionImage: Int = 0
        var visibility: Int = View.GONE
        var descriptionVisibility: Int = View.GONE
        var actionClick : View.OnClickListener? = null

        // Clears start drawables left by a recycled "MakeHomeLoanPayment" or "ChooseFixedRate"
        // row; only those two branches add one back after this reset.
        binding.valueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        when (action) {
            "PayClosingBalance" -> {
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionPayDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showBalance(account.closingBalance)
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            "PayMinimumPayment" -> {
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionPayDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showBalance(account.minimumAmount)
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            "PayCurrentBalance" -> {
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionPayDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showBalance(account.balance)
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            "EditName" -> {
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionEditDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.hideErrorMessage()
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            "ChangeStatementDeliveryMethod" -> {
                // Replaces the HTML-unescaped text written by bindLabel with the raw primaryValue.
                binding.valueTextView.setText(accountDetail.primaryValue)
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionEditDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.hideLoadingState()
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            "MakeHomeLoanPayment" -> {
                // This branch and the next two move the title into the value text and leave the
                // description, which holds the same title, gone; actionImage stays 0 here.
                binding.valueTextView.setText(accountDetail.title)
                binding.valueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dollar, 0, 0, 0)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showAccount(account)
                }
                visibility = View.VISIBLE
            }
            "ChooseFixedRate" -> {
                binding.valueTextView.setText(accountDetail.title)
                binding.valueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_fixed_interest, 0, 0, 0)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showLoadingState()
                }
                visibility = View.VISIBLE
            }
            "Link" -> {
                binding.valueTextView.setText(accountDetail.title)
                // Only this branch changes the text color; bindLabel sets label_color again on
                // every bind, so a recycled link row does not keep the link color.
                binding.valueTextView.setTextColor(AppUtils.getColorCompat(
                        binding.valueTextView.context, R.color.text_color_link))
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionOpenExternalLinkDrawable)
                actionClick = View.OnClickListener {
                    // With a null url the tap does nothing, although the row is still clickable.
                    accountDetail.url?.let { url ->
                        this@AccountDetailViewHolder.listener?.showErrorMessage(url)
                    }

                }
                visibility = View.VISIBLE
            }
            "ShowAdditionalInformation" -> {
                binding.valueTextView.setText(accountDetail.primaryValue)
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionInfoDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showTransaction(accountDetail)
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            "CopyNumber" -> {
                actionImage = AppUtils.getThemeResourceId(context, R.attr.actionCopyDrawable)
                actionClick = View.OnClickListener {
                    this@AccountDetailViewHolder.listener?.showEmptyState()
                }
                visibility = View.VISIBLE
                descriptionVisibility = View.VISIBLE
            }
            // Rows without an action keep their description visible
            else -> descriptionVisibility = View.VISIBLE

        }

        // setOnClickListener makes the view clickable for a non-null handler but does not undo
        // that for null, so isClickable is set explicitly to match.
        itemView.setOnClickListener(actionClick)
        itemView.isClickable = actionClick != null

        binding.actionImageView.visibility = visibility
        binding.descriptionTextView.visibility = descriptionVisibility
        binding.actionImageView.setImageResource(actionImage)
    }

    /**
     * Runs first in bind and sets the text color every time, restoring the default after a link
     * row changed it; bindActions may replace the text afterwards.
     */
    private fun bindLabel(label: String?) {
        binding.valueTextView.setTextColor(
                AppUtils.getColorCompat(binding.valueTextView.context, R.color.label_color))
        binding.valueTextView.text = StringUtils.unescapeHtml(label)
    }

    /**
     * Text is written only when shown, so a hidden secondary view keeps whatever text it held
     * before.
     */
    private fun bindSecondary(secondary: String?) {
        val visibility = if (StringUtils.isEmpty(secondary)) View.GONE else View.VISIBLE
        binding.secondaryValueTextView.visibility = visibility
        if (visibility == View.VISIBLE) {
            binding.secondaryValueTextView.text = secondary
        }
    }

    private fun bindSubtitle(subtitle: String?) {
        binding.descriptionTextView.text = subtitle
    }

    /**
     * Stores the listener before bindActions creates handlers, and clears any row handler left by
     * a recycled row; bindActions then sets a new one or leaves it null. bindActions must follow
     * bindLabel and bindSubtitle so its text and color overrides win.
     */
    fun bind(accountDetail: AccountDetailItem, account: Account, listener: AccountDetailsView) {
        this.listener = listener
        itemView.setOnClickListener(null)

        bindLabel(accountDetail.primaryValue);
        bindSubtitle(accountDetail.title);
        bindActions(accountDetail, account);
        bindSecondary(accountDetail.secondaryValue)
    }
}
