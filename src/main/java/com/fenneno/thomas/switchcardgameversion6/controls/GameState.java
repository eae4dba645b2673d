/*
 * Holds the shared table state: played cards, top card, chosen suit, and pending effects of the
 * last play (skip, pick-up count, king of hearts). SwitchMainActivity creates it, and Animations
 * and the players update it. playCard places a card and turns its rank into flags, and a Jack
 * reverses play through TurnManager. setDeck must come before drawCard, and setTurnManager before
 * any Jack is played. takePlayedCards hands back the pile and empties it.
 */
package com.fenneno.thomas.switchcardgameversion6.controls;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.cards.Card.Rank;
import com.fenneno.thomas.switchcardgameversion6.cards.Card.Suit;
import com.fenneno.thomas.switchcardgameversion6.cards.Deck;

import java.util.ArrayList;

public class GameState {
	
	private Context context;
	
	private boolean canPlay = true;
	private TurnManager turnManager;
	private Deck deck;
	private ArrayList<Card> playedCards;
	private Card topCard;
	private Card.Suit currentSuit;
	private boolean skipNext = false;
	private int pickUpCount = 0;
	private boolean kingOfHeartsPlayed = false;
	
	private ImageView cardView;

	
	public GameState(Context context, ImageView cardView) {
		this.context = context;
		playedCards = new ArrayList<Card>();
		this.cardView = cardView;
	}
	
	private void placeCard(Card card) {
		playedCards.add(card);
		topCard = card;
		// cardView always shows the last card placed, whether it came from the deck or from a
		// play.
		cardView.setImageResource(card.getDrawableId(context));
	}
	
	public void drawCard() {
		placeCard(deck.draw());
	}
	
	public void playCard(Card card) {
		placeCard(card);

		// These checks only set flags. Clearing skipNext, pickUpCount and kingOfHeartsPlayed is
		// left to callers through the setters.
		if (card.getRank().equals(Rank.ACE) || card.getRank().equals(Rank.EIGHT))
			skipNext = true;
		if (card.getRank().equals(Rank.TWO)) {
			// Twos stack: two Twos in a row leave pickUpCount at 2, which the log reports as 4
			// cards.
			pickUpCount++;
			skipNext = true;
			Log.d("Two played", "Next player must pick up " + pickUpCount*2);
		}
		if (card.getRank().equals(Rank.JACK)) {
			// Multiplying by -1 flips the direction between 1 and -1.
			turnManager.changeDirection(-1);
			Log.d("Jack plays back", "Direction of game play reversed");
		}
		
		if (card.getRank().equals(Rank.KING) && card.getSuit().equals(Suit.HEARTS)) {
			skipNext = true;
			kingOfHeartsPlayed = true;
		}
	}
	
	public void setDeck(Deck deck) {
		this.deck = deck;
	}

	public void setPickUpCount(int pickUpCount) {
		this.pickUpCount = pickUpCount;
	}

	public void setCurrentSuit(Suit currentSuit) {
		this.currentSuit = currentSuit;
	}

	public void setCanPlay(boolean canPlay) {
		this.canPlay = canPlay;
	}

	public Card getTopCard() {
		return topCard;
	}

	public void setSkipNext(boolean skipNext) {
		this.skipNext = skipNext;
	}

	public Suit getCurrentSuit() {
		return currentSuit;
	}

	public void setKingOfHeartsPlayed(boolean kingOfHeartsPlayed) {
		this.kingOfHeartsPlayed = kingOfHeartsPlayed;
	}

	/**
	 * Returns a separate list, so clearing the pile does not empty what the caller receives.
	 * topCard is left as it was.
	 */
	public ArrayList<Card> takePlayedCards() {
		ArrayList<Card> copy = new ArrayList<Card>(playedCards);
		playedCards.clear();
		return copy;
	}

	public int getPickUpCount() {
		return pickUpCount;
	}
	
	public boolean canPlay() {
		return canPlay;
	}

	public boolean isKingOfHeartsPlayed() {
		return kingOfHeartsPlayed;
	}

	public boolean isSkipNext() {
		return skipNext;
	}

	public void setTurnManager(TurnManager turnManager) {
		this.turnManager = turnManager;
	}

}
