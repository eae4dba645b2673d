/*
 * Tests, under Robolectric, how the computer in seat 1 answers a card the human leads in a
 * two-seat game. Each test arranges both hands with GameTable.arranged, taps the human's card and
 * calls idle. Each then reads the computer's hand, the top card, the pick-up count or the last
 * move message.
 */
package com.fenneno.thomas.switchcardgameversion6.players.computer;

import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Rank.*;
import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Suit.*;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.card;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.cards;
import static org.junit.Assert.assertEquals;

import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.main.GameTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComputerPlayerTest {

    /** The human leads this card onto the five of hearts; the computer in seat 1 answers. */
    private GameTable humanLeads(Card lead, Card... computer) {
        // The human hand holds the lead plus a queen of clubs, so one card stays with the human
        // after the lead.
        GameTable table = GameTable.arranged(2, false, cards(lead, card(QUEEN, CLUBS)), computer);
        table.tap(lead);
        table.idle();
        return table;
    }

    @Test
    public void computerPlaysItsFirstMatchWithItsOtherCardsOfThatRank() {
        GameTable table = humanLeads(card(FIVE, CLUBS), card(FOUR, DIAMONDS), card(NINE, CLUBS),
                card(NINE, DIAMONDS), card(QUEEN, DIAMONDS), card(NINE, SPADES), card(ACE, SPADES));

        // The nine of clubs is the first card matching the five of clubs, by suit. The nines of
        // diamonds and spades follow it, leaving 6 - 3 = 3 cards, with the nine of spades on top.
        assertEquals(Arrays.asList(card(FOUR, DIAMONDS), card(QUEEN, DIAMONDS), card(ACE, SPADES)), table.hand(1));
        assertEquals(card(NINE, SPADES), table.state().getTopCard());
        assertEquals("You can play a nine or a spade", table.lastMove());
    }

    @Test
    public void withoutAMatchOrAnAceTheComputerDrawsOne() {
        GameTable table = humanLeads(card(FIVE, CLUBS), card(FOUR, DIAMONDS), card(SEVEN, HEARTS));

        // Neither card matches the five of clubs and there is no ace, so the hand goes from 2 to 2
        // + 1 = 3 cards and the top card stays.
        assertEquals(3, table.hand(1).size());
        assertEquals(card(FIVE, CLUBS), table.state().getTopCard());
    }

    @Test
    public void computerAnswersATwoWithATwoElsePicksUpTwo() {
        GameTable table = humanLeads(card(TWO, HEARTS), card(THREE, CLUBS), card(TWO, SPADES));
        // The two of spades answers the two of hearts, so only the three is left, and the message
        // asks for 4 cards.
        assertEquals(Arrays.asList(card(THREE, CLUBS)), table.hand(1));
        assertEquals("Two played, player must pick up\n4 cards or put down another two", table.lastMove());

        table = humanLeads(card(TWO, HEARTS), card(THREE, CLUBS), card(FOUR, DIAMONDS));
        // With no two, the computer picks up two, 2 + 2 = 4 cards, and the pick-up count goes back
        // to zero.
        assertEquals(4, table.hand(1).size());
        assertEquals(0, table.state().getPickUpCount());
    }

    @Test
    public void computerIsSkippedByAnEightAndPicksUpFiveAfterTheKingOfHearts() {
        Card kingHearts = card(KING, HEARTS);
        GameTable table = GameTable.arranged(2, false, cards(card(EIGHT, HEARTS), kingHearts, card(QUEEN, CLUBS)),
                card(THREE, CLUBS), card(FOUR, DIAMONDS));
        table.tap(card(EIGHT, HEARTS));
        table.idle();
        // The eight skips the computer, so its two cards are untouched and the human taps again.
        assertEquals(2, table.hand(1).size());
        assertEquals("You can play a eight or a heart", table.lastMove());

        table.tap(kingHearts);
        table.idle();
        // After the king of hearts the computer picks up five, 2 + 5 = 7 cards.
        assertEquals(7, table.hand(1).size());
        assertEquals("You can play a king or a heart", table.lastMove());
    }
}
