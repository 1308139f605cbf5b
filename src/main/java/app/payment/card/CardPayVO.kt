/*
 * Pairs a card with whether a selection should be shown.
 */
package app.payment.card

import cards.CardVO

data class CardPayVO(
    val cardVO: CardVO,
    val showSelection: Boolean,
)
