/*
 * Tests the human's hand controls on two-player tables arranged with the five of hearts on the
 * pile. It covers taps that play or are refused, the ace's suit picker, groups picked by long
 * press, deck taps that pay owed cards, and the tutorial hints. Each test taps or presses, lets
 * idle() run the computer's reply and the animations, then reads hand sizes, the pile, and the
 * message or hint text.
 */
package com.fenneno.thomas.switchcardgameversion6.player.hand;

import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Rank.*;
import static com.fenneno.thomas.switchcardgameversion6.cards.Card.Suit.*;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.card;
import static com.fenneno.thomas.switchcardgameversion6.main.GameTable.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.main.GameTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HandControllerTest {

    /**
     * Always two players, so seat 1 is the only computer and answers every human move.
     */
    private GameTable table(boolean hints, Card[] human, Card... computer) {
        return GameTable.arranged(2, hints, human, computer);
    }

    @Test
    public void tapPlaysAMatchingCardAndIgnoresOthers() {
        Card sevenClubs = card(SEVEN, CLUBS), fiveSpades = card(FIVE, SPADES);
        GameTable table = table(false, cards(sevenClubs, fiveSpades), card(KING, SPADES), card(SIX, CLUBS));

        // The seven of clubs matches neither the five nor hearts, so the tap leaves two cards.
        table.tap(sevenClubs);
        assertEquals(2, table.hand().size());
        // The five of spades matches by rank and is played at once, before idle.
        table.tap(fiveSpades);
        assertEquals(1, table.hand().size());
        table.idle();
        // The computer lays its king of spades on the spade and keeps the six of clubs, which fits
        // nothing after that.
        assertEquals(1, table.hand(1).size());
        assertTrue(table.lastMove().startsWith("You can play a king or a spade"));
    }

    @Test
    public void aceAsksForASuitThatTheNextPlayerFollows() {
        Card aceClubs = card(ACE, CLUBS), nineHearts = card(NINE, HEARTS);
        GameTable table = table(false, cards(aceClubs, card(FOUR, SPADES)),
                card(THREE, CLUBS), nineHearts, card(KING, SPADES));

        table.tap(aceClubs);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pick a suit", shadowOf(dialog).getTitle().toString());
        // The result shows item 2 names hearts: the computer plays its nine of hearts, although
        // its three of clubs would have matched clubs.
        shadowOf(dialog).clickOnItem(2);
        table.idle();

        assertEquals(nineHearts, table.state().getTopCard());
        assertEquals(2, table.hand(1).size());
        assertTrue(table.state().canPlay());
    }

    @Test
    public void humanFollowsANamedSuitWithOneCardOrAGroup() {
        Card fourDiamonds = card(FOUR, DIAMONDS), sixSpades = card(SIX, SPADES);
        Card sevenSpades = card(SEVEN, SPADES), sevenClubs = card(SEVEN, CLUBS);
        GameTable table = table(false, cards(card(FIVE, CLUBS), fourDiamonds, sixSpades, sevenSpades, sevenClubs),
                card(ACE, DIAMONDS), card(THREE, SPADES), card(TEN, SPADES), card(NINE, HEARTS));

        // After the five of clubs, the computer plays its ace of diamonds and names spades, as the
        // next assertion shows.
        table.tap(card(FIVE, CLUBS));
        table.idle();
        assertEquals(SPADES, table.state().getCurrentSuit());
        assertEquals("Ace played, you must play from spade suit", table.lastMove());
        // The four of diamonds shares the ace's suit but not the named one, so it is refused and
        // four cards remain.
        table.tap(fourDiamonds);
        assertEquals(4, table.hand().size());
        table.tap(sixSpades);
        assertTrue(table.state().canPlay());
        table.idle();

        // Sets the named suit directly, so the group test starts from a known state whatever the
        // computer played after the six.
        table.state().setCurrentSuit(SPADES);
        table.state().setCanPlay(false);
        table.longPress(sevenClubs);
        // A group cannot start with the seven of clubs while spades are named, so nothing is
        // selected.
        assertEquals(0, table.layout(R.id.linearLayoutSelectedCards).getChildCount());
        table.longPress(sevenSpades);
        table.longPress(sevenClubs);
        table.click(R.id.imageButtonPlaySelected);
        // Starting with the seven of spades lets the seven of clubs join by rank, and playing the
        // pair sets canPlay back to true.
        assertTrue(table.state().canPlay());
    }

    @Test
    public void groupOfOneRankIsSelectedThenReturnedOrPlayed() {
        Card sevenHearts = card(SEVEN, HEARTS), sevenClubs = card(SEVEN, CLUBS);
        GameTable table = table(false, cards(sevenHearts, sevenClubs, card(KING, DIAMONDS)),
                card(KING, CLUBS), card(SIX, SPADES));
        View play = table.activity.findViewById(R.id.imageButtonPlaySelected);

        table.longPress(sevenHearts);
        // The king's rank differs from the first selected seven, so it stays in the hand.
        table.longPress(card(KING, DIAMONDS));
        table.longPress(sevenClubs);
        assertEquals(2, table.layout(R.id.linearLayoutSelectedCards).getChildCount());
        // The play button shows only while a group is selected.
        assertEquals(View.VISIBLE, play.getVisibility());
        table.click(R.id.imageButtonReturnSelected);
        // Return puts both sevens back, both in the list and as views, and hides the play button
        // again.
        assertEquals(3, table.hand().size());
        assertEquals(3, table.layout(R.id.linearLayoutPlayerHand).getChildCount());
        assertEquals(View.GONE, play.getVisibility());

        table.longPress(sevenHearts);
        table.longPress(sevenClubs);
        table.click(R.id.imageButtonPlaySelected);
        table.idle();
        assertEquals(1, table.hand().size());
        // Both sevens reach the played cards, so the group went down in one move.
        assertTrue(table.state().takePlayedCards().containsAll(Arrays.asList(sevenHearts, sevenClubs)));
    }

    @Test
    public void deckTapDrawsOneOrTheCardsATwoOrTheKingOfHeartsOwes() {
        GameTable table = table(false, cards(card(NINE, CLUBS), card(QUEEN, SPADES)),
                card(TWO, HEARTS), card(KING, HEARTS), card(THREE, CLUBS), card(FOUR, CLUBS));

        // Neither the nine of clubs nor the queen of spades fits the five of hearts, so the tap
        // draws one card; the computer then plays its two of hearts.
        table.tapDeck();
        table.idle();
        assertEquals(3, table.hand().size());
        assertEquals("Two played, player must pick up\n2 cards or put down another two", table.lastMove());
        // The queen cannot be played while two cards are owed, so this tap changes nothing.
        table.tap(card(QUEEN, SPADES));
        // Each deck tap draws one of the two owed cards: the hand goes from 3 to 4 with one left,
        // then from 4 to 5.
        table.tapDeck();
        table.idle();
        assertEquals(4, table.hand().size());
        assertEquals("pick up 1 more cards", table.lastMove());
        table.tapDeck();
        table.idle();
        assertEquals(5, table.hand().size());

        // With the debt paid, the computer plays the king of hearts on the two of hearts by suit.
        assertEquals(card(KING, HEARTS), table.state().getTopCard());
        // The king of hearts costs five cards, drawn one per tap, so the hand goes from 6 to 10.
        // Only after the fifth tap does the computer move; it has only clubs, which do not fit the
        // king, so it draws to three.
        for (int taps = 1; taps <= 5; taps++) {
            table.tapDeck();
            table.idle();
            assertEquals(5 + taps, table.hand().size());
            assertEquals(taps < 5 ? 2 : 3, table.hand(1).size());
        }
    }

    @Test
    public void tutorialHintShowsEachTurnAndBlocksCardsUntilOk() {
        Card nineDiamonds = card(NINE, DIAMONDS);
        GameTable table = table(true, cards(card(NINE, HEARTS), nineDiamonds, card(SIX, CLUBS)),
                card(NINE, SPADES), card(KING, DIAMONDS));

        // arranged() already dismissed the first hint, so this tap plays at once. The computer
        // answers with its nine of spades, and a new hint appears.
        table.tap(card(NINE, HEARTS));
        table.idle();
        assertTrue(table.hint().startsWith("The last card played was a nine of spades\nYou can play a nine or a spade\n"
                + "You have a nine of diamonds that you can play"));
        // The nine of diamonds fits, but the tap is ignored while the hint is up.
        table.tap(nineDiamonds);
        assertEquals(2, table.hand().size());
        table.click(R.id.buttonOk);
        // OK hides the hint view as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, table.activity.findViewById(R.id.hint_view).getVisibility());
        table.tap(nineDiamonds);
        assertEquals(1, table.hand().size());
    }

    /** The human leads the king of clubs, the computer answers with its hand; the hint that follows. */
    private String hintAfter(Card[] computer, Card... human) {
        GameTable table = table(true, human, computer);
        // Puts the king of diamonds on the pile so that the king of clubs added below fits it by
        // rank.
        table.state().playCard(card(KING, DIAMONDS));
        // The card is added after giveHuman, so sorting again gives it the view that tap looks up
        // by index.
        table.hand().add(card(KING, CLUBS));
        table.click(R.id.buttonSortHand);
        // Playing the king leaves exactly the given human cards, and the computer's reply decides
        // the hint.
        table.tap(card(KING, CLUBS));
        table.idle();
        return table.hint();
    }

    @Test
    public void hintNamesTheBestPlay() {
        Card[] nineClubs = cards(card(NINE, CLUBS), card(QUEEN, DIAMONDS));
        // The computer's nine of clubs lets the human's two nines go down together, and the hint
        // explains how to select them.
        assertTrue(hintAfter(nineClubs, card(NINE, HEARTS), card(NINE, SPADES), card(FOUR, DIAMONDS)).contains(
                "You have 2 cards that you can put down together\nTap and hold the nine of heart card to select it,"
                        + " then tap and hold the nine of spade"));
        // With no nine and no club, the hint names the ace of hearts.
        assertTrue(hintAfter(nineClubs, card(ACE, HEARTS), card(FOUR, DIAMONDS))
                .contains("You have an Ace that you can play\nTap the ace of heart in your hand"));
        // The four of diamonds fits neither the nine nor clubs.
        assertTrue(hintAfter(nineClubs, card(FOUR, DIAMONDS)).contains("You do not have any cards to play"));
    }

    @Test
    public void hintExplainsSpecialCards() {
        // The computer's ace of spades names diamonds, so the four of diamonds is playable and the
        // seven of clubs is not.
        assertTrue(hintAfter(cards(card(ACE, SPADES), card(QUEEN, DIAMONDS), card(JACK, DIAMONDS), card(TEN, HEARTS)),
                card(FOUR, DIAMONDS), card(SEVEN, CLUBS)).contains("You must play from the diamond suit\n"
                + "You can play a ace or a spade\nYou have a four of diamonds that you can play"));
        // In each two case the computer lays its two of clubs on the king of clubs; only the
        // human's hand changes.
        Card[] twoClubs = cards(card(TWO, CLUBS), card(QUEEN, DIAMONDS));
        String noTwo = hintAfter(twoClubs, card(FOUR, DIAMONDS));
        assertTrue(noTwo.contains("pick up two cards for every two played"));
        // With no two to answer with, the hint ends by telling the human to pick up the two owed
        // cards.
        assertTrue(noTwo.endsWith("You do not have a two in your hand\nYou must pick up 2 cards"));
        assertTrue(hintAfter(twoClubs, card(TWO, DIAMONDS))
                .endsWith("You have a two of diamonds in your hand.\nYou can tap this card to put it down"));
        // Two twos are named together as cards to put down in one move.
        assertTrue(hintAfter(twoClubs, card(TWO, DIAMONDS), card(TWO, HEARTS))
                .contains("You have 2 twos you can put down\ntwo of diamonds  and two of hearts\nTap and hold each two"));
        // Against the eight of clubs, the hint ends by saying the human's turn is skipped.
        assertTrue(hintAfter(cards(card(EIGHT, CLUBS), card(NINE, CLUBS)), card(FOUR, DIAMONDS))
                .endsWith("Sorry your turn is skipped"));
        // The king of hearts, played on the king of clubs by rank, gets its own opening that names
        // it and explains its rule.
        assertTrue(hintAfter(cards(card(KING, HEARTS), card(QUEEN, DIAMONDS)), card(FOUR, DIAMONDS))
                .startsWith("The last card played was the king of hearts\nWhen the king of hearts is played"));
    }
}
