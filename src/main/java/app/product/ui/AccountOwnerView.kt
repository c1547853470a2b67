/*
 * Sets up the account-owner part of a product form. It finds the account name field and the owner
 * list item, fills in the item's title, subtitle and theme-based icon, and sends the name field's
 * text to the presenter's showAccountNumber after every change. Alert requests are shown through
 * an injected AlertDialogHelper, and the message is resolved from the host activity. The setters
 * return the instance so calls can be chained. bind must run before text events arrive, and
 * setAlertDialogHelper must run before any alert, because the lateinit fields throw if they are
 * read while unset.
 */
package app.product.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.AlertDialogView
import app.support.AppUtils
import transactions.AlertDialogHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton

class AccountOwnerView constructor(
    val presenter: AccountSectionView
) : AlertDialogView {
    private lateinit var accountNameEditText: AppCompatEditText
    private lateinit var alertDialogHelper: AlertDialogHelper
    private lateinit var accountOwnerTitle: TextView
    private lateinit var accountOwnerSubTitle: TextView
    private lateinit var accountOwnerItem: View
    private lateinit var accountOwnerRightImageView: ImageView

    /**
     * Stays null until setHostContext is called and is held as a strong reference; while it is
     * null, alert messages resolve to null.
     */
    private var hostContext: FragmentActivity? = null
    private var childFragmentManager: FragmentManager? = null

    private fun bindOwnerItem(rootView: View) {
        accountOwnerTitle.text = rootView.context.getString(R.string.kb_account_owner)
        accountOwnerSubTitle.text = rootView.context.getString(R.string.kb_account_owner_edit_text_default)
        // The icon comes from the current theme's actionInfoDrawable attribute rather than from a
        // fixed drawable, so it changes with the theme.
        accountOwnerRightImageView.setImageResource(
            AppUtils.getThemeResourceId(accountOwnerRightImageView.context, R.attr.actionInfoDrawable)
        )
    }

    fun bind(rootView: View): AccountOwnerView {
        rootView.also {
            accountNameEditText = it.findViewById(R.id.kb_account_name_edit_text)
            accountOwnerItem = it.findViewById(R.id.kb_account_owner_item)
            // These views are looked up inside the owner item rather than from the root, because
            // they use generic list-item ids; scoping the search makes the match come from this
            // row.
            accountOwnerTitle = it.findViewById<View>(R.id.kb_account_owner_item).findViewById(R.id.kb_list_item_title_text)
            accountOwnerSubTitle = it.findViewById<View>(R.id.kb_account_owner_item).findViewById(R.id.kb_list_item_secondary_text)

            accountOwnerRightImageView = it.findViewById<View>(R.id.kb_account_owner_item).findViewById(R.id.kb_list_item_right_image_view)
        }
        // bindOwnerItem reads the fields assigned just above, so it has to run after them.
        bindOwnerItem(rootView)
        addNameTextWatcher()
        return this
    }

    override fun showAlertDialog(
        @StringRes titleResID: Int,
        @StringRes messageResID: Int,
        eventDismissHandler: AlertDialogHelper.AlertStyle?,
        vararg alertButtons: AlertButton
    ) {
        // A null style falls back to DEFAULT_STYLE. If no host context was set, the message passed
        // on is null.
        if (eventDismissHandler != null) {
            alertDialogHelper.show(titleResID, hostContext?.getString(messageResID), eventDismissHandler, *alertButtons)
        } else {
            alertDialogHelper.show(
                titleResID,
                hostContext?.getString(messageResID),
                AlertDialogHelper.DEFAULT_STYLE,
                *alertButtons
            )
        }
    }

    private fun addNameTextWatcher() {
        accountNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is skipped. Any other text, including an empty one, is sent to
                // the presenter on every change.
                s?.toString()?.let { presenter.showAccountNumber(it) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setAlertDialogHelper(helper: AlertDialogHelper): AccountOwnerView =
        apply { this.alertDialogHelper = helper }

    fun setHostContext(hostContext: FragmentActivity?): AccountOwnerView =
        apply { this.hostContext = hostContext }

    fun setChildFragmentManager(childFragmentManager: FragmentManager): AccountOwnerView =
        apply { this.childFragmentManager = childFragmentManager }
}
