package com.fenneno.thomas.switchcardgameversion6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.fenneno.thomas.switchcardgameversion6.menus.MainMenu;

public class SwitchSplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //removes title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // removes notification bar
        setContentView(R.layout.activity_switch_splash_screen);

        // The background thread waits so the splash stays up without blocking the UI thread. The
        // menu is started in finally, so it still opens if the sleep is interrupted, unless the
        // user has left the splash (Back or Home finish it) during the wait.
        Thread background = new Thread() { // waits, then opens the main menu

            public void run() {
                try {
                    sleep(2 * 1000); //time to have the splash screen on

                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    Intent i = new Intent(SwitchSplashScreen.this, MainMenu.class); //switch activities
                    if (!isFinishing())
                        startActivity(i);
                }
            }
        };
        background.start();
        // This runs on the UI thread while the background thread is still sleeping.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash out of the back stack, so Back from the main menu
        // never returns here.
        finish();
    }

}
