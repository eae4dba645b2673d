/*
 * Drives the game screen through setup, dealing, whole games, wins, sorting, deck refill and Back.
 * Most tests go through GameTable, so the checks read what a player would see in the layouts and
 * text views. Some checks read the activity's static fields once a screen has been built, and the
 * ad checks read the InterstitialAd log.
 */
package com.fenneno.thomas.switchcardgameversion6.main;

import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Rank.*;
import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Suit.*;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.card;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.controls.TurnManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchMainActivityTest {

    @Test
    public void gameScreenReadsTheDefaultsWelcomesAndLoadsSoundAndAd() {
        SwitchMainActivity game = Robolectric.buildActivity(SwitchMainActivity.class).setup().get();

        // With no saved options, the screen falls back to four players with sound on, and the
        // welcome text below uses the name "player".
        assertEquals(4, SwitchMainActivity.numberOfPlayers);
        assertTrue(SwitchMainActivity.soundEnabled);
        assertEquals("Welcome player\nPress the deal button to begin",
                ((TextView) game.findViewById(R.id.textViewLastMove)).getText().toString());
        // Zero is an int field's default, so a nonzero id shows that setup assigned a card sound.
        assertNotEquals(0, SwitchMainActivity.cardSoundId);
        // The first InterstitialAd log entry must be a load, so the ad is requested during setup,
        // before anything shows it.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("loaded"));
    }

    @Test
    public void dealGivesSevenCardsEachAndStartsTheHumansTurn() {
        int[] seats = {R.id.linearLayoutCompHand1, R.id.linearLayoutCompHand2, R.id.linearLayoutCompHand3};
        // Covers 2, 3 and 4 players. Seats beyond the player count must keep empty layouts.
        for (int players = 2; players <= 4; players++) {
            GameTable table = new GameTable(players, false);
            assertEquals(7, table.hand().size());
            assertEquals(7, table.layout(R.id.linearLayoutPlayerHand).getChildCount());
            for (int seat = 1; seat <= 3; seat++)
                assertEquals(seat < players ? 7 : 0, table.layout(seats[seat - 1]).getChildCount());
            // The deck holds 52 cards minus seven per player minus the one turned onto the pile.
            // For three players that is 52 - 21 - 1 = 30.
            assertEquals(52 - 7 * players - 1, table.deck().size());
            // The prompt names the rank of the card turned up, which shows that the human moves
            // first after the deal.
            assertTrue(table.lastMove().startsWith("You can play a " + table.state().getTopCard().getRank().getName()));
        }
    }

    /** Plays whole games through the screen: the first card that a tap plays, else the deck. */
    @Test
    public void wholeGamesEndWithAWinner() {
        for (int players = 2; players <= 4; players++) {
            // Hints are on, so each pass clicks OK before tapping. The hint test in
            // HandControllerTest shows that taps are ignored while a hint is up.
            GameTable table = new GameTable(players, true);
            int moves = 0;
            while (!table.lastMove().contains("win")) {
                // Caps the game at 2000 passes, so a game that never reaches a win fails instead
                // of hanging.
                assertTrue("stuck", moves++ < 2000);
                // Each pass must find the turn manager waiting, so idle() has finished every
                // computer turn before the next tap.
                assertTrue(((TurnManager) GameTable.field(table.activity, "turnManager")).isWaiting());
                table.click(R.id.buttonOk);
                int before = table.hand().size();
                // Iterates over a copy because a played card leaves the live list. The first card
                // whose tap shrinks the hand counts as the move.
                for (Card c : new ArrayList<>(table.hand())) {
                    table.tap(c);
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    // An ace opens a suit picker. Choosing item 0 completes the play, so the hand
                    // shrinks and the loop stops.
                    if (dialog != null && dialog.isShowing())
                        shadowOf(dialog).clickOnItem(0);
                    if (table.hand().size() < before)
                        break;
                }
                // No tap played a card, so the human draws from the deck instead.
                if (table.hand().size() == before)
                    table.tapDeck();
                table.idle();
            }
            // A finished game shows the interstitial for every player count.
            assertTrue(GameTable.adShown());
        }
    }

    @Test
    public void humanWithAnEmptyHandWinsAndTheTurnsStop() {
        // The five of clubs empties the human's hand. Seat 1 could follow with the six of clubs
        // but must still hold two cards, because turns stop at the win.
        GameTable table = GameTable.arranged(3, false, cards(card(FIVE, CLUBS)), card(SIX, CLUBS), card(KING, DIAMONDS));

        table.tap(card(FIVE, CLUBS));
        table.idle();

        assertEquals("You win!\nCongratulations Ann", table.lastMove());
        assertEquals(2, table.hand(1).size());
        assertTrue(GameTable.adShown());
    }

    @Test
    public void computerWithAnEmptyHandWinsAndTheTurnsStop() {
        // Seat 1 answers the five of clubs with its only card and wins. Seat 2 keeps its seven
        // dealt cards, because no further turn is taken.
        GameTable table = GameTable.arranged(3, false, cards(card(FIVE, CLUBS), card(KING, DIAMONDS)), card(SIX, CLUBS));

        table.tap(card(FIVE, CLUBS));
        table.idle();

        assertEquals("Computer wins!\nHard Luck Ann", table.lastMove());
        assertEquals(7, table.hand(2).size());
        assertTrue(GameTable.adShown());
    }

    @Test
    public void sortOrdersTheHandBySuitThenRank() {
        GameTable table = new GameTable(2, false);

        table.click(R.id.buttonSortHand);

        LinearLayout hand = table.layout(R.id.linearLayoutPlayerHand);
        assertEquals(7, hand.getChildCount());
        for (int i = 0; i < 7; i++) {
            Card c = table.hand().get(i);
            if (i > 0) {
                Card before = table.hand().get(i - 1);
                // Each card must come strictly after the one before: a lower suit ordinal, or the
                // same suit with a lower rank ordinal.
                assertTrue(before.getSuit().ordinal() < c.getSuit().ordinal() || before.getSuit() == c.getSuit()
                        && before.getRank().ordinal() < c.getRank().ordinal());
            }
            Drawable face = ((ImageView) hand.getChildAt(i)).getDrawable();
            // Each view's drawable must come from its own card's resource, so the views themselves
            // are redrawn in sorted order, not just the list.
            assertEquals(c.getDrawableId(table.activity), shadowOf(face).getCreatedFromResId());
        }
    }

    @Test
    public void emptyDeckIsRefilledFromThePlayedCards() {
        // The king of clubs fits neither the five nor hearts, so the deck tap is a plain draw from
        // the emptied deck.
        GameTable table = GameTable.arranged(2, false, cards(card(KING, CLUBS)), card(SIX, HEARTS), card(KING, SPADES));
        @SuppressWarnings("unchecked")
        List<Card> played = new ArrayList<>((List<Card>) GameTable.field(table.state(), "playedCards"));
        table.deck().clear();

        table.tapDeck();
        table.idle();

        assertEquals(2, table.hand().size());
        assertTrue(played.contains(table.hand().get(1)));
        // The deck ends one short of the copied list, and that one card is the card the human
        // drew.
        assertEquals(played.size() - 1, table.deck().size());
    }

    @Test
    public void backShowsTheAdAndClosesTheGame() {
        SwitchMainActivity game = Robolectric.buildActivity(SwitchMainActivity.class).setup().get();

        // Back on a fresh screen, before any deal, still shows the ad and finishes the activity.
        game.onBackPressed();

        assertTrue(game.isFinishing());
        assertTrue(GameTable.adShown());
    }
}
