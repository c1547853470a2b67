/*
 * Shows a phone number row with its type and number. Verification applies only when the
 * support_verify_mobile resource is true, the type is "Mobile" in any letter case, and a listener
 * allows it. A mobile number then shows a verified or not-verified status with an icon, and an
 * unverified one also shows a verify button. Tapping that button passes the bound view model to
 * listener.onPhoneNumberChanged. shouldVerify is protected and open so subclasses can change this
 * check.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.personaldetails.ContactAdapter
import app.ui.binding.PhoneNumberItemBinding
import app.viewmodels.AddressFormEvents
import nz.co.sytevio.mobile.R

open class PhoneNumberViewHolder protected constructor(
    open val binding: PhoneNumberItemBinding,
    private val listener: ContactAdapter.ContactAdapterListener?
) : BaseViewHolder(binding.root) {

    /**
     * Set by a non-null bind; the first bind must pass a value, or reading it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var phoneNumbersVM: AddressFormEvents.AddressFieldType

    private fun updateVerificationStatus() {
        // Hidden first, so a recycled row that earlier showed a status does not keep it when
        // verification no longer applies.
        binding.phoneNumberVerifiedText.visibility = View.GONE

        if (shouldVerify()) {
            val isVerified = phoneNumbersVM.isVerified
            val type = phoneNumbersVM.type
            // A null type already made shouldVerify false, so !! cannot throw here. This check
            // ignores case, as shouldVerify does.
            if (type!!.equals("Mobile", true)) {
                // A verified mobile shows the verified text with a check icon; an unverified one
                // shows the not-verified text with an alert icon.
                val stringRes = if (isVerified) R.string.kb_verified else R.string.kb_not_verified
                val verifiedMessage = binding.phoneNumberTypeText.context.getString(stringRes)
                val iconRes = if (isVerified) R.drawable.ic_check_circle else R.drawable.ic_alert_circle
                binding.phoneNumberVerifiedText.visibility = View.VISIBLE
                binding.phoneNumberVerifiedText.text = verifiedMessage
                binding.phoneNumberVerifiedText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            }
        }
    }

    private fun onVerifyClicked() {
        if (needsVerification()) {
            // The check runs again at tap time, so a tap reports nothing unless the number still
            // needs verification.
            listener?.onPhoneNumberChanged(phoneNumbersVM)
        }
    }

    fun bind(viewModel: AddressFormEvents.AddressFieldType?) {
        // Update verify text button
        binding.verifyMobileText.setOnClickListener {
            onVerifyClicked()
        }

        // A null argument keeps the view model from the previous bind and redraws it.
        if (viewModel != null) {
            phoneNumbersVM = viewModel
        }
        binding.phoneNumberTypeText.text = phoneNumbersVM.type
        binding.phoneNumberText.text = phoneNumbersVM.value

        updateVerificationStatus()
        updateVerifyButton()
    }

    protected open fun shouldVerify(): Boolean {
        // A null listener makes this false through the elvis default. All three conditions must
        // hold.
        return binding.phoneNumberVerifiedText.resources.getBoolean(R.bool.support_verify_mobile)
                && phoneNumbersVM.type.equals("Mobile", true)
                && listener?.canVerifyPhoneNumber() ?: false
    }

    private fun needsVerification(): Boolean {
        // Verification is needed only when it applies and the number is not yet verified; this
        // decides both the button's visibility and whether a tap is reported.
        return shouldVerify() && !phoneNumbersVM.isVerified
    }

    private fun updateVerifyButton() {
        binding.verifyMobileText.visibility = if (needsVerification()) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            contactAdapterListener: ContactAdapter.ContactAdapterListener?
        ): PhoneNumberViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = PhoneNumberItemBinding.inflate(layoutInflater, parent, false)
            return PhoneNumberViewHolder(binding, contactAdapterListener)
        }
    }
}
