/*
 * Models an immutable playing card from a rank and a suit, maps it to a drawable resource named
 * rank_suit, and orders cards by a numeric key that groups them by suit, then rank. Equality,
 * hashing and comparison all go through that same key, so they agree with one another.
 */
package com.fenneno.thomas.switchcardgameversion6.cards;

import android.content.Context;

/**
 * A playing card; its rank and suit name its drawable image.
 */

public class Card implements Comparable {

    private final Rank rank;
    private final Suit suit;

    /**
     * Package-private, so cards are built only inside this package, such as by Deck.
     */
    Card(Rank rank, Suit suit) {

        this.rank = rank;
        this.suit = suit;

    }

    /**
     * Card suits; getName gives the part used in drawable names
     */
    public enum Suit {
        CLUBS,
        DIAMONDS,
        HEARTS,
        SPADES;

        /**
         * Cached copy of values(), since each values() call returns a new array.
         */
        public static final Suit[] ALL = values();

        public String getName() {
            switch (this) {
                case CLUBS:
                    return "club";
                case DIAMONDS:
                    return "diamond";
                case HEARTS:
                    return "heart";
                default:
                    return "spade";
            }
        }
    }

    public enum Rank {

        ACE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,
        SEVEN,
        EIGHT,
        NINE,
        TEN,
        JACK,
        QUEEN,
        KING;

        /**
         * ACE has no case of its own and is returned by the default branch.
         */
        public String getName() {
            switch (this) {
                case TWO:
                    return "two";
                case THREE:
                    return "three";
                case FOUR:
                    return "four";
                case FIVE:
                    return "five";
                case SIX:
                    return "six";
                case SEVEN:
                    return "seven";
                case EIGHT:
                    return "eight";
                case NINE:
                    return "nine";
                case TEN:
                    return "ten";
                case JACK:
                    return "jack";
                case QUEEN:
                    return "queen";
                case KING:
                    return "king";
                default:
                    return "ace";
            }
        }
    }

    /**
     * For example TEN of CLUBS gives "ten_club".
     */
    private String imageName() {

        return rank.getName() + "_" + suit.getName();

    }

    private int sortKey() {

        // Suit ordinal times 100 plus rank ordinal, so suit dominates: QUEEN of HEARTS is 11 +
        // 2*100 = 211 and ACE of SPADES is 0 + 3*100 = 300.
        return getRank().ordinal() + (getSuit().ordinal() * 100);
    }

    public int getDrawableId(Context context) {

        // Resources.getIdentifier looks the name up at run time and returns 0 when no drawable has
        // that name.
        return context.getResources().getIdentifier(imageName(), "drawable", context.getPackageName());
    }


    public int compareWith(Card against) {

        // Returns -1 for null, so a null argument counts as larger than any card.
        if (against == null) {

            return -1;
        }
        if (equals(against)) {

            return 0;
        }
        if (sortKey() < against.sortKey()) {

            return -1;

        } else {
            return 1;

        }
    }

    public Rank getRank() {
        return rank;
    }

    public Suit getSuit() {
        return suit;
    }

    @Override
    public int compareTo(Object another) {

        // The raw Comparable type means a non-Card argument throws ClassCastException here.
        return compareWith((Card) another);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Card)) return false;
        Card comp = (Card) o;
        // Keys match only for the same rank and suit, because rank ordinals stay below 100.
        return sortKey() == comp.sortKey();
    }

    @Override
    public int hashCode() {
        return sortKey() * 31;
    }

    @Override
    public String toString() {
        return rank + " of " + suit;
    }

}
