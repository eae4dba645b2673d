/*
 * Sets up and runs the game screen. onCreate reads saved options into static fields, binds views,
 * builds the sound pool and loads an interstitial ad. Each deal press builds a fresh GameState,
 * Deck, TurnManager and players in startGame, then shuffles and starts the deal animation.
 * Animations reads the static sound fields. Ads are shown through showInterstitialSafely when
 * TurnManager finds no active turn, or on back press, and a new ad is loaded after each close or
 * failed load.
 */
package com.fenneno.thomas.switchcardgameversion6.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.cards.Deck;
import com.fenneno.thomas.switchcardgameversion6.players.computer.ComputerPlayer;
import com.fenneno.thomas.switchcardgameversion6.controls.Animations;
import com.fenneno.thomas.switchcardgameversion6.controls.GameState;
import com.fenneno.thomas.switchcardgameversion6.controls.TurnManager;
import com.fenneno.thomas.switchcardgameversion6.player.hand.HandController;
import com.fenneno.thomas.switchcardgameversion6.player.hand.HandView;

public class SwitchMainActivity extends Activity {
	
	public static int numberOfPlayers;
	public static boolean soundEnabled;
	public static String playerName;
	public static SoundPool soundPool;
	public static int cardSoundId;
	
	public static boolean tutorialMode;

	private StatusView statusView;
	private HandView handView;
	private GameState gameState;
	private Deck deck;
	private ImageView currentCardView;
	private HandController humanPlayer;
	private ComputerPlayer[] computerPlayers;
	private LinearLayout[] handLayouts;
	private TurnManager turnManager;
	private ImageView animCardView;
	
	private InterstitialAd interstitialAd;
	private int adShownCount;

	private class ButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// A whole new game is built before every deal, so pressing deal again discards the
			// current game.
			if(v.getId() == R.id.buttonDeal) {
				startGame();
				dealCards();
			}

			if (v.getId() == R.id.buttonSortHand) {
				if (humanPlayer != null)
					humanPlayer.redrawHand();
			}
		}		
	}
	
	private class NextTurnClickListener implements View.OnClickListener {

		/**
		 * A tap on the deck image is how the human draws.
		 */
		public void onClick(View v) {
			if (humanPlayer != null)
				humanPlayer.pickUpCards();
		}
		
	}
	
	private void initSoundPool() {
		// A screen created again replaces the static pool, so the earlier one is released first.
		if (soundPool != null)
			soundPool.release();
		// SoundPool.Builder and AudioAttributes need API 21. Older devices use the constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			createSoundPoolApi21();
		} else {
			createLegacySoundPool();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createSoundPoolApi21() {
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();

		// At most five sounds play at once.
		soundPool = new SoundPool.Builder()
				.setAudioAttributes(attributes)
				.setMaxStreams(5)
				.build();
	}

	@SuppressWarnings("deprecation")
	private void createLegacySoundPool() {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	}

	private void loadPreferences() {
		// Missing keys fall back to 4 players, the name "player" and sound on.
		SharedPreferences preferences = getSharedPreferences("optionsPreferences", Context.MODE_PRIVATE);
		if (preferences.contains("noPlayers")) {
			numberOfPlayers = preferences.getInt("noPlayers", 4);
			Log.d("Number players", "number of players is " + numberOfPlayers);
		} else
			numberOfPlayers = 4;
		
		playerName = preferences.contains("name") ? preferences.getString("name", "player") : "player";
		
		soundEnabled = preferences.contains("sound") ? preferences.getBoolean("sound", true) : true;
	}
	
	public void startGame() {
		
		statusView.setLastMove("No moves made yet");
		
		// GameState and Deck need each other, so the deck is attached after both exist. The
		// TurnManager is passed back into GameState once it is built.
		gameState = new GameState(this, currentCardView);
		deck = new Deck(gameState);
		gameState.setDeck(deck);
		currentCardView.setImageResource(R.drawable.no_card_image);
		
		turnManager = new TurnManager(gameState, this);
		
		handView.clearHand();
		handView.clearSelected();
		
		humanPlayer = new HandController(statusView, handView, deck, this, gameState, turnManager, animCardView);
		turnManager.setComputerPlayers(computerPlayers);
		turnManager.setHumanPlayer(humanPlayer);
		turnManager.setPlayerCount(numberOfPlayers);
		gameState.setTurnManager(turnManager);

		
		// Computer i sits in seat i + 1, so its deal animation matches Animations' seat table:
		// deal_left for seat 1, deal_up for seat 2, and deal_right for the rest.
		for (int i = 0; i < computerPlayers.length; i++) {
			int dealId;
			int playId;
			switch (i) {
			case 0:
				dealId = R.anim.deal_left;
				playId = R.anim.play_right;
				break;
			case 1:
				dealId = R.anim.deal_up;
				playId = R.anim.play_down;
				break;
			default:
				dealId = R.anim.deal_right;
				playId = R.anim.play_left;
			}
			
			// This clears the cards from the previous game's hand display.
			handLayouts[i].removeAllViews();
			computerPlayers[i] = new ComputerPlayer(statusView, handLayouts[i],
					deck, this, gameState,turnManager, animCardView, dealId, playId);
		}
	
	}
	
	public void dealCards() {
		Log.d("Dealing cards", " starting to deal cards");
		deck.shuffle();
		// Animations is built after startGame, so it holds this game's players, turn manager and
		// state.
		Animations anim = new Animations(this, statusView, humanPlayer, computerPlayers, turnManager, animCardView, gameState);
		anim.startDealAnimation();
	}
	
	public void loadInterstitialAd() {
	    // Create an ad request. Check logcat output for the hashed device ID to
	    // get test ads on a physical device.
		@SuppressWarnings("deprecation")
		AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        .build();
	
	    // Begin loading your interstitial.
	    interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * The ad is shown on the main thread. A call from any other thread is posted there.
	 */
	public void showInterstitialSafely() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showInterstitialAd(); //should be called on Looper
				}
			});
		} else
			showInterstitialAd();
	}
	
	public void showInterstitialAd() {
		// The count rises on every attempt, even when no ad is loaded yet.
		adShownCount++;
		if (interstitialAd.isLoaded()) {
			interstitialAd.show(); //should be called on Looper
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitialSafely();
		this.finish();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_switch_main);
		
		loadPreferences();
		
		statusView = new StatusView(this);
		handView = new HandView(this);
		// There is one computer for each player beyond the human, while the hand layouts are fixed
		// at three.
		computerPlayers = new ComputerPlayer[numberOfPlayers - 1];
		handLayouts = new LinearLayout[3];

		currentCardView = findViewById(R.id.imageViewCurrentCard);
		
		statusView.setLastMove(String.format("Welcome %s\nPress the deal button to begin", playerName));
		ImageButton dealButton = findViewById(R.id.buttonDeal);
		ImageButton sortButton = findViewById(R.id.buttonSortHand);
		animCardView = findViewById(R.id.imageViewAnimCard);
		handLayouts[0] = findViewById(R.id.linearLayoutCompHand1);
		handLayouts[1] = findViewById(R.id.linearLayoutCompHand2);
		handLayouts[2] = findViewById(R.id.linearLayoutCompHand3);
		
		// The pool must exist before the card sound is loaded into it. The returned id is stored
		// for Animations.
		initSoundPool();
		
		cardSoundId = soundPool.load(this, R.raw.card_slide_one, 1); 
		
		dealButton.setOnClickListener(new ButtonClickListener());
		sortButton.setOnClickListener(new ButtonClickListener());
		statusView.setDeckClickListener(new NextTurnClickListener());
		
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new InterstitialAdListener());
		loadInterstitialAd();
		
		
	}

	/**
	 * Reloading after a close or a failed load keeps a new ad ready for the next show.
	 */
	private class InterstitialAdListener extends AdListener {
		
		@Override
		public void onAdClosed() {
			loadInterstitialAd();
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			loadInterstitialAd();
		}
	}
}
