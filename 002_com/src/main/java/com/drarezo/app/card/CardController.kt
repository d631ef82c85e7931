package com.drarezo.app.card

interface CardController {
    /**
     * Show this card.
     */
    fun showCard(card: CardView)

    /**
     * Hide this card.
     */
    fun hideCard(card: CardView)

    /**
     * Asks the controller to update the card; payload may be null.
     */
    fun notifyCard(card: CardView, payload: Any?)
}
