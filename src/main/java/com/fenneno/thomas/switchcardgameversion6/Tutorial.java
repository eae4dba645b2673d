/*
 * Shows the tutorial screen full-screen with no title bar and routes its three buttons: return
 * closes the screen, play starts the game activity and options opens the options menu. The screen
 * finishes itself whenever it is paused, so it is not left under the screen it opens.
 */
package com.fenneno.thomas.switchcardgameversion6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;
import com.fenneno.thomas.switchcardgameversion6.menus.OptionsMenu;

public class Tutorial extends Activity {

    Button returnButton, playButton, optionsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //removes title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // removes notification bar

        setContentView(R.layout.activity_tutorial);

        returnButton = findViewById(R.id.buttonReturn);
        playButton = findViewById(R.id.buttonPlay);
        optionsButton = findViewById(R.id.buttonOptions);

        // Each button gets its own ButtonListener; the listener holds no state, so every instance
        // acts the same.
        returnButton.setOnClickListener(new ButtonListener());
        playButton.setOnClickListener(new ButtonListener());
        optionsButton.setOnClickListener(new ButtonListener());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause means Back from the game or options screen does not land here again.
        finish();
    }

    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent i;
            // Any id other than return or play falls to default, which here is the options button.
            switch (view.getId()) {
                case R.id.buttonReturn:
                    Tutorial.this.finish();
                    break;
                case R.id.buttonPlay:
                    i = new Intent(Tutorial.this, SwitchMainActivity.class);
                    Tutorial.this.startActivity(i);
                    break;
                default:
                    i = new Intent(Tutorial.this, OptionsMenu.class);
                    Tutorial.this.startActivity(i);

            }
        }
    }


}
