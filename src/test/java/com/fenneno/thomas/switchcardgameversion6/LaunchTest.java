/*
 * Starts whichever activity the manifest marks as MAIN/LAUNCHER, the way a launcher would, and
 * checks that it is the splash screen with its content and ad start-up in place. It then polls the
 * application's queue of started activities until the main menu's intent appears, builds the menu
 * from that intent, and finally pauses the splash to check that it finishes.
 */
package com.fenneno.thomas.switchcardgameversion6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenneno.thomas.switchcardgameversion6.menus.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, run in Robolectric.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsThenMainMenuOpensAfterTwoSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest rather than named in the test, so the
        // assertion below is what pins the launcher to the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcher, launch).setup();
        Activity splash = controller.get();
        System.out.println("Started " + launcher.getSimpleName());

        assertEquals(SwitchSplashScreen.class, launcher);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        // Nothing has been started right after setup, so the splash does not open the menu in its
        // first lifecycle steps.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent next = null;
        // Polls every 100 ms for at most 50 tries, about five seconds. getNextStartedActivity
        // removes the intent it returns, so the loop keeps the first one it finds.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("main menu not opened", next);
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
        System.out.println("Opened " + menu.getClass().getSimpleName());

        // isFinishing is checked only after pause, so the splash may call finish at any point up
        // to onPause.
        controller.pause();
        assertTrue(splash.isFinishing());
    }
}
