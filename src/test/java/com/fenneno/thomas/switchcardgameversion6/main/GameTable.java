package com.fenneno.thomas.switchcardgameversion6.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.controls.GameState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game screen as a player uses it: Deal, taps, long-presses and the deck, with the looper
 * idled so the animations and the computers' turns run. Where a test needs known cards it puts
 * them in a hand (the sort button then redraws that hand) or on the pile.
 */
public class GameTable {

    public final SwitchMainActivity activity;

    public GameTable(int players, boolean hints) {
        RuntimeEnvironment.getApplication().getSharedPreferences("optionsPreferences", Context.MODE_PRIVATE)
                .edit().putInt("noPlayers", players).putString("name", "Ann").commit();
        SwitchMainActivity.tutorialMode = hints;
        activity = Robolectric.buildActivity(SwitchMainActivity.class).setup().get();
        click(R.id.buttonDeal);
        idle();
    }

    /** Players seated, the five of hearts on the pile, these cards for the human and seat 1. */
    public static GameTable arranged(int players, boolean hints, Card[] human, Card... seatOne) {
        GameTable table = new GameTable(players, hints);
        table.click(R.id.buttonOk);
        table.state().playCard(card(Card.Rank.FIVE, Card.Suit.HEARTS));
        table.giveHuman(human);
        table.giveComputer(1, seatOne);
        return table;
    }

    public static Card[] cards(Card... cards) {
        return cards;
    }

    public static Card card(Card.Rank rank, Card.Suit suit) {
        try {
            Constructor<Card> constructor = Card.class.getDeclaredConstructor(Card.Rank.class, Card.Suit.class);
            constructor.setAccessible(true);
            return constructor.newInstance(rank, suit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs animations and computer turns until nothing is left to run. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    public GameState state() {
        return (GameState) field(activity, "gameState");
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Card> hand() {
        return (ArrayList<Card>) field(field(activity, "humanPlayer"), "handCards");
    }

    /** The hand of the computer in seat 1 to 3. */
    @SuppressWarnings("unchecked")
    public ArrayList<Card> hand(int seat) {
        return (ArrayList<Card>) field(((Object[]) field(activity, "computerPlayers"))[seat - 1], "hand");
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Card> deck() {
        return (ArrayList<Card>) field(field(activity, "deck"), "cards");
    }

    public LinearLayout layout(int id) {
        return activity.findViewById(id);
    }

    public void giveHuman(Card... cards) {
        hand().clear();
        hand().addAll(Arrays.asList(cards));
        click(R.id.buttonSortHand);
    }

    /** Gives a computer these cards, with one card back each in its seat's layout. */
    public void giveComputer(int seat, Card... cards) {
        hand(seat).clear();
        hand(seat).addAll(Arrays.asList(cards));
        LinearLayout seatLayout = layout(new int[] {R.id.linearLayoutCompHand1,
                R.id.linearLayoutCompHand2, R.id.linearLayoutCompHand3}[seat - 1]);
        seatLayout.removeAllViews();
        for (Card ignored : cards)
            seatLayout.addView(new ImageView(activity));
    }

    public View cardView(Card card) {
        return layout(R.id.linearLayoutPlayerHand).getChildAt(hand().indexOf(card));
    }

    public void tap(Card card) {
        cardView(card).performClick();
    }

    public void longPress(Card card) {
        cardView(card).performLongClick();
    }

    public void tapDeck() {
        click(R.id.imageViewDeck);
    }

    public String lastMove() {
        return ((TextView) activity.findViewById(R.id.textViewLastMove)).getText().toString();
    }

    public String hint() {
        return ((TextView) activity.findViewById(R.id.hintText)).getText().toString();
    }

    public static boolean adShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.startsWith("shown"));
    }
}
