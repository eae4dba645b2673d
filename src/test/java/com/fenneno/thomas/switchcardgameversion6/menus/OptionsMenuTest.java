/*
 * Checks the options screen as a round trip through the optionsPreferences store. Saved values
 * load into the seek bar, label, name field and sound toggle; pausing writes the changes back and
 * finishes the screen; and a game screen built afterwards reads them. It also checks the defaults
 * shown with nothing saved and the three navigation buttons.
 */
package com.fenneno.thomas.switchcardgameversion6.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.Tutorial;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    /**
     * The same store that the screen and the game read. It is opened from the application so tests
     * can fill it before any activity exists.
     */
    private SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("optionsPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void showsSavedOptionsAndSavesChangesThatTheGameReads() {
        // Stores three options plus one unknown key, so the later count of 3 shows that saving
        // keeps only the option keys.
        preferences().edit().putInt("noPlayers", 3).putString("name", "Ann")
                .putBoolean("sound", false).putString("stale", "x").commit();
        ActivityController<OptionsMenu> controller = Robolectric.buildActivity(OptionsMenu.class).setup();
        OptionsMenu options = controller.get();
        SeekBar seekBar = options.findViewById(R.id.seekBarNoPlayers);
        TextView label = options.findViewById(R.id.textViewNoPlayers);
        EditText name = options.findViewById(R.id.editTextName);
        ToggleButton sound = options.findViewById(R.id.toggleButtonSound);

        // Progress is the player count minus two: 3 players shows as progress 1.
        assertEquals(1, seekBar.getProgress());
        assertEquals("Number of players = 3", label.getText().toString());
        assertEquals("Ann", name.getText().toString());
        assertFalse(sound.isChecked());

        // Moving the bar updates the label at once, before anything is saved: progress 0 reads as
        // 2 players.
        seekBar.setProgress(0);
        assertEquals("Number of players = 2", label.getText().toString());
        name.setText("Bo");
        sound.setChecked(true);
        // Pausing alone saves the changes and finishes the screen, with no button press.
        controller.pause();

        assertTrue(options.isFinishing());
        // Only noPlayers, name and sound remain; the extra key stored earlier is gone.
        assertEquals(3, preferences().getAll().size());
        assertEquals(2, preferences().getInt("noPlayers", 0));
        assertEquals("Bo", preferences().getString("name", null));
        assertTrue(preferences().getBoolean("sound", false));

        // A game screen built afterwards shows the saved count and sound in its static fields and
        // the saved name in its welcome text.
        SwitchMainActivity game = Robolectric.buildActivity(SwitchMainActivity.class).setup().get();
        assertEquals(2, SwitchMainActivity.numberOfPlayers);
        assertTrue(SwitchMainActivity.soundEnabled);
        assertEquals("Welcome Bo\nPress the deal button to begin",
                ((TextView) game.findViewById(R.id.textViewLastMove)).getText().toString());
    }

    @Test
    public void withNothingSavedShowsTheGameDefaults() {
        // Nothing is stored in this test, so each control shows the same defaults the game screen
        // uses.
        OptionsMenu options = Robolectric.buildActivity(OptionsMenu.class).setup().get();

        assertEquals("Number of players = 4",
                ((TextView) options.findViewById(R.id.textViewNoPlayers)).getText().toString());
        // Progress 2 matches 4 players under the minus-two mapping.
        assertEquals(2, ((SeekBar) options.findViewById(R.id.seekBarNoPlayers)).getProgress());
        assertEquals("player", ((EditText) options.findViewById(R.id.editTextName)).getText().toString());
        assertTrue(((ToggleButton) options.findViewById(R.id.toggleButtonSound)).isChecked());
    }

    @Test
    public void buttonsReturnOrOpenTheGameOrTheTutorial() {
        OptionsMenu options = Robolectric.buildActivity(OptionsMenu.class).setup().get();

        options.findViewById(R.id.buttonPlay).performClick();
        assertEquals(SwitchMainActivity.class.getName(),
                shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        options.findViewById(R.id.buttonTutorial).performClick();
        assertEquals(Tutorial.class.getName(),
                shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        // The screen is still open after two navigations; only Return finishes it.
        assertFalse(options.isFinishing());
        options.findViewById(R.id.buttonReturn).performClick();
        assertTrue(options.isFinishing());
    }
}
