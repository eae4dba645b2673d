package com.fenneno.thomas.switchcardgameversion6.cards;

import com.fenneno.thomas.switchcardgameversion6.controls.GameState;

import java.util.ArrayList;

    /*
    * this class represents the deck of cards used in the Switch Game
     */

public class Deck {

    // declaration for deck of cards
    private ArrayList<Card> cards;
    private GameState source;

    public Deck(GameState source) {

        // Builds 52 cards (4 suits x 13 ranks) in suit-then-rank order, unshuffled.
        cards = new ArrayList<>();
        // 2 loops to build every suit and rank combination
        for (Card.Suit suit : Card.Suit.values()) {
            for (Card.Rank rank : Card.Rank.values()) {

                cards.add(new Card(rank, suit));
            }
        }

        this.source = source;
    }

    // swap cards 100 times for a random shuffle

    public void shuffle() {
        // Each pass swaps two random positions, which may be the same index, leaving the order
        // unchanged.
        for (int i = 0; i < 100; i++) {
        //randomly generate index 1 and index 2 and
        // swap the values
            int index1 = (int) (Math.random() * cards.size());
            int index2 = (int) (Math.random() * cards.size());
            Card temp = cards.get(index1);
            cards.set(index1, cards.get(index2));
            cards.set(index2, temp);

        }

    }

    // retrieve card from deck and delete it, refilling from the played cards when empty
    public Card draw(){
        // When the deck is empty it is refilled from the played cards and reshuffled. source must
        // then supply at least one card, or remove(0) throws IndexOutOfBoundsException.
        if (cards.size() <= 0) {
            cards.addAll(source.takePlayedCards());
            shuffle();
        }
        return cards.remove(0);
    }
}
