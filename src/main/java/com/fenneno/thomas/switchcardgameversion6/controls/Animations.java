/*
 * Runs every card animation on one shared ImageView and moves the game forward from each
 * animation's end callback. Dealing is a callback loop: dealNextCard animates a card toward the
 * current seat, and when that animation ends the seat draws and dealNextCard runs again, until
 * seven cards per player are out. Then the first pile card is turned and TurnManager starts play.
 * Plays and draws work the same way: GameState or the player changes only when the animation ends,
 * and the turn usually passes from that callback. Each call replaces the animation field and
 * restarts cardView's animation.
 */
package com.fenneno.thomas.switchcardgameversion6.controls;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Card;
import com.fenneno.thomas.switchcardgameversion6.players.computer.ComputerPlayer;
import com.fenneno.thomas.switchcardgameversion6.main.StatusView;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;
import com.fenneno.thomas.switchcardgameversion6.player.hand.HandController;

import java.util.ArrayList;

public class Animations extends Activity { 
	
	
    private Context context;
    private StatusView statusView;
    private HandController humanPlayer;
    private ComputerPlayer[] computerPlayers;
    private TurnManager turnManager;
    private GameState gameState;
    private ImageView cardView;
    private Animation animation;
	private int totalPlayers;
	
	
	/**
	 * These three values are copied from SwitchMainActivity's static fields when the object is
	 * created, so a later change to the sound setting is not seen by an existing instance.
	 */
	private SoundPool soundPool = SwitchMainActivity.soundPool;
	private int soundId = SwitchMainActivity.cardSoundId;
	private boolean soundEnabled = SwitchMainActivity.soundEnabled;
	
	/**
	 * Indexed by seat: 0 is the human and 1 to 3 are computers, in the same order as the deal
	 * animations SwitchMainActivity gives each computer.
	 */
	private int[] dealAnimations = {
			R.anim.deal_down,
			R.anim.deal_left,
			R.anim.deal_up,
			R.anim.deal_right};
	
	/**
	 * dealStep counts cards dealt so far in this deal. playerIndex is the seat that gets the next
	 * card.
	 */
	private int dealStep = 0;
	private int playerIndex = 0;

    
	public Animations() {
		super();
	}
	
	public Animations(Context context, StatusView statusView, ImageView cardView, GameState gameState, TurnManager turnManager) {
		this.cardView = cardView;
		this.context = context;
		this.statusView = statusView;
		this.gameState = gameState;
		this.turnManager = turnManager;
	}

	/**
	 * The deal needs this constructor, because it alone sets the player objects and totalPlayers.
	 * With three computers, totalPlayers is 4 and a deal is 28 cards.
	 */
	public Animations(Context context, StatusView statusView, HandController humanPlayer, 
			ComputerPlayer[] computerPlayers, TurnManager turnManager, ImageView cardView, GameState gameState) {
		this.context = context;
		this.statusView = statusView;
		this.humanPlayer = humanPlayer;
		this.computerPlayers = computerPlayers;
		this.totalPlayers = computerPlayers.length + 1;
		this.cardView = cardView;
		this.turnManager = turnManager;
		this.gameState = gameState;
	}
	
	/**
	 * The 300 ms animation runs before the card is added, and its end drives the next deal step.
	 */
	private void animateHumanDeal(final HandController player, final int animId) {
		animation = AnimationUtils.loadAnimation(this.context, animId);
		animation.setDuration(300);
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				player.drawCard();
				dealNextCard();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
			
		});
		
		cardView.startAnimation(animation);
		
		if (soundEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1.5f);
	}

	//moves round all plays until all cards are dealt
	private void dealNextCard() {
		// With totalPlayers 3 there are 21 steps, and seats go 0,1,2,0,1,2 and so on. The seat
		// index moves on as soon as the animation starts, before its end callback fires, so that
		// callback's dealNextCard picks the next seat.
		if (dealStep < 7 * totalPlayers) {
			if (playerIndex == 0)
				animateHumanDeal(humanPlayer, dealAnimations[playerIndex]);
			else
				animateComputerDeal(computerPlayers[playerIndex - 1], dealAnimations[playerIndex]);
			
			playerIndex++;
			if(playerIndex >= totalPlayers) 
				playerIndex = 0;
			dealStep++;
		} else {
			// After 7 × totalPlayers steps, playerIndex has wrapped back to 0. Resetting dealStep
			// lets a later deal on this object start fresh.
			gameState.drawCard();
			turnManager.startGame();
			cardView.setVisibility(View.GONE);
			dealStep = 0;
		}
	}
	
	/**
	 * Plays a list of cards one at a time and passes the turn once, after the last card. Example:
	 * for three cards there are three animations and three playCard calls, but only one
	 * advanceTurn.
	 */
	private void animateHandDeal(final int animId, final ArrayList<Card> cards, final LinearLayout layout) {
		animation = AnimationUtils.loadAnimation(this.context, animId);
		animation.setDuration(700);
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				if(cards.size() > 1) {
					// remove(0) shrinks the caller's list, so each recursive dealFromHand sees the
					// next card first.
					gameState.playCard(cards.remove(0));
					dealFromHand(animId, cards, layout);
				} else {
					// The list is never empty here, because dealFromHand only starts an animation
					// when a card remains.
					gameState.playCard(cards.remove(0));
					cardView.setImageResource(R.drawable.card_back_blue);
					turnManager.advanceTurn();
				}
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
			
		});
		
		cardView.startAnimation(animation);
		
		if (soundEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1.5f);
	}
	
	public void startDealAnimation() {
		System.out.println("starting deal cards animation");
		dealNextCard();
	}
	
	/**
	 * Animates a card onto the pile, then passes the turn on
	 */
	public void animatePlayCard(final int animId, final Card card, final int drawableId) {
	
		// The face image is set before the animation starts. GameState takes the card only at the
		// end, so its rank effects are recorded before advanceTurn hands over.
		animation = AnimationUtils.loadAnimation(this.context, animId);
		animation.setDuration(700);
		cardView.setImageResource(drawableId);
		
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				gameState.playCard(card);
				cardView.setImageResource(R.drawable.card_back_blue);
				cardView.setVisibility(View.GONE);
				turnManager.advanceTurn();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}

		});
		cardView.startAnimation(animation);
		
		if (soundEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1.5f);
	}
	
	/**
	 * An empty list does nothing, so no turn is passed. Removing the layout's first child keeps
	 * the hand display in step with the card that is leaving.
	 */
	public void dealFromHand(final int animId, final ArrayList<Card> cards, final LinearLayout layout) {
		if(cards.size() > 0) {
			cardView.setImageResource(cards.get(0).getDrawableId(context));
			layout.removeView(layout.getChildAt(0));
			animateHandDeal(animId, cards, layout);
		}
	}
	
	public void animateComputerDeal(final ComputerPlayer player, final int animId) {
		animation = AnimationUtils.loadAnimation(this.context, animId);
		animation.setDuration(300);
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				player.drawCard();
				dealNextCard();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
			
		});
		
		cardView.startAnimation(animation);
		
		if (soundEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1.5f);	
	}
	
	/**
	 * Animates a card for a computer player; when it ends the player draws and picks up
	 */
	public void animateComputerDraw(final ComputerPlayer player, final int animId, final int cardsLeft) {
		// Unlike the human draw, this end callback does not pass the turn itself. It hands
		// cardsLeft to the player's pickUp.
		animation = AnimationUtils.loadAnimation(this.context, animId);
		animation.setDuration(700);
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				player.drawCard();
				player.pickUp(cardsLeft);
				cardView.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
			
		});
		
		cardView.startAnimation(animation);
		
		if (soundEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1.5f);
	}
	
	/**
	 * The deck is disabled while this runs so it cannot be tapped again mid-animation. The turn
	 * passes here only when cardsLeft is 0.
	 */
	public void animateHumanDraw(final HandController player, final int animId, final int cardsLeft) {
		animation = AnimationUtils.loadAnimation(this.context, animId);
		animation.setDuration(700);
		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				player.drawCard();
				if (cardsLeft == 0)
					turnManager.advanceTurn();
				cardView.setVisibility(View.GONE);
				// This re-enables the deck that onAnimationStart disabled, whether or not the turn
				// passed.
				statusView.setDeckEnabled(true);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
				statusView.setDeckEnabled(false);
			}
			
		});
		
		cardView.startAnimation(animation);
		
		if (soundEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1.5f);
	}
}
