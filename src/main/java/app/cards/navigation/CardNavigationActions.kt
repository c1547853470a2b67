/*
 * Turns card-screen clicks into navigation actions that carry their arguments. Each factory
 * function in the companion wraps its arguments in a private data class that implements m_2, so
 * callers only ever get back an m_2. In each class, f returns a fixed R.id action and e builds an
 * Android Bundle whose keys repeat the property names. The bundle-object arguments are stored as
 * Parcelable if their declared class implements it, otherwise as Serializable, and otherwise e
 * throws.
 */
package app.cards.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import app.navigation.m_2

/**
 * Navigation actions for cards
 */
class CardNavigationActions {

    /**
     * The defaults here are the only place callers can leave arguments out. For example,
     * accountSelectorItemClick(bundle) gives isSaving = false and isOrderingCard = false, and
     * setCardPinClick() puts two empty strings into the Bundle.
     */
    companion object ActionFactory {

        /**
        * Account selector item click
        *
        * @param accountSelectorBundle account selector bundle
        * @param isSaving whether saving
        * @param isOrderingCard whether ordering a card
        */
        fun accountSelectorItemClick(
            accountSelectorBundle: CardDetailsAccountSelectorBundle,
            isSaving: Boolean = false,
            isOrderingCard: Boolean = false
        ): m_2 = AccountSelectorItemClick(accountSelectorBundle, isSaving, isOrderingCard)

        /**
        * Card list item click
        *
        * @param cardId card identifier
        * @param showPinScreen whether to show the PIN screen
        */
        fun cardListItemClick(cardId: String, showPinScreen: Boolean): m_2 =
            CardListItemClick(cardId, showPinScreen)

        /**
        * Replace credit card click
        *
        * @param bundle bundle
        */
        fun replaceCreditCardClick(bundle: ReplaceCreditCardBundle): m_2 =
            ReplaceCreditCardClick(bundle)

        /**
        * Replace everyday card click
        *
        * @param bundle bundle
        */
        fun replaceEverydayCardClick(bundle: ReplaceEverydayCardBundle): m_2 =
            ReplaceEverydayCardClick(bundle)

        /**
        * Set card pin click
        *
        * @param cardManagementId card management identifier
        * @param cardIdentifier card identifier
        */
        fun setCardPinClick(
            cardManagementId: String = "",
            cardIdentifier: String = ""
        ): m_2 = SetCardPinClick(cardManagementId, cardIdentifier)

    }

    /**
     * Account selector item click
     */
    private data class AccountSelectorItemClick(
        val accountSelectorBundle: CardDetailsAccountSelectorBundle,
        val isSaving: Boolean,
        val isOrderingCard: Boolean
    ) : m_2 {
        /**
         * The id from f and the Bundle from e are built separately. The Bundle is built again on
         * every call to e, from the data class's immutable properties.
         */
        override fun f() = R.id.account_selector_item_click
        override fun e() = Bundle().apply {
            // The check uses the declared class CardDetailsAccountSelectorBundle rather than the
            // runtime object, so the same branch is taken for every instance. Parcelable is tested
            // first, so a type that implements both interfaces is stored with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                putParcelable(
                    "accountSelectorBundle",
                    accountSelectorBundle as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                // This branch is reached only when the declared type is not Parcelable but is
                // Serializable. The cast then holds for any instance of that type.
                putSerializable(
                    "accountSelectorBundle",
                    accountSelectorBundle as Serializable
                )
            } else {
                // The exception is raised when e is called, not when the action is created. A type
                // that supports neither interface therefore fails only when the Bundle is built.
                throw UnsupportedOperationException(
                    CardDetailsAccountSelectorBundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Whoever reads this Bundle must use the exact key strings "accountSelectorBundle",
            // "isSaving" and "isOrderingCard". Renaming a property does not change these keys.
            putBoolean("isSaving", isSaving)
            putBoolean(
                "isOrderingCard",
                isOrderingCard
            )
        }
    }

    /**
     * Set card pin click
     */
    private data class SetCardPinClick(
        val cardManagementId: String = "",
        val cardIdentifier: String = ""
    ) : m_2 {
        /**
         * Maps to R.id.set_card_pin_click. Both string arguments travel in the Bundle unchanged.
         */
        override fun f() = R.id.set_card_pin_click
        override fun e() = Bundle().apply {
            // Because of the empty-string defaults, both keys are always present. Their value is
            // "" when the caller gave no identifier, so a reader cannot tell a missing value from
            // an empty one.
            putString("cardManagementId", cardManagementId)
            putString("cardIdentifier", cardIdentifier)
        }
    }

    /**
     * Card list item click
     */
    private data class CardListItemClick(
        val cardId: String = "",
        val showPinScreen: Boolean = false
    ) : m_2 {
        /**
         * Maps to R.id.card_list_item_click. The factory requires cardId and showPinScreen, so the
         * defaults on this class only apply if it is built directly.
         */
        override fun f() = R.id.card_list_item_click
        override fun e() = Bundle().apply {
            // These are stored under "cardId" and "showPinScreen", the same names as the
            // properties.
            putString("cardId", cardId)
            putBoolean("showPinScreen", showPinScreen)
        }
    }

    /**
     * Replace everyday card click
     *
     * @property bundle bundle
     */
    private data class ReplaceEverydayCardClick(val bundle: ReplaceEverydayCardBundle) :
        m_2 {
        /**
         * Maps to R.id.replace_everyday_card_click. The Bundle holds only the one object, under
         * the key "bundle".
         */
        override fun f() = R.id.replace_everyday_card_click

        override fun e() = Bundle().apply {
            // The Parcelable-then-Serializable order and the declared-type check work the same way
            // as in AccountSelectorItemClick, here applied to ReplaceEverydayCardBundle.
            if (Parcelable::class.java.isAssignableFrom(ReplaceEverydayCardBundle::class.java)) {
                putParcelable("bundle", bundle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ReplaceEverydayCardBundle::class.java)) {
                putSerializable("bundle", bundle as Serializable)
            } else {
                // Thrown from e only when ReplaceEverydayCardBundle implements neither Parcelable
                // nor Serializable.
                throw UnsupportedOperationException(
                    ReplaceEverydayCardBundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    /**
     * Replace credit card click
     *
     * @property bundle bundle
     */
    private data class ReplaceCreditCardClick(val bundle: ReplaceCreditCardBundle) : m_2 {
        /**
         * Maps to R.id.replace_credit_card_click. It uses the same "bundle" key as the
         * everyday-card action, so the two are told apart only by their ids.
         */
        override fun f() = R.id.replace_credit_card_click

        override fun e() = Bundle().apply {
            // Checks ReplaceCreditCardBundle by its declared class, trying Parcelable before
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(ReplaceCreditCardBundle::class.java)) {
                putParcelable("bundle", bundle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ReplaceCreditCardBundle::class.java)) {
                putSerializable("bundle", bundle as Serializable)
            } else {
                // Thrown from e only when ReplaceCreditCardBundle implements neither Parcelable
                // nor Serializable.
                throw UnsupportedOperationException(
                    ReplaceCreditCardBundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

}
