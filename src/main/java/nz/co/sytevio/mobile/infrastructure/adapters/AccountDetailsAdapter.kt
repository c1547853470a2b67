/*
 * Shows an account's details as a RecyclerView list of InstructionRow rows. Each row class maps to
 * one of eight view types and a matching holder. Callers set a listener, then call bindAccount
 * with the account and its rows. Assigning the rows runs a diff against the old list. Binding
 * passes the stored account and listener to the holders that need them. The same type lookup
 * drives the divider and spacing decorations, which treat term-investment accounts differently.
 */
package nz.co.sytevio.mobile.infrastructure.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AccountDetailBinding
import app.ui.binding.AccountImageItemBinding
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import galtetor.list.TextHeaderViewHolder
import images.AccountImageHelper
import ui.others.info.InfoSpannableViewHolder
import kotlin.properties.Delegates
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailItem
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsImageHeaderViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import app.list.BaseViewHolder
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import ui.accounts.viewholders.AccountDetailViewHolder
import ui.accounts.viewholders.AccountDetailsActionViewHolder
import ui.accounts.viewholders.AccountImageViewHolder
import ui.accounts.viewholders.CardViewHolder
import ui.accounts.viewholders.PaymentTypeViewHolder
import ui.accounts.viewholders.SectionFooterViewHolder
import app.base2.InstructionRow
import app.accounts.views.AccountDetailsView

/**
 * Serves as its own spacing filter and divider filter and adapter, so the decorations ask this
 * class, per position, whether to draw and how much space to add.
 */
class AccountDetailsAdapter(context: Context, private val accountImageHelper: AccountImageHelper)
    : ListAdapterBase(), RecyclerViewExtensions, CustomSpacingDecoration.ItemFilter, DividerDecoration.DividerAdapter, DividerDecoration.DividerFilter {

    // Instance fields
    private lateinit var listener: AccountDetailsView
    /**
     * Binding, shouldDraw and accepts all read this, so bindAccount must run first; an unset
     * lateinit throws.
     */
    private lateinit var account: Account
    /**
     * updateWithDiff compares each new list with the old one using equals, so rows that compare
     * equal count as unchanged.
     */
    var viewModelsListData: List<InstructionRow> by Delegates.observable(emptyList())
         { _, old, new -> updateWithDiff(old, new) { oldViewModel, newViewModel -> oldViewModel == newViewModel } }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A position outside the current rows binds nothing instead of failing.
        val item = getItemAt(position) ?: return
        // The item casts rely on onCreateViewHolder having built this holder for the same row
        // class. The image holder ignores its row and binds from the account. A header whose title
        // is null never gets setTitle.
        when (holder) {
            is AccountImageViewHolder -> holder.bind(account, listener)
            is AccountDetailViewHolder -> holder.bind(item as AccountDetailItem, account, listener)
            is InfoSpannableViewHolder -> holder.bindSpannable(item as InfoSpannableViewModelData)
            is CardViewHolder -> holder.bindClickable(item as CardViewModelData, listener::showCard)
            is SectionFooterViewHolder -> holder.bind(item as AccountDetailsSectionFooterViewModel, listener)
            is TextHeaderViewHolder -> (item as StringOrIntTitleViewModel).title?.let { holder.setTitle(it) }
            is PaymentTypeViewHolder -> holder.bind(item as AccountDetailsPaymentTypeViewModelData, listener)
            is AccountDetailsActionViewHolder -> holder.bindAction(item as AccountDetailsActionViewModelData, listener::showActions)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    /**
     * A row of an unlisted class gets the superclass view type, which reaches the exception below
     * unless it equals one of these constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            when (viewType) {
                TYPE_ACCOUNT_VIEW_ITEM -> AccountDetailViewHolder(AccountDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                TYPE_PAYMENT_INFO_ITEM -> InfoSpannableViewHolder.create(parent)
                TYPE_SECTION_FOOTER_VIEW_ITEM -> SectionFooterViewHolder.create(parent)
                TYPE_CARD_VIEW_ITEM -> CardViewHolder.create(parent)
                TYPE_PAYMENT_TYPE_ITEM -> PaymentTypeViewHolder.create(parent)
                TYPE_ACCOUNT_IMAGE_ITEM -> AccountImageViewHolder(AccountImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), accountImageHelper)
                TYPE_FEATURE -> AccountDetailsActionViewHolder.create(parent)
                TYPE_HEADER_ITEM -> TextHeaderViewHolder.create(parent)
                else -> throw IllegalArgumentException("Unknown view type")
            }

    /**
     * The account is stored before the rows because assigning the rows starts the diff update,
     * after which holders read the account.
     */
    fun bindAccount(account: Account, viewModelsListData: List<InstructionRow>) {
        this.account = account
        this.viewModelsListData = viewModelsListData
    }

    /**
     * Term investments draw at position 0, on headers, and before a header or info row. Other
     * accounts draw on rows that are neither headers nor followed by an info row. Example:
     * non-term rows [image, header, detail, info] draw at 0 and 3, not at 1 (header) or 2 (next is
     * info).
     */
    override fun shouldDraw(position: Int) =
            if (account.isTermInvestment) position == 0 || isNextTitleItem(position) || isNextInfoItem(position) || isTitleItem(position)
            else !isTitleItem(position) && !isNextInfoItem(position)

    /**
     * In effect only a row followed by an accepted action row gets default_margin. accepts
     * requires a header or action row, and the second test rules out the header. Example: a
     * non-term account with an action at 4 gives position 3 default_margin; a header at 4 gives
     * margin_none.
     */
    override fun getExtraSpaceRes(position: Int) =
            if (accepts(position + 1) && !isNextTitleItem(position)) R.dimen.default_margin else R.dimen.margin_none

    /**
     * Spacing applies only to non-term accounts, on header or action rows, and never at positions
     * 0 or 1.
     */
    override fun accepts(position: Int) =
            !account.isTermInvestment &&
                    (isTitleItem(position) || isActionItem(position)) &&
                    position > 1

    override fun getItemViewType(position: Int) = when(getItemAt(position)) {
        is AccountDetailItem -> TYPE_ACCOUNT_VIEW_ITEM
        is StringOrIntTitleViewModel -> TYPE_HEADER_ITEM
        is InfoSpannableViewModelData -> TYPE_PAYMENT_INFO_ITEM
        is AccountDetailsImageHeaderViewModel -> TYPE_ACCOUNT_IMAGE_ITEM
        is AccountDetailsSectionFooterViewModel -> TYPE_SECTION_FOOTER_VIEW_ITEM
        is CardViewModelData -> TYPE_CARD_VIEW_ITEM
        is AccountDetailsPaymentTypeViewModelData -> TYPE_PAYMENT_TYPE_ITEM
        is AccountDetailsActionViewModelData -> TYPE_FEATURE
        else -> super.getItemViewType(position)
    }

    override fun getItemCount() = viewModelsListData.size

    /**
     * Returns null out of range, so type checks past the end are harmless, as when
     * getExtraSpaceRes calls accepts(position + 1) on the last row.
     */
    private fun getItemAt(position: Int) = if (position in 0..viewModelsListData.lastIndex) viewModelsListData[position] else null
    private fun isActionItem(position: Int) = getItemViewType(position) == TYPE_FEATURE
    /**
     * Both next-row checks return false on the last row instead of looking past the end.
     */
    private fun isNextInfoItem(position: Int) = position + 1 < itemCount && getItemViewType(position + 1) == TYPE_PAYMENT_INFO_ITEM
    private fun isNextTitleItem(position: Int) = position + 1 < itemCount && getItemViewType(position + 1) == TYPE_HEADER_ITEM
    private fun isTitleItem(position: Int) = getItemViewType(position) == TYPE_HEADER_ITEM

    /**
     * Must be called before rows are bound; binding hands the listener to most holders and uses
     * showCard and showActions as click callbacks.
     */
    fun setListener(listener: AccountDetailsView) {
        this.listener = listener
    }

    /**
     * Every row counts as the last of its group.
     */
    override fun isLastInGroup(position: Int) = true
    /**
     * The values only need to be distinct; they link getItemViewType to onCreateViewHolder.
     */
    companion object {
        private const val TYPE_HEADER_ITEM = 100
        private const val TYPE_ACCOUNT_VIEW_ITEM = 200
        private const val TYPE_PAYMENT_INFO_ITEM = 300
        private const val TYPE_SECTION_FOOTER_VIEW_ITEM = 400
        private const val TYPE_CARD_VIEW_ITEM = 500
        private const val TYPE_PAYMENT_TYPE_ITEM = 600
        private const val TYPE_ACCOUNT_IMAGE_ITEM = 700
        private const val TYPE_FEATURE = 800
    }
}
