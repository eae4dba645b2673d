/*
 * Runs the computer opponent's turns: it keeps its cards in a list, shows one face-down view per
 * card in a hand layout, chooses plays against the shared GameState and hands visuals to
 * Animations. takeTurn first handles a pending effect from the top card (ace, two, eight or king
 * of hearts) and otherwise plays normally. Normal play prefers a matching non-ace and plays it
 * with its same-rank cards, falls back to an ace and then picks a suit, and otherwise draws. Turn
 * changes go through TurnManager, which is also passed to the Animations built here.
 */
package com.fenneno.thomas.switchcardgameversion6.players.computer;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.cards.Card.Suit;
import com.fenneno.thomas.switchcardgameversion6.cards.Deck;
import com.fenneno.thomas.switchcardgameversion6.controls.Animations;
import com.fenneno.thomas.switchcardgameversion6.controls.GameState;
import com.fenneno.thomas.switchcardgameversion6.controls.TurnManager;
import com.fenneno.thomas.switchcardgameversion6.main.StatusView;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;

import java.util.ArrayList;
import java.util.Iterator;

/*
* This class is used to represent the computer player in the game
* part of Switch Game Version 6
 */
public class ComputerPlayer {

    private StatusView log;
    private LinearLayout handLayout;
    private Deck deck;
    /**
     * drawCard and removeCard change hand and handLayout together, one card to one card-back view.
     */
    private ArrayList<Card> hand;
    private Context context;
    private GameState state;
    private TurnManager flow;
    private Animations animations;
    /**
     * Resource ids passed to Animations for the deal and play animations.
     */
    private int dealAnimId;
    private int playAnimId;

    public ComputerPlayer(StatusView log, LinearLayout handLayout, Deck deck, Context context,
                          GameState state, TurnManager flow, ImageView animCardView,
                          int dealAnimId, int playAnimId) {
        this.log = log;
        this.handLayout = handLayout;
        this.deck = deck;
        this.hand = new ArrayList<>();
        this.context = context;
        this.state = state;
        this.flow = flow;
        animations = new Animations(this.context, this.log, animCardView, this.state, this.flow);
        this.dealAnimId = dealAnimId;
        this.playAnimId = playAnimId;
    }

    /**
     * Returns inHand plus every other card of its rank in a different suit, and removes all of
     * them from hand, inHand included; e.g. SEVEN of CLUBS with SEVEN of HEARTS in hand gives
     * both, and both leave hand while their views stay in handLayout.
     */
    private ArrayList<Card> collectSameRank(Card inHand) {
        ArrayList<Card> toPlay = new ArrayList<>();
        Iterator<Card> cardIterator = hand.iterator();
        toPlay.add(inHand);
        while (cardIterator.hasNext()) {
            Card card = cardIterator.next();
            if (card.getRank().equals(inHand.getRank())) {
                if (!card.getSuit().equals(inHand.getSuit())) {
                    toPlay.add(card);
                }
                // The iterator's remove avoids the ConcurrentModificationException that removing
                // from hand inside the loop would raise.
                cardIterator.remove();
            }
        }
        return toPlay;
    }

    private void removeCard(Card toRemove) {
        hand.remove(toRemove);
        // Every view is the same card back, so dropping the first one keeps the view count in line
        // with hand.
        handLayout.removeViews(0, 1);
    }

    private void addCardBack() {
        final ImageView cardBack = new ImageView(context);
        cardBack.setImageResource(R.drawable.card_back_blue);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side layouts get rotated backs with a negative top margin so cards overlap down the
        // column; any other layout gets an upside-down back overlapping sideways through a
        // negative left margin, replacing the image set above.
        if (handLayout.getId() == R.id.linearLayoutCompHand3) {
            cardBack.setImageResource(R.drawable.card_back_blue_90_anticlockwise);
            layoutParam.topMargin = -50;
        } else if (handLayout.getId() == R.id.linearLayoutCompHand1) {
            cardBack.setImageResource(R.drawable.card_back_blue_90_clockwise);
            layoutParam.topMargin = -50;
        } else {
            cardBack.setImageResource(R.drawable.card_back_blue_180_degrees);
            layoutParam.leftMargin = -50;
        }
        handLayout.addView(cardBack, layoutParam);
    }

    private void playCard() {
        Card lowPriority = null;
        Card highPriority = null;

        for (Card c : hand) {
            // With canPlay true a card must match the top card's suit or rank; otherwise a suit
            // was chosen after an ace, only currentSuit counts, and a match sets canPlay back to
            // true.
            if (state.canPlay()) {
                // The first matching non-ace ends the search; aces are only remembered (the last
                // one seen before the loop stops), so one is played only when no other card fits.
                if (!c.getRank().equals(Card.Rank.ACE) && (c.getSuit().equals(state.getTopCard().getSuit())
                        || c.getRank().equals(state.getTopCard().getRank()))) {
                    lowPriority = c;
                    break;
                } else if (c.getRank().equals(Card.Rank.ACE)) {
                    highPriority = c;
                }
            } else {
                if (!c.getRank().equals(Card.Rank.ACE) && c.getSuit().equals(state.getCurrentSuit())) {
                    state.setCanPlay(true);
                    lowPriority = c;
                    break;
                } else if (c.getRank().equals(Card.Rank.ACE)) {
                    highPriority = c;
                }
            }
        }

        if (lowPriority != null) {
            ArrayList<Card> toPlay = collectSameRank(lowPriority);
            if (toPlay.size() > 0) {
                Log.d("Found Multiple", "putting down multiple cards for comp");
                animations.dealFromHand(playAnimId, toPlay, handLayout);
            } else {
                removeCard(lowPriority);
                animations.animatePlayCard(playAnimId, lowPriority, lowPriority.getDrawableId(context));
            }
            checkForWin();
        } else if (highPriority != null) {
            // An ace finishes through endTurn, which picks the suit the next player must follow.
            animations.animatePlayCard(playAnimId, highPriority, highPriority.getDrawableId(context));
            removeCard(highPriority);
            endTurn();
        } else {
            // No playable card and no ace: draw one.
            pickUp(1);
            log.setLastMove("Computer picked up card");
            Log.d("Computer picked up", "No suitable card found");
        }
    }

    private void playTwo() {
        // Keeps the last TWO in hand order, since the loop does not stop at a match.
        Card two = null;
        for (Card c : hand) {
            if (c.getRank().equals(Card.Rank.TWO)) {
                two = c;
            }
        }
        if (two != null) {
            removeCard(two);
            animations.animatePlayCard(playAnimId, two, two.getDrawableId(context));
            Log.d("Another two played", " Next player must pick up " + state.getPickUpCount() * 2);
            Log.d("Computer put down", two.toString());
            checkForWin();
        } else {
            // With no two, the computer draws twice the pending count, e.g. 6 cards when
            // getPickUpCount is 3, then resets the count.
            pickUp(state.getPickUpCount() * 2);
            state.setPickUpCount(0);
        }
        // Cleared in both branches, so the two's effect is handled once.
        state.setSkipNext(false);
    }

    private void checkForWin() {
        if (hand.size() == 0) {
            log.setLastMove(String.format("Computer wins!\nHard Luck %s", SwitchMainActivity.playerName));
            flow.setTurnActive(false);
        }
    }

    private void endTurn() {
        // A suit is chosen only while cards remain; with an empty hand checkForWin ends the game
        // instead.
        if (hand.size() > 0) {
            state.setCanPlay(false);
            Suit currentSuit = chooseSuit();
            state.setCurrentSuit(currentSuit);
        }
        checkForWin();
    }

    /**
     * Picks the suit with the most cards; on a tie the suit that reached that count first in hand
     * order wins, and an empty hand gives CLUBS. Example: hearts, clubs, clubs, hearts gives
     * CLUBS, since clubs reaches 2 before hearts does.
     */
    private Suit chooseSuit() {
        int heartCount = 0;
        int clubCount = 0;
        int diamondCount = 0;
        int spadeCount = 0;

        Suit chosenSuit = Suit.CLUBS;
        int highestCount = 0;

        for (Card c : hand) {
            if (c.getSuit().equals(Suit.HEARTS)) {
                heartCount++;
                if (heartCount > highestCount) {
                    chosenSuit = Suit.HEARTS;
                    highestCount = heartCount;
                }
            } else if (c.getSuit().equals(Suit.CLUBS)) {
                clubCount++;
                if (clubCount > highestCount) {
                    chosenSuit = Suit.CLUBS;
                    highestCount = clubCount;
                }
            } else if (c.getSuit().equals(Suit.DIAMONDS)) {
                diamondCount++;
                if (diamondCount > highestCount) {
                    chosenSuit = Suit.DIAMONDS;
                    highestCount = diamondCount;
                }
            } else {
                spadeCount++;
                if (spadeCount > highestCount) {
                    chosenSuit = Suit.SPADES;
                    highestCount = spadeCount;
                }
            }
        }

        Log.d("Mode suit chosen", "Comp player chose " + chosenSuit);

        return chosenSuit;
    }

    public void takeTurn() {
        if (state.isSkipNext()) {
            Card skipCard = state.getTopCard();
            // After an ace the computer still plays; playCard matches currentSuit when canPlay is
            // false.
            if (skipCard.getRank().equals(Card.Rank.ACE)) {
                playCard();
                state.setSkipNext(false);
                Log.d("Ace played", "Computer must pick up " + skipCard.getSuit().getName());
            } else if (skipCard.getRank().equals(Card.Rank.TWO)) {
                playTwo();
            } else if (skipCard.getRank().equals(Card.Rank.EIGHT)) {
                log.setLastMove("Eight played, player skipped");
                state.setSkipNext(false);
                flow.advanceTurn();
                Log.d("Eight played", "Computer player skipped");
            } else if (state.isKingOfHeartsPlayed()) {
                log.setLastMove("King of Hearts played,\ncomputer must pick up five cards");
                pickUp(5);
                state.setSkipNext(false);
                state.setKingOfHeartsPlayed(false);
            }
        } else {
            Log.d("Normal Comp move", "Playing move as normal");
            playCard();
        }
    }

    public void pickUp(int cards) {
        // A zero count draws nothing: it clears skipNext and the status text and passes the turn.
        if (cards == 0) {
            state.setSkipNext(false);
            log.setLastMove("");
            flow.advanceTurn();
        } else {
            // Drawing is left to Animations, which gets this player and one less than the count.
            animations.animateComputerDraw(this, dealAnimId, cards - 1);
        }

    }

    public void drawCard() {
        // Deck.draw refills itself from the played cards when it runs out.
        Card drawnCard = deck.draw();
        hand.add(drawnCard);
        // One face-down view per drawn card keeps handLayout's child count equal to the size of
        // hand.
        addCardBack();
    }

}
