package com.fenneno.thomas.switchcardgameversion6.player.hand;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.cards.Deck;
import com.fenneno.thomas.switchcardgameversion6.controls.Animations;
import com.fenneno.thomas.switchcardgameversion6.controls.GameState;
import com.fenneno.thomas.switchcardgameversion6.controls.TurnManager;
import com.fenneno.thomas.switchcardgameversion6.main.StatusView;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the hand and selected cards as lists that run in step with the hand and selected layouts
 * in HandView. Every move keeps both sides matched.
 */
public class HandController {

 // The class that holds the hand and manages all operations related to
    // The players hand.
    // Animations are delegated to the Animations controller, checking game state and
    // setting game state variables are handled by the GameState class.

    //View of hand to display on screen
    private HandView handView;
    //The status view screen
    private StatusView screen;

    // An ordered list of cards in the hand


    private ArrayList<Card> handCards;
    // A copy of the deck reference to draw when the player has no other option
    private Deck deck;

    // Players selected cards, cards that are selected to be put down as a number at one time

    private ArrayList<Card> selectedCards;

    //A reference to this activity's context
    private Context context;

    //A reference to the central game state object
    private GameState state;

    // The TurnManager object responsible for sequence of turns
    private TurnManager turn;

    //The player controller's reference to the animation controller to push the selected cards to the deck for example
    private Animations animations;

    //We need a kind of lock system to stop the player from selecting cards when
    // a two has been laid, they must pick up first
    // I called it the pickup pending lock
    private boolean pickUpPending = false;
    /**
     * Cards still owed before the pick-up lock lifts. startPickUp sets it and pickUpCards counts
     * it down.
     */
    private int pickUpCount = 0;

    public HandController(StatusView screen, HandView hand, Deck deck, Context context,
            GameState s, TurnManager turn, ImageView animCardView){
        this.screen = screen;
        this.handView = hand;
        this.deck = deck;
        this.handCards = new ArrayList<>();
        this.selectedCards = new ArrayList<>();

        this.context = context;
        this.state = s;
        this.turn = turn;
        animations = new Animations(this.context, screen, animCardView, state, turn);

        // The same listener class serves both buttons and tells them apart by view id.
        handView.setPlayListener(new ActionButtonListener());
        handView.setReturnListener(new ActionButtonListener());

    }



    /**
     * While pickUpPending is set, the only card plays allowed are twos. Drawing from the deck
     * through pickUpCards is the other way out.
     */
    private void startPickUp(int n){
        this.pickUpCount = n;
        this.pickUpPending = true;
    }

    private void showCard(final Card c){

        ImageView v = new ImageView(context);
        int drawn = c.getDrawableId(context);
        v.setImageResource(drawn);

        handView.addToHand(v);
        // Listeners are bound to each new ImageView, so every redraw binds them again.
        bindCardListeners(c, v);

    }


    private void bindCardListeners(final Card c, ImageView v){
        v.setOnClickListener(new CardClickListener(c, v));
        v.setOnLongClickListener(new CardLongClickListener(c, v));
    }

    private class CardClickListener implements View.OnClickListener{
        ImageView v;
        Card c;
        public CardClickListener(Card c, ImageView v){
            this.c = c;
            this.v = v;
        }
        @Override
        public void onClick(View view) {

            //This method called when the card is tapped briefly

            // Only react while it is the player's turn, no pick up is pending
            // and no hint is shown
            if (turn.isWaiting() && !pickUpPending &&  !screen.isHintVisible()) {

                // An ace goes to the suit dialog whatever the top card or chosen suit is. The card
                // is only played once a suit is picked.
                if(c.getRank().equals(Card.Rank.ACE)){
                     chooseSuit(c, v);

                }else if (state.canPlay()){
                    if(c.getRank().equals(state.getTopCard().getRank()) || c.getSuit().equals(state.getTopCard().getSuit())){
                        playCard(c, v);
                        checkWin();
                        returnSelectedCards();
                    }

                }else if(c.getSuit() == state.getCurrentSuit()){

                    // With canPlay off, only the suit chosen by the ace's player is accepted.
                    // Playing it turns canPlay back on so top-card matching applies again.
                    playCard(c, v);
                    state.setCanPlay(true);
                    checkWin();
                    returnSelectedCards();

                }

            }
            //The user can put down a two if it's in is hand but they cannot play anything else
            if(turn.isWaiting() && state.getPickUpCount() > 0 && (c.getRank().equals(Card.Rank.TWO) )){
                playCard(c , v);
                pickUpPending = false;
                pickUpCount = 0;
                checkWin();
                returnSelectedCards();
            }

        }
    }

    private class CardLongClickListener implements View.OnLongClickListener{
        Card c;
        ImageView v;
        public CardLongClickListener(Card c, ImageView v){
            this.c = c;
            this.v = v;
        }
        @Override
        public boolean onLongClick(View view) {

            if(!screen.isHintVisible()) {
                // The first selected card must fit the game state. Later selections only need the
                // first card's rank.
                if(selectedCards.size() == 0) {
                    if (turn.isWaiting() && !pickUpPending) {
                        //These check the cards that the user's hand matches the game state,
                        // ie. the same number or same suit of the top card, or matching the
                        // suit the previous player decides to use
                        if (state.canPlay()) {
                            if (c.getRank().equals(Card.Rank.ACE)) {
                                // While canPlay is set, a long-pressed ace is played through the
                                // suit dialog and never selected, so aces are not grouped.
                                chooseSuit(c, v);
                            } else if (c.getRank().equals(state.getTopCard().getRank())) {
                                moveToSelected(c, v);
                            } else if (c.getSuit().equals(state.getTopCard().getSuit())) {
                                moveToSelected(c, v);
                            }
                        } else {
                            if (c.getSuit() == state.getCurrentSuit()) {
                                moveToSelected(c, v);
                            }
                        }
                    }
                    //If twos have been played and the player still has a two in their hand
                    // they can select the two
                    if (turn.isWaiting() && (state.getPickUpCount() > 0 ) && c.getRank().equals(Card.Rank.TWO))
                            {
                        moveToSelected(c, v);
                    }


                }else{
                    if(c.getRank().equals(selectedCards.get(0).getRank())) {
                        moveToSelected(c, v);
                    }
                }
                
            }else{
                // Returning false leaves the event unconsumed while a hint is showing. Returning
                // true below stops a tap from also firing after the long press.
                return false;
            }

            return true;
        }

    }

    /**
     * Appends c, then every other hand card of c's rank but a different suit. Example: c is the 7
     * of hearts and the hand holds 7H, 7C and 9H, giving [7H, 7C]. A second card of the same rank
     * and suit as c would be skipped as well.
     */
    private void getMatches(ArrayList<Card> list, Card c){
        // Adds the card and every other card in the hand of the same rank
        Card[] adapterArray = handCards.toArray(new Card[0]);
        list.add(c);
        for(Card m : adapterArray){
            if(m.getRank().equals(c.getRank())){
                if(!m.getSuit().equals(c.getSuit())){
                    list.add(m);
                }
            }
        }
    }
    /**
     * The card leaves both the hand list and the hand layout, and goes into both selected
     * containers. The view is disabled so it cannot be tapped or long-pressed again while
     * selected.
     */
    private void moveToSelected(Card c, ImageView v){
        handCards.remove(c);
        selectedCards.add(c);
        handView.removeFromHand(v);
        handView.addToSelected(v);
        v.setEnabled(false);
        handView.showButtons();
    }


    /**
     * This touches only the hand, never selectedCards.
     */
    private void playCard(Card c, ImageView v){

        handCards.remove(c);
        handView.removeFromHand(v);
        int drawable = c.getDrawableId(context);
        animations.animatePlayCard(R.anim.play_up, c, drawable);
    }

    private void chooseSuit(final Card c, final ImageView v){
        // The index of each item is used directly in Card.Suit.values(), so this order must match
        // the enum's declaration order.
        final CharSequence[] items = {"Clubs", "Diamonds", "Hearts", "Spades"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Pick a suit");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                state.setCurrentSuit(Card.Suit.values()[item]);
                // Switching canPlay off makes the next player follow the chosen suit instead of
                // the top card.
                state.setCanPlay(false);
                // This runs only when a suit is picked. Closing the dialog any other way leaves
                // the ace in the hand.
                playCard(c, v);
                checkWin();
                returnSelectedCards();

            }
        });
        builder.show();
    }

    private class ActionButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if(view.getId() == R.id.imageButtonPlaySelected && !selectedCards.isEmpty()){
                //Push all the selected cards to discard deck
                animations.dealFromHand(R.anim.play_up, selectedCards, handView.getSelectedLayout());
                // As with a single card, a group that follows a named suit turns canPlay back on.
                state.setCanPlay(true);
                // All selected cards share one rank, so the first card decides whether a group of
                // twos clears the lock.
                if(selectedCards.get(0).getRank().equals(Card.Rank.TWO)){
                    pickUpCount = 0;
                    pickUpPending = false;
                }
                handView.hideButtons();
                // The selected cards already left handCards, so selecting the whole hand and
                // playing it counts as a win.
                checkWin();
            }
            if(view.getId() == R.id.imageButtonReturnSelected){
                //Push selected cards back into hand
                returnSelectedCards();
            }

        }
    }

    private void updateStatus(){
        screen.setHintText(buildLastPlayedText());
        screen.showHint();
    }

    /**
     * The ace, two and eight checks come before the king of hearts flag. In the king case the
     * builder is replaced, so the "last card played" line is dropped.
     */
    private String buildLastPlayedText(){


        Card topCard = state.getTopCard();

        StringBuilder s = new StringBuilder();
        s.append("The last card played was a ");

        s.append(topCard.getRank().getName());
        s.append(" of ");
        s.append(topCard.getSuit().getName());
        s.append("s\n");

        if(state.isSkipNext()){
            if(topCard.getRank().equals(Card.Rank.ACE)){
                s.append("When an ace is played the player who puts down the ace" +
                        " gets to choose what suit the next player must put down\n");
                s.append("You must play from the ");
                s.append(state.getCurrentSuit().getName());
                s.append(" suit\n");
                s.append(describePlayableCards());
            }else if(topCard.getRank().equals(Card.Rank.TWO)){
                s.append(describeTwos());
            }
            else if(topCard.getRank().equals(Card.Rank.EIGHT)){
                s.append("When an eight is played the next player's turn is skipped\n" +
                        "Sorry your turn is skipped");
            }else if( state.isKingOfHeartsPlayed()){
                Resources res = context.getResources();
                s = new StringBuilder(res.getString(R.string.kingHeartsInstruct));
            }
        }else{

            s.append(describePlayableCards());
        }
        return s.toString();
    }
    private String describeTwos(){
        ArrayList<Card> twos = new ArrayList<>();

        for(Card t : handCards){
            if(t.getRank().equals(Card.Rank.TWO)){
                twos.add(t);
            }
        }

        StringBuilder details = new StringBuilder();

        Resources res = context.getResources();
        details.append(res.getString(R.string.twoInstruct));
        String addition;
        // A single two gets a tap instruction. Several twos are listed and point to multi-select
        // instead.
        if(twos.size() > 0){
            if(twos.size() == 1){
                Card two = twos.get(0);
                addition = String.format("\nYou have a %s of %ss in your hand.\nYou can tap this card" +
                        " to put it down",two.getRank().getName(), two.getSuit().getName());

            }else{
                //Instruction for two or more twos in hand
                details.append("\nYou have ");
                details.append(twos.size());
                details.append(" twos you can put down\n");
                for(int i = 0; i < twos.size(); i ++){
                    Card two = twos.get(i);

                    if(i == 0){
                        details.append(two.getRank().getName());
                        details.append(" of ");
                        details.append(two.getSuit().getName());
                        details.append("s ");
                    }else{
                        details.append(" and ");
                        details.append(two.getRank().getName());
                        details.append(" of ");
                        details.append(two.getSuit().getName());
                        details.append("s");
                    }
                }
                addition = res.getString(R.string.multiSelect);
            }

        }else{
            //If there are no twos in the hand then the player needs to
            // pick up the cards that have been laid
            //two cards to pick up for every two played
            String twoList = "";
            if(state.getPickUpCount() == 1){
                twoList = "You do not have a two in your hand";
            }else{
                twoList = "You do not have a two in your hand and "
                        + state.getPickUpCount() + " twos have been played";
            }
            details.append("\n"+ twoList);

            // Two cards per two played. For example, 3 twos mean picking up 6 cards.
            addition = "\nYou must pick up "+ state.getPickUpCount() * 2 +" cards";

        }
        details.append(addition);

        return details.toString();
    }
    /**
     * Builds one candidate group per playable non-ace card and describes the largest. Example: the
     * top card is the 5 of hearts and the hand holds 7H, 7C and 9H. The groups are [7H, 7C] and
     * [9H], so the advice is to select 7H and then 7C.
     */
    private String describePlayableCards(){
        StringBuilder details = new StringBuilder();

        //Checks what cards can be selected together.

        Card topCard = state.getTopCard();

        details.append("You can play a " +
                topCard.getRank().getName() +" or a " + topCard.getSuit().getName() + "\n");

        ArrayList< ArrayList<Card>> results = new ArrayList<>();


        Card[] adapterArray = handCards.toArray(new Card[0]);

        if(state.canPlay()){
            // The player can play any card of the same rank or suit
            int count = 0;
            for (Card c : adapterArray) {

                //Aces are left out here and handled separately
                if(!c.getRank().equals(Card.Rank.ACE)){
                    //Checks if the player can play the card OR if there are any other
                    // cards of same rank that can be played together
                    if( c.getSuit().equals(topCard.getSuit())
                            || c.getRank().equals(topCard.getRank())){
                        // count always equals results.size() before the add, so get(count) is the
                        // list just added.
                        results.add(new ArrayList<Card>());
                        getMatches(results.get(count), c);
                        count++;
                    }
                }
            }
        }else{
            //The player can only play cards that match the suit chosen by previous player
            //or an ace
            int count = 0;
            for (Card c : adapterArray) {
                if(!c.getRank().equals(Card.Rank.ACE) &&  c.getSuit().equals(state.getCurrentSuit())){
                    results.add(new ArrayList<Card>());
                    getMatches(results.get(count), c);
                    count++;
                }
            }

        }

        //find the best option that has the most number of matches (not necessarily the greatest value cards)
        int bestChoice = 0;
        int maxMatches = 0;
        for(int i = 0; i < results.size(); i++){
            // A strict greater-than keeps the first of several equal-sized groups.
            if(results.get(i).size() > maxMatches){
                maxMatches = results.get(i).size();
                bestChoice = i ;
            }
        }



        String addition = "";
        // Zero means no non-ace card fits, so an ace, or else drawing from the deck, is the only
        // move.
        if(maxMatches == 0){
            //See if they have an ace
            Card ace = findAce();
            if(ace != null){
                details.append("You have an Ace that you can play\nTap the " + ace.getRank().getName() + " of "
                        + ace.getSuit().getName() + " in your hand to play it\n");
                addition = "When you play an ace you get to pick the suit that the next player will have to play";
            }else {
                addition =
                        "You do not have any cards to play\nTap the deck card in the centre of the table to pick up a card";
            }
        }else if(maxMatches == 1){
            Card single = results.get(bestChoice).get(0);
            addition = "You have a " + single.getRank().getName() +
                    " of "+ single.getSuit().getName() + "s that you can play\nTap this card in your hand to play it";

        }else{
            // maxMatches is at least 2 here, so index 1 exists.
            Card nonAce = results.get(bestChoice).get(0);
            Card nonAceCopy = results.get(bestChoice).get(1);
            details.append("You have " + results.get(bestChoice).size()
                    + " cards that you can put down together\n" +
                    "Tap and hold the " + nonAce.getRank().getName() + " of "+
                            nonAce.getSuit().getName() + " card to select it, then tap and hold the " +
                    nonAceCopy.getRank().getName() + " of "+ nonAceCopy.getSuit().getName());
            for(int i = 2; i < results.get(bestChoice).size(); i ++){
                Card c = results.get(bestChoice).get(i);
                details.append(" and "+ c.getRank().getName() + " of "+
                        c.getSuit().getName());
            }
            details.append("\nWhen you select cards two new buttons will appear to either play" +
                    " the selected cards or return them to your hand");
            addition ="\nPress the play cards button to play selected cards";
        }
        details.append(addition);
        return details.toString();
    }
    /**
     * Returns the first ace in hand order, or null if the hand holds none.
     */
    private Card findAce(){
        Card ace = null;
        for(Card c : handCards){
            if(c.getRank().equals(Card.Rank.ACE)){
                ace = c;
                break;
            }
        }
        return ace;
    }
    /**
     * Pairs the first selected view with the first selected card. This relies on moveToSelected
     * appending to both in the same order. Returned cards go to the end of the hand.
     */
    private void returnSelectedCards(){

        while(handView.getSelectedCount() > 0){
           ImageView v = handView.getFirstSelected();
            handCards.add(selectedCards.remove(0));
           handView.removeFromSelected(v);
           handView.addToHand(v);
            v.setEnabled(true);
        }
        handView.hideButtons();

    }



    public void drawCard(){
        //This method simply draws a new card and displays it in the hand

        Card card = deck.draw();
        handCards.add(card);
        showCard(card);

    }
    /**
     * Does nothing unless it is the player's turn. Each call lowers the count by one. Example: one
     * two played sets the count to 2, the first call leaves 1 and the second reaches 0. At zero
     * the lock and the shared pick-up count are cleared and the turn is handed on. With nothing
     * pending the turn is handed on at the first call.
     */
    public void pickUpCards() {
        if (turn.isWaiting()) {
            returnSelectedCards();
            if (pickUpCount > 0) {pickUpCount--;}
            animations.animateHumanDraw(this, R.anim.deal_down, pickUpCount);
            screen.setLastMove
                    (String.format(
                            "pick up %d more cards", pickUpCount));
            if (pickUpCount == 0) {
                pickUpPending = false;
                screen.setLastMove("");
                state.setPickUpCount(0);
                turn.setWaiting(false);
                Log.d("Player", "Calling Computer");
            }
        }


    }

    public void beginTurn(){

        if(SwitchMainActivity.tutorialMode){
            updateStatus();
        }
        String statusUpdate = "";
        // Waiting is set before the skip checks so the eight branch can clear it again and pass
        // the turn.
        turn.setWaiting(true);
        if (state.isSkipNext()) {
            Card c = state.getTopCard();
            //if the computer player puts down an 8, skip/wait for computer turn

            if(c.getRank().equals(Card.Rank.ACE)){
                statusUpdate = "Ace played, you must play from "+ state.getCurrentSuit().getName() + " suit";

            }else if(c.getRank().equals(Card.Rank.TWO)){
                statusUpdate = "Two played, player must pick up\n" + state.getPickUpCount() * 2 + " cards or put down another two";
                // Two cards per two played.
                startPickUp(state.getPickUpCount() * 2);

                Log.d("Two played", "You must pick up "+ state.getPickUpCount() * 2 + " cards!");

            }else if(c.getRank().equals(Card.Rank.EIGHT)){
                turn.setWaiting(false);
                statusUpdate = "";
                Toast.makeText(context, "Last card was Eight, Skip player's turn", Toast.LENGTH_SHORT).show();
                // Cleared before handing on, so the next player is not skipped by the same eight.
                state.setSkipNext(false);
                turn.advanceTurn();
                return;

            }else if( state.isKingOfHeartsPlayed()){
                statusUpdate = "King of Hearts played,\nplayer must pick up five cards";
                startPickUp(5);
                // The flag is cleared so the five-card penalty applies only once.
                state.setKingOfHeartsPlayed(false);
            }

            // skipNext is consumed here, so each special card affects only this one turn.
            state.setSkipNext(false);
        }else{
            if (state.canPlay()) {
                statusUpdate = "You can play a " + state.getTopCard().getRank().getName()
                        + " or a " + state.getTopCard().getSuit().getName() ;
            } else {
                statusUpdate = "You must play from " + state.getCurrentSuit() +" suit";
            }
        }
        screen.setLastMove(statusUpdate);



    }
    /**
     * Always ends waiting, so no further taps act this turn. An empty hand also stops turns
     * altogether.
     */
    public void checkWin(){
        //this is the check if the player has won the game
        // checks if all cards have been played out
        turn.setWaiting(false);
        if(handCards.size() == 0 ){
            screen.setLastMove("You win!\nCongratulations " + SwitchMainActivity.playerName);
            turn.setTurnActive(false);
        }else{
           
            screen.setLastMove("");
        }
    }
    /**
     * Sorts with Card's natural ordering and rebuilds every hand view with fresh listeners.
     * Selected cards are not in handCards and are not redrawn.
     */
    public void redrawHand() {
        //This method is purely ornamental
        // sorting the hand lets the user know visually what options they have available
        Collections.sort(handCards);
        handView.clearHand();
        for(Card c : handCards){
            showCard(c);
        }
    }
}
