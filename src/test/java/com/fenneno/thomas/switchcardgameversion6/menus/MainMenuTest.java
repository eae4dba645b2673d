/*
 * Checks that each main menu button starts its screen and plays a click sound, unless sound has
 * been switched off. A MediaPlayer info provider installed before each menu is built counts every
 * sound source opened. Each test then clicks buttons, reads the intent each click started, and
 * compares the count with the sound setting.
 */
package com.fenneno.thomas.switchcardgameversion6.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.fenneno.thomas.switchcardgameversion6.R;
import com.fenneno.thomas.switchcardgameversion6.Tutorial;
import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * JUnit creates a new instance for each test, so the count starts at zero every time.
     */
    private final AtomicInteger soundsMade = new AtomicInteger();
    private ActivityController<MainMenu> controller;

    @Before
    public void setUp() {
        // The host's part: Robolectric's MediaPlayer needs media info for each sound it opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            soundsMade.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo();
        });
        controller = Robolectric.buildActivity(MainMenu.class).setup();
    }

    private String click(int buttonId) {
        Activity menu = controller.get();
        menu.findViewById(buttonId).performClick();
        // Takes the next queued intent, which is the one this click started, and returns only its
        // class name.
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensWithClickSoundAndBannerRequested() {
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());

        assertEquals(SwitchMainActivity.class.getName(), click(R.id.imageButtonPlay));
        // Which button starts the game decides the static tutorialMode flag that the game screen
        // reads.
        assertFalse(SwitchMainActivity.tutorialMode);
        assertEquals(SwitchMainActivity.class.getName(), click(R.id.imageButtonPlayTut));
        assertTrue(SwitchMainActivity.tutorialMode);
        assertEquals(Tutorial.class.getName(), click(R.id.imageButtonTutorial));
        assertEquals(OptionsMenu.class.getName(), click(R.id.imageButtonOptions));
        // Four clicks opened four sources, so each click plays one sound and setup opens none.
        assertEquals(4, soundsMade.get());
    }

    @Test
    public void soundSwitchedOffInOptionsSilencesClicksOnResume() {
        controller.get().getSharedPreferences("optionsPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("sound", false).commit();
        // The menu reads the sound setting again when it resumes, so a pause and resume picks up
        // the saved false without rebuilding the activity.
        controller.pause().resume();

        assertEquals(OptionsMenu.class.getName(), click(R.id.imageButtonOptions));
        // No source was opened at all, so with sound off the click sound is never opened.
        assertEquals(0, soundsMade.get());
    }
}
