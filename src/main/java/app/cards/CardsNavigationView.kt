/*
 * Base view that can move the user on to the cards screen.
 */
package app.cards

import app.base2.BaseView

interface CardsNavigationView : BaseView {

    /**
     * Show cards
     */
    fun navigateToCards()

}
