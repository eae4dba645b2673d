/*
 * Plays special cards from arranged hands, with the five of hearts on the pile, and checks the
 * turn order through the hand sizes and the pile: a jack reverses play and an eight skips one
 * seat.
 */
package com.fenneno.thomas.switchcardgameversion6.controls;

import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Rank.*;
import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Suit.*;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.card;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.cards;
import static org.junit.Assert.assertEquals;

import com.fenneno.thomas.switchcardgameversion6.main.GameTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialCardsTest {

    @Test
    public void jackReversesTheDirectionOfPlay() {
        // Only the jack fits the five of hearts. After it, every seat can empty down to one card
        // only in the order 3, 2, 1: three of hearts on the jack, three of clubs on that, then
        // seven of clubs. Seat 1 has nothing that fits the jack, so forward play would leave it
        // holding two.
        GameTable table = GameTable.arranged(4, false, cards(card(JACK, HEARTS), card(KING, SPADES)),
                card(SEVEN, CLUBS), card(QUEEN, DIAMONDS));
        table.giveComputer(2, card(THREE, CLUBS), card(QUEEN, DIAMONDS));
        table.giveComputer(3, card(THREE, HEARTS), card(QUEEN, DIAMONDS));

        table.tap(card(JACK, HEARTS));
        table.idle();

        for (int seat = 1; seat <= 3; seat++)
            assertEquals(1, table.hand(seat).size());
        assertEquals(card(SEVEN, CLUBS), table.state().getTopCard());
    }

    @Test
    public void anEightSkipsOnlyTheNextPlayer() {
        // The five of clubs goes on the five of hearts. The computer's eight of clubs skips the
        // human, so the computer also plays its nine of clubs. Its queen of diamonds fits nothing,
        // so the human then holds only the king.
        GameTable table = GameTable.arranged(2, false, cards(card(FIVE, CLUBS), card(KING, DIAMONDS)),
                card(EIGHT, CLUBS), card(NINE, CLUBS), card(QUEEN, DIAMONDS));

        table.tap(card(FIVE, CLUBS));
        table.idle();

        assertEquals(1, table.hand().size());
        assertEquals(1, table.hand(1).size());
        assertEquals("You can play a nine or a club", table.lastMove());
    }
}
