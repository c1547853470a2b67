/*
 * Builds navigation actions for the open product flow. Each companion factory wraps its arguments
 * in a private data class that implements m_2. In that class, f returns a fixed action id and e
 * packs the arguments into a Bundle under fixed keys. Each packing step tests the declared class,
 * not the runtime object: it uses putParcelable if the class implements Parcelable, else
 * putSerializable if it is Serializable. A type that is both therefore goes in as Parcelable. The
 * receiving screen must read the same keys with the matching getter.
 */
package app.alvania

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.FundingAmountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.NominatedAccountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import app.navigation.m_2

class OpenProductNavigation {
    companion object {
        /**
         * Callers only get the m_2 type back, and the concrete classes stay private, so these
         * factories are the only way to build the actions.
         */
        fun fundingAmountScreen(
            amountLimitState: AmountLimitState,
            operationMode: FundingAmountOperationMode
        ): m_2 {
            return ShowFundingAmountScreen(amountLimitState, operationMode)
        }

        /**
         * Because the actions are data classes, two actions built from equal arguments compare
         * equal.
         */
        fun fundingAccountScreen(config: AccountSelectorConfig): m_2 {
            return ShowFundingAccountScreen(config)
        }

        fun interestPaymentScreen(state: InterestPaymentState): m_2 {
            return ShowInterestPaymentScreen(state)
        }

        fun nominatedAccountScreen(
            operationMode: NominatedAccountOperationMode,
            nominatedSytevioAccount: Account?,
            nominatedExternalAccount: PayeeViewModelData?
        ): m_2 {
            return ShowNominatedAccountScreen(
                operationMode,
                nominatedSytevioAccount,
                nominatedExternalAccount
            )
        }

        fun termsAndConditionScreen(bundle: AdditionalTermsBundle): m_2 {
            return ShowTermsAndConditionScreen(bundle)
        }
    }

    private data class ShowFundingAmountScreen(
        val amountLimitState: AmountLimitState,
        val operationMode: FundingAmountOperationMode
    ) :
        m_2 {
        /**
         * Defined as a property and returned again by f, so both give the same resource id.
         */
        override val actionId: Int = R.id.show_funding_amount_screen

        override fun f(): Int = actionId

        override fun e(): Bundle {
            return Bundle().apply {
                when {
                    // The test is on AmountLimitState's class, so the branch is the same for every
                    // instance, and the cast cannot fail once this check passes.
                    Parcelable::class.java.isAssignableFrom(AmountLimitState::class.java) -> {
                        putParcelable("amountLimitState", amountLimitState as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(AmountLimitState::class.java) -> {
                        putSerializable("amountLimitState", amountLimitState as Serializable)
                    }
                    else -> {
                        // Raised only when e is called, not when the factory builds the action.
                        // Enums fall under the Serializable branch because Kotlin enum classes are
                        // Serializable.
                        throw UnsupportedOperationException(
                            AmountLimitState::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
                when {
                    Parcelable::class.java.isAssignableFrom(FundingAmountOperationMode::class.java) -> {
                        putParcelable("operationMode", operationMode as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(FundingAmountOperationMode::class.java) -> {
                        // This compiles without a cast only because FundingAmountOperationMode is
                        // declared Serializable, as an enum would be. So this branch runs unless
                        // the type is also Parcelable.
                        putSerializable("operationMode", operationMode)
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            FundingAmountOperationMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
        }
    }

    private data class ShowFundingAccountScreen(
        private val config: AccountSelectorConfig
    ) : m_2 {
        override val actionId: Int = R.id.show_funding_account_screen

        override fun f(): Int = actionId

        override fun e(): Bundle {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(AccountSelectorConfig::class.java) -> {
                        // Stored under the key config, and the receiving screen must read it back
                        // under the same name.
                        putParcelable("config", config as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(AccountSelectorConfig::class.java) -> {
                        putSerializable("config", config as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            AccountSelectorConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
        }
    }

    private data class ShowInterestPaymentScreen(
        private val state: InterestPaymentState
    ) : m_2 {
        override val actionId: Int = R.id.show_Interest_payment_screen

        override fun f(): Int = actionId

        override fun e(): Bundle {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(InterestPaymentState::class.java) -> {
                        // Follows the same order as the other actions, Parcelable first, then
                        // Serializable, then throw, under the key state.
                        putParcelable("state", state as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(InterestPaymentState::class.java) -> {
                        putSerializable("state", state as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            InterestPaymentState::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
        }
    }

    private data class ShowNominatedAccountScreen(
        val operationMode: NominatedAccountOperationMode,
        val nominatedSytevioAccount: Account?,
        val nominatedExternalAccount: PayeeViewModelData?
    ) : m_2 {
        override val actionId: Int = R.id.show_nominated_account_screen

        override fun f(): Int = actionId

        /**
         * Three keys are filled in turn. The checks for nominatedSytevioAccount and
         * nominatedExternalAccount have no else branch, so a type matching neither check adds no
         * entry instead of throwing.
         */
        override fun e(): Bundle {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Account::class.java) -> {
                        putParcelable(
                            "nominatedSytevioAccount",
                            nominatedSytevioAccount as Parcelable?
                        )
                    }
                    Serializable::class.java.isAssignableFrom(Account::class.java) -> {
                        putSerializable("nominatedSytevioAccount", nominatedSytevioAccount)
                    }

                }
                when {
                    Parcelable::class.java.isAssignableFrom(NominatedAccountOperationMode::class.java) -> {
                        putParcelable("operationMode", operationMode as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(NominatedAccountOperationMode::class.java) -> {
                        // As with FundingAmountOperationMode, no cast is needed, which requires
                        // the declared type to be Serializable.
                        putSerializable("operationMode", operationMode)
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            NominatedAccountOperationMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
                when {
                    Parcelable::class.java.isAssignableFrom(PayeeViewModelData::class.java) -> {
                        putParcelable(
                            "nominatedExternalAccount",
                            nominatedExternalAccount as Parcelable?
                        )
                    }
                    Serializable::class.java.isAssignableFrom(PayeeViewModelData::class.java) -> {
                        // Reading this key back gives null both when the value was null and when
                        // no entry was added.
                        putSerializable("nominatedExternalAccount", nominatedExternalAccount as Serializable?)
                    }

                }
            }
        }
    }

    private data class ShowTermsAndConditionScreen(
        val bundle: AdditionalTermsBundle
    ) : m_2 {
        /**
         * The key bundle is the argument's name; it is not the Bundle being built.
         */
        override val actionId: Int = R.id.show_terms_and_condition_screen

        override fun f(): Int = actionId

        override fun e(): Bundle {
            return Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(AdditionalTermsBundle::class.java) -> {
                        putParcelable("bundle", bundle as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(AdditionalTermsBundle::class.java) -> {
                        putSerializable("bundle", bundle as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            AdditionalTermsBundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
        }
    }
}
