/*
 * Lets the player set the number of players, a name and sound on or off, kept in the
 * "optionsPreferences" file that MainMenu also reads. onCreate finds the widgets, fills them from
 * saved values through loadPreferences and attaches listeners. onPause writes each widget's value
 * back and then finishes the activity, so leaving the screen by any route saves the options and
 * ends it. The seek bar sits two below the player count, both when loading and when saving.
 */
package com.fenneno.thomas.switchcardgameversion6.menus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.Tutorial;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;

public class OptionsMenu extends Activity{

    private TextView playersLabel;
    private SeekBar playersSeekBar;
    private EditText nameInput;
    private ToggleButton soundToggle;
    /**
     * Assigned in loadPreferences, which onCreate calls, and onPause uses it later to save.
     */
    private SharedPreferences preferences;

    private void loadPreferences(){

        preferences = getSharedPreferences("optionsPreferences",
                MODE_PRIVATE);

        if(preferences != null){

            // Each key is applied only if present, so on a first launch the widgets keep their
            // layout defaults.
            if(preferences.contains("noPlayers")){
                // load the number of players preference
                int noPlayers = preferences.getInt("noPlayers", 4);
                // Progress 0 means two players, so a stored count of 4 becomes progress 2.
                playersSeekBar.setProgress(noPlayers-2);
                // The seek listener is attached only after loadPreferences runs, so the label has
                // to be set directly here.
                playersLabel.setText(String.format("Number of players = %d", noPlayers));
            }
            if(preferences.contains("name")){
                // load the name preference
                String name = preferences.getString("name", "player");
                nameInput.setText(name);
            }
            if(preferences.contains("sound")){
                // load the sound preference
                boolean sound = preferences.getBoolean("sound", true);
                soundToggle.setChecked(sound);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_options_menu);

        playersLabel = findViewById(R.id.textViewNoPlayers);
        playersSeekBar = findViewById(R.id.seekBarNoPlayers);
        nameInput = findViewById(R.id.editTextName);
        soundToggle = findViewById(R.id.toggleButtonSound);
        Button returnButton = findViewById(R.id.buttonReturn); // return button
        Button playButton = findViewById(R.id.buttonPlay); // play button
        Button tutorialButton = findViewById(R.id.buttonTutorial); // tutorial button
        // Must run after the findViewById calls above because it writes into those widgets, and
        // before the seek listener is attached.
        loadPreferences();
        playersSeekBar.setOnSeekBarChangeListener(new PlayersSeekListener());
        returnButton.setOnClickListener(new OptionsClickListener());
        playButton.setOnClickListener(new OptionsClickListener());
        tutorialButton.setOnClickListener(new OptionsClickListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing first means the file holds only these three keys after saving, and apply writes
        // them asynchronously.
        editor.clear();
        // Reverses the load offset, so progress 3 is saved as 5 players.
        editor.putInt("noPlayers", playersSeekBar.getProgress() + 2);
        editor.putString("name", nameInput.getText().toString());
        editor.putBoolean("sound", soundToggle.isChecked());
        editor.apply();

        // Because the activity finishes here, the next visit to this screen builds it anew in
        // onCreate and reloads the saved values.
        finish();
    }

    private class PlayersSeekListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // take the progress on the seekbar
            int noPlayers = playersSeekBar.getProgress() + 2;
            // Reads the field rather than the progress argument, though both refer to the same
            // bar; for example, progress 1 shows 3 players.
            playersLabel.setText(String.format("Number of players = %d",noPlayers));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private class OptionsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            Intent swap;

            switch(v.getId()){

                case(R.id.buttonReturn):
                    // return button has been pushed
                    finish(); // leave the screen
                    // Returns without starting a new screen; finishing still triggers onPause,
                    // which saves the options.
                    return;
                case(R.id.buttonPlay):
                    // tutorialMode is not set here, so the game keeps whatever value MainMenu last
                    // gave that static flag.
                    swap = new Intent(OptionsMenu.this, SwitchMainActivity.class);
                    break;

                // Any button other than return and play opens the tutorial.
                default:
                    //tutorial button has been pushed
                    swap = new Intent(OptionsMenu.this, Tutorial.class);
                    break;
            }

            startActivity(swap);
        }
    }
}
