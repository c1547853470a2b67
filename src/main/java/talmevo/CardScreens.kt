/*
 * Builds navigation targets for the card screens. Each companion factory wraps its arguments in a
 * private data class and returns it typed only as m_2. Each class's f() returns a fixed R.id
 * destination, and its e() copies its properties into a new Bundle under keys equal to the
 * property names, so receiving screens must read those same keys. Because they are data classes,
 * two targets with equal arguments compare equal.
 */
package talmevo

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import app.navigation.m_2

class CardScreens {

    companion object {

        fun designScreen(bundle: SelreMexViewModelData): m_2 {
            return ShowEverydayCardDesignScreen(bundle)
        }

        fun pinScreen(cardManagementId: String, cardIdentifier: String): m_2 {
            return ShowEverydayCardPinScreen(cardManagementId, cardIdentifier)
        }

        /**
         * The cheque and savings factories take the same arguments and differ only in the
         * destination id they yield.
         */
        fun chequeAccountScreen(accountSelectorBundle: CardDetailsAccountSelectorBundle, isSaving: Boolean, isOrderingCard: Boolean): m_2 {
            return ShowEverydayCardChqScreen(accountSelectorBundle, isSaving, isOrderingCard)
        }

        fun savingsAccountScreen(accountSelectorBundle: CardDetailsAccountSelectorBundle, isSaving: Boolean, isOrderingCard: Boolean): m_2 {
            return ShowEverydayCardSavScreen(accountSelectorBundle, isSaving, isOrderingCard)
        }

    }

    /**
     * Both ids default to empty strings, which e() stores unchanged.
     */
    private data class ShowEverydayCardPinScreen(
        val cardManagementId: String = "",
        val cardIdentifier: String = ""
    ) : m_2 {
        override fun f(): Int = R.id.show_everyday_card_pin_screen

        override fun e(): Bundle {
            val result = Bundle()
            result.putString("cardManagementId", this.cardManagementId)
            result.putString("cardIdentifier", this.cardIdentifier)
            return result
        }
    }

    private data class ShowEverydayCardDesignScreen(
        val bundle: SelreMexViewModelData
    ) : m_2 {
        override fun f(): Int = R.id.show_everyday_card_design_screen

        override fun e(): Bundle {
            val result = Bundle()
            // The check is on the declared class, not the instance, so it picks the same branch on
            // every call. Parcelable wins when both interfaces are implemented, and a class with
            // neither makes every call throw.
            if (Parcelable::class.java.isAssignableFrom(SelreMexViewModelData::class.java)) {
                result.putParcelable("bundle", this.bundle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SelreMexViewModelData::class.java)) {
                result.putSerializable("bundle", this.bundle as Serializable)
            } else {
                // Reached only if the class implements neither interface; the exception propagates
                // to whoever asks for the Bundle.
                throw UnsupportedOperationException(SelreMexViewModelData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ShowEverydayCardChqScreen(
        val accountSelectorBundle: CardDetailsAccountSelectorBundle,
        val isSaving: Boolean,
        val isOrderingCard: Boolean
    ) : m_2 {
        override fun f(): Int = R.id.show_everyday_card_chq_screen

        override fun e(): Bundle {
            val result = Bundle()
            // Same choice as in the design screen; the two Boolean flags are added after the
            // account selector whichever branch ran.
            if (Parcelable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                result.putParcelable("accountSelectorBundle", this.accountSelectorBundle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                result.putSerializable("accountSelectorBundle", this.accountSelectorBundle as Serializable)
            } else {
                throw UnsupportedOperationException(CardDetailsAccountSelectorBundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isSaving", this.isSaving)
            result.putBoolean("isOrderingCard", this.isOrderingCard)
            return result
        }
    }

    private data class ShowEverydayCardSavScreen(
        val accountSelectorBundle: CardDetailsAccountSelectorBundle,
        val isSaving: Boolean,
        val isOrderingCard: Boolean
    ) : m_2 {
        override fun f(): Int = R.id.show_everyday_card_sav_screen

        /**
         * Identical to the cheque screen's bundle apart from the destination returned by f().
         */
        override fun e(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                result.putParcelable("accountSelectorBundle", this.accountSelectorBundle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                result.putSerializable("accountSelectorBundle", this.accountSelectorBundle as Serializable)
            } else {
                throw UnsupportedOperationException(CardDetailsAccountSelectorBundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isSaving", this.isSaving)
            result.putBoolean("isOrderingCard", this.isOrderingCard)
            return result
        }
    }
}
