/*
 * Wraps the status area of the game screen: the last-move text, the deck image and a hint panel
 * with an OK button. The views are looked up once in the constructor, so the activity's content
 * view must already be set. Callers use it to set text, show or hide the hint, and turn deck taps
 * on or off.
 */
package com.fenneno.thomas.switchcardgameversion6.main;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneno.thomas.switchcardgameversion6.R;

public class StatusView {

	private LinearLayout hintLayout;
	private TextView hintText;
	private ImageView deckView;
	private TextView lastMoveText;
	private Activity activity;
	
	public StatusView(Activity activity) {
		this.activity = activity;
		bindViews();
	}
	
	private void bindViews() {
		this.lastMoveText = activity.findViewById(R.id.textViewLastMove);
		this.deckView = activity.findViewById(R.id.imageViewDeck);
		this.hintLayout = activity.findViewById(R.id.hint_view);
		this.hintText = activity.findViewById(R.id.hintText);
		Button okButton = activity.findViewById(R.id.buttonOk);
		okButton.setOnClickListener(new OkButtonListener());
	}
	
	public void hideHint() {
		hintLayout.setVisibility(View.INVISIBLE);
	}
	
	public void setDeckClickListener(View.OnClickListener listener) {
		deckView.setOnClickListener(listener);
	}
	
	public void setLastMove(String text) {
		lastMoveText.setText(text);
	}
	
	/**
	 * Animations turns this off while a human draw animation runs, so deck taps are ignored until
	 * it ends.
	 */
	public void setDeckEnabled(boolean enabled) {
		deckView.setEnabled(enabled);
	}
	
	public void showHint() {
		hintLayout.setVisibility(View.VISIBLE);
	}
	
	public void setHintText(String text) {
		hintText.setText(text);
	}
	
	/**
	 * INVISIBLE counts as hidden here, which matches what hideHint sets.
	 */
	public boolean isHintVisible() {
		return hintLayout.getVisibility() == View.VISIBLE;
	}

	private class OkButtonListener implements View.OnClickListener {
		
		public void onClick(View v) {
			if(v.getId() == R.id.buttonOk)
				hideHint();
		}
	}
}
