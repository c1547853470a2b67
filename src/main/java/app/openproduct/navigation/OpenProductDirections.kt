/*
 * Builds the navigation actions for the open-product flow. Each private data class pairs a
 * destination resource id from f() with an argument Bundle from e(), and callers reach them only
 * through the companion factory, typed as m_2. e() writes each argument under the key the matching
 * Args class reads. Custom types are stored as Parcelable when the class implements it, else as
 * Serializable, else e() throws.
 */
package app.openproduct.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import app.navigation.m_2
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig

class OpenProductDirections {
    private data class ShowFundingOptionsScreen(
        val config: AccountSelectorPayTransferConfig
    ) : m_2 {
        /**
         * Destination resource id for the funding-options action.
         */
        override fun f(): Int = R.id.show_funding_options_screen

        override fun e(): Bundle {
            val result = Bundle()
            // Parcelable is tested first, so a type implementing both interfaces is stored with
            // putParcelable.
            if (Parcelable::class.java.isAssignableFrom(AccountSelectorPayTransferConfig::class.java)) {
                // config is non-null, so this cast never sees null; a failed check on both
                // interfaces throws only when e() is called, not when the action is built.
                result.putParcelable("config", this.config as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccountSelectorPayTransferConfig::class.java)) {
                result.putSerializable("config", this.config as Serializable)
            } else {
                throw UnsupportedOperationException(AccountSelectorPayTransferConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ShowInvestmentScreen(
        val investmentModelData: InvestmentViewModelData?,
        val productIdentifier: String
    ) : m_2 {
        override fun f(): Int = R.id.show_Investment_screen

        override fun e(): Bundle {
            val result = Bundle()
            // productIdentifier is always written, even when empty, so InvestmentFragmentArgs' ""
            // default applies only when the key is absent.
            result.putString("productIdentifier", this.productIdentifier)
            if (Parcelable::class.java.isAssignableFrom(InvestmentViewModelData::class.java)) {
                // A null investmentModelData is still stored under the key, which
                // InvestmentFragmentArgs.fromBundle accepts because it checks only containsKey.
                result.putParcelable("investmentModelData", this.investmentModelData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(InvestmentViewModelData::class.java)) {
                result.putSerializable("investmentModelData", this.investmentModelData as Serializable?)
            } else {
                throw UnsupportedOperationException(InvestmentViewModelData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ShowMaturityDetailsScreen(
        val productIdentifier: String,
        val amount: Float,
        val ratesKey: String,
        val instructionsViewModel: InstructionsViewModel?
    ) : m_2 {
        override fun f(): Int = R.id.show_maturity_details_screen

        override fun e(): Bundle {
            val result = Bundle()
            result.putString("productIdentifier", this.productIdentifier)
            // Stored as a float to match getFloat in AddMaturityInstructionsFragmentArgs; any
            // other numeric put would read back as 0f there.
            result.putFloat("amount", this.amount)
            result.putString("ratesKey", this.ratesKey)
            if (Parcelable::class.java.isAssignableFrom(InstructionsViewModel::class.java)) {
                // A null instructionsViewModel is stored as an explicit null, which satisfies the
                // reader's required-key check.
                result.putParcelable("instructionsViewModel", this.instructionsViewModel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(InstructionsViewModel::class.java)) {
                result.putSerializable("instructionsViewModel", this.instructionsViewModel as Serializable?)
            } else {
                throw UnsupportedOperationException(InstructionsViewModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ShowTermsAndConditionScreen(
        val bundle: AdditionalTermsBundle
    ) : m_2 {
        override fun f(): Int = R.id.show_terms_and_condition_screen

        override fun e(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AdditionalTermsBundle::class.java)) {
                // The key "bundle" is the argument's name; the value is the AdditionalTermsBundle,
                // not an Android Bundle.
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

    /**
     * The only way to create the private action classes; each method just wraps its arguments, and
     * serialization happens later, when e() is called.
     */
    companion object OpenProductActionFactory {
        fun showFundingOptionsScreen(config: AccountSelectorPayTransferConfig): m_2 =
                ShowFundingOptionsScreen(config)

        fun showInvestmentScreen(investmentModelData: InvestmentViewModelData?, productIdentifier: String): m_2 =
                ShowInvestmentScreen(investmentModelData, productIdentifier)

        fun showMaturityDetailsScreen(
            productIdentifier: String,
            amount: Float,
            ratesKey: String,
            instructionsViewModel: InstructionsViewModel?
        ): m_2 =
                ShowMaturityDetailsScreen(productIdentifier, amount, ratesKey, instructionsViewModel)

        /**
         * The AdditionalTermsBundle is non-null, matching the non-null cast in
         * ShowTermsAndConditionScreen.e().
         */
        fun showTermsAndConditionScreen(bundle: AdditionalTermsBundle): m_2 =
                ShowTermsAndConditionScreen(bundle)
    }
}
