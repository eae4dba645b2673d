/*
 * Picks whose turn it is by stepping a seat index through seat 0 (the human) to playerCount - 1,
 * wrapping in either direction. The player count, human and computer players must all be set
 * before startGame. advanceTurn calls the chosen player, and that player ends its turn by calling
 * advanceTurn again. When turnActive is false, advanceTurn shows the interstitial ad instead.
 */
package com.fenneno.thomas.switchcardgameversion6.controls;

import android.util.Log;

import com.fenneno.thomas.switchcardgameversion6.players.computer.ComputerPlayer;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;
import com.fenneno.thomas.switchcardgameversion6.player.hand.HandController;

public class TurnManager {

	private ComputerPlayer[] computerPlayers;
	private HandController humanPlayer;
	private boolean turnActive = false;
	/**
	 * Starting at -1 means the first advanceTurn with direction 1 lands on seat 0, the human.
	 */
	private int currentPlayer = -1;
	private int playerCount;
	private int direction = 1;
	/**
	 * Only stored here and read back through isWaiting.
	 */
	private boolean waiting = false;
	private SwitchMainActivity activity;
	
	public TurnManager(GameState gameState, SwitchMainActivity activity) {
		this.activity = activity;
	}
	
	public void startGame(){
		Log.d("Starting game", "player turn index = " + currentPlayer);
		turnActive = true;
		advanceTurn();
	}	
	
	public void setPlayerCount(int count) {
		this.playerCount = count;
	}

	public void setHumanPlayer(HandController humanPlayer) {
		this.humanPlayer = humanPlayer;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public void setComputerPlayers(ComputerPlayer[] computerPlayers) {
		this.computerPlayers = computerPlayers;
	}
	
	public void advanceTurn() {
		if (turnActive) {
			// With playerCount 4 and direction -1, seat 0 steps to -1 and wraps to 3. With
			// direction 1, seat 3 steps to 4 and wraps to 0.
			currentPlayer = currentPlayer + direction;
			if (currentPlayer >= playerCount)
				currentPlayer = 0;
			if (currentPlayer < 0)
				currentPlayer = playerCount - 1;
			
			Log.d("Calling next player", "Next Player = " + currentPlayer);
			if (currentPlayer == 0)
				humanPlayer.beginTurn();
			else
				computerPlayers[currentPlayer - 1].takeTurn();
		} else
			activity.showInterstitialSafely();
	}
	
	public void setTurnActive(boolean active) {
		this.turnActive = active;
	}
	
	public void changeDirection(int coefficient) {
		this.direction = this.direction * coefficient;
	}

	public boolean isWaiting() {
		return waiting;
	}
}
