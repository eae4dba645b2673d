/*
 * Shows a full-screen start menu whose four image buttons lead to other screens. Both play buttons
 * open the game activity after setting its static tutorialMode flag. The tutorial button opens the
 * tutorial, and the options button opens OptionsMenu. One listener class handles every button and
 * plays a click sound first when soundEnabled is set. That flag is re-read from
 * "optionsPreferences" in onStart and onResume, so a change saved by OptionsMenu applies once this
 * screen returns.
 */
package com.fenneno.thomas.switchcardgameversion6.menus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.Tutorial;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;

public class MainMenu extends Activity{

    /**
     * Only loadSoundPreference changes this, so it stays true until a "sound" value has been
     * saved.
     */
    private boolean soundEnabled = true; // sound is enabled by default

    /**
     * Called from onStart, so a fresh ad request is made each time the menu becomes visible again,
     * such as after returning from the game.
     */
    private void loadBannerAd(){

        AdView mAdView = findViewById(R.id.adView); // banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadSoundPreference(){

        SharedPreferences prefs = getSharedPreferences("optionsPreferences",
                MODE_PRIVATE);
        // Reading only when the key exists leaves the current value in place otherwise.
        if(prefs.contains("sound")){
            soundEnabled = prefs.getBoolean("sound", true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView is called, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);

        ImageButton playButton = findViewById(R.id.imageButtonPlay); // play button
        ImageButton playTutButton = findViewById(R.id.imageButtonPlayTut); // play tutorial button
        ImageButton tutButton = findViewById(R.id.imageButtonTutorial); // tutorial button
        ImageButton optionsButton = findViewById(R.id.imageButtonOptions); // options button
        TextView privacyLink = findViewById(R.id.privacyPolicyLink); // textview to act as link
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Each button gets its own listener instance, but all of them share the switch on the view
        // id in onClick.
        playButton.setOnClickListener(new MenuClickListener());
        playTutButton.setOnClickListener(new MenuClickListener());
        optionsButton.setOnClickListener(new MenuClickListener());
        tutButton.setOnClickListener(new MenuClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSoundPreference();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadBannerAd();
        loadSoundPreference();
    }

    private class MenuClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            Intent swap;

            // Any id other than the three listed falls to the default branch, so the options
            // button needs no case of its own.
            switch(v.getId()){

                case (R.id.imageButtonPlay):
                    // play button has been pressed
                    swap = new Intent(MainMenu.this, SwitchMainActivity.class);
                    // This static flag must be set before startActivity so the new game screen
                    // reads the right mode.
                    SwitchMainActivity.tutorialMode = false;
                    break;

                case(R.id.imageButtonPlayTut):
                    // play tutorial button has been pushed
                    swap = new Intent(MainMenu.this, SwitchMainActivity.class);
                    SwitchMainActivity.tutorialMode = true;
                    break;

                case(R.id.imageButtonTutorial):
                    // tutorial button has been pushed
                    swap = new Intent(MainMenu.this, Tutorial.class);
                    break;

                default:
                    // options button has been pushed
                    swap = new Intent(MainMenu.this, OptionsMenu.class);
            }

            // start a button click sound
            if(soundEnabled){
                // The click sound starts before the new screen does, and its completion listener
                // releases the player rather than keeping it in a field.
                MediaPlayer player = MediaPlayer.create(MainMenu.this,
                        R.raw.button_click);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // each press makes its own player
                    }
                });
                player.start();
            }

            startActivity(swap);
        }

    }
}
