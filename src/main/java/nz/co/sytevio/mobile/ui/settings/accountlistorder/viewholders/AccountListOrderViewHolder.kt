/*
 * Shows one account row in the reorder list: its trimmed name, its image and, for accounts that
 * are not nominated, its balance lines through the balance formatter. bind must run before any
 * click or touch callback, because it stores the AdapterCallbacks those callbacks use and attaches
 * the drag handle's touch listener. Touching the handle passes this holder to that callback, and
 * onSecondaryClick and onPrimaryClick switch the row between a dimmed look with a top divisor and
 * its normal look.
 */
package nz.co.sytevio.mobile.ui.settings.accountlistorder.viewholders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.analytics3.AdapterCallbacks
import app.analytics3.DialogCallbacks
import app.eventbus.ResourceIds
import images.AccountImageHelper
import app.list.BaseViewHolder
import transactions.AccountBalanceFormatter

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodeldata.AccountListOrderViewModelData

class AccountListOrderViewHolder(
        private val view: View,
        private val accountImageHelper: AccountImageHelper,
        private val accountBalanceFormatter: AccountBalanceFormatter
) : BaseViewHolder(view), DialogCallbacks {

    /**
     * Each view is looked up in itemView on first use and then reused for later binds of this
     * holder.
     */
    private val topDivisor by lazy { itemView.findViewById<View>(ResourceIds.topDivisor) }
    private val accountImageView by lazy { itemView.findViewById<ImageView>(ResourceIds.accountImage) }
    private val nameTextView by lazy { itemView.findViewById<TextView>(ResourceIds.accountName) }
    private val middleTextView by lazy { itemView.findViewById<TextView>(ResourceIds.middleText) }
    private val middleLabelTextView by lazy { itemView.findViewById<TextView>(ResourceIds.middleLabel) }
    private val bottomTextView by lazy { itemView.findViewById<TextView>(ResourceIds.bottomText) }
    private val bottomLabelTextView by lazy { itemView.findViewById<TextView>(ResourceIds.bottomLabel) }
    private val dragHandleImageView by lazy { itemView.findViewById<ImageView>(ResourceIds.dragHandle) }

    /**
     * Set by bind, so calling onPrimaryClick or touching the handle before any bind throws because
     * the field is still uninitialised.
     */
    private lateinit var dragListener: AdapterCallbacks

    fun bind(viewModelData: AccountListOrderViewModelData, dragListener: AdapterCallbacks) {
        nameTextView.text = viewModelData.accountName.trim()
        accountImageHelper.loadContactImage(viewModelData, viewModelData.accountImageResId, accountImageView)

        this.dragListener = dragListener

        // Nominated accounts hide their middle and bottom values, while all other accounts make
        // them visible and let the formatter fill both the values and their labels.
        if (viewModelData.isNominatedAccount) {
            hideBalance()
        } else if (!viewModelData.isNominatedAccount) {
            showBalance(viewModelData)
        }

        setupDragHandle()
    }

    private fun showBalance(data: AccountListOrderViewModelData) {
        middleTextView.visibility = View.VISIBLE
        bottomTextView.visibility = View.VISIBLE
        accountBalanceFormatter.formatBalances(data, middleLabelTextView, middleTextView, bottomLabelTextView, bottomTextView)
    }

    private fun hideBalance() {
        middleTextView.visibility = View.GONE
        bottomTextView.visibility = View.GONE
    }

    /**
     * Undoes the look set by onSecondaryClick, then calls onDataSetChanged on the listener saved
     * by the latest bind.
     */
    override fun onPrimaryClick() {
        itemView.alpha = 1f
        topDivisor.visibility = View.GONE
        dragListener.onDataSetChanged()
    }

    override fun onSecondaryClick() {
        itemView.alpha = 0.9f
        topDivisor.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragHandle() {
        // A new listener replaces the old one on each bind, and it reads the dragListener field at
        // touch time, so it uses the callbacks from the latest bind.
        dragHandleImageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val action = event.actionMasked
                if (action == MotionEvent.ACTION_DOWN) {
                    dragListener.onBindViewHolder(this@AccountListOrderViewHolder)
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }
        })
    }

    companion object {
        fun create(
                inflater: LayoutInflater,
                parent: ViewGroup?,
                accountImageHelper: AccountImageHelper,
                accountBalanceFormatter: AccountBalanceFormatter
        ): AccountListOrderViewHolder {
            // attachToRoot is false, so the parent only supplies layout parameters and the list
            // attaches the row itself.
            val view = inflater.inflate(R.layout.list_item_account_reorder, parent, false)
            return AccountListOrderViewHolder(view, accountImageHelper, accountBalanceFormatter)
        }
    }
}
