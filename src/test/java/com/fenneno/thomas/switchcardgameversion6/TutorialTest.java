/*
 * Checks the tutorial's three buttons: Play and Options each start their screen while the tutorial
 * stays open, and Return finishes it.
 */
package com.fenneno.thomas.switchcardgameversion6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenneno.thomas.switchcardgameversion6.main.SwitchMainActivity;
import com.fenneno.thomas.switchcardgameversion6.menus.OptionsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void buttonsReturnOrOpenTheGameOrTheOptions() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();

        // Each getNextStartedActivity call takes the next queued intent, so each check reads the
        // intent from the click just before it.
        tutorial.findViewById(R.id.buttonPlay).performClick();
        assertEquals(SwitchMainActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        tutorial.findViewById(R.id.buttonOptions).performClick();
        assertEquals(OptionsMenu.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        // This is checked before Return, which shows that the finish comes from that button and
        // not from starting the other screens.
        assertFalse(tutorial.isFinishing());
        tutorial.findViewById(R.id.buttonReturn).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
