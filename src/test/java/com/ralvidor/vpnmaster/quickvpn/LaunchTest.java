/*
 * Builds HomeActivity from the package's launch intent under Robolectric. Background login work is
 * held in a paused executor, and launch() drains it before idling the main Looper, so the activity
 * it returns has finished start-up. HomeActivityTest reuses launch() and the timer shadow for
 * every test.
 */
package com.ralvidor.vpnmaster.quickvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app the way the launcher does and checks its first screen. The README's start
 * command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.RealCountDownTimer.class)
public class LaunchTest {

    /** Replaces Robolectric's inert CountDownTimer shadow, so the real timer ticks with the Looper. */
    @Implements(CountDownTimer.class)
    public static class RealCountDownTimer {
    }

    /** Creates the launcher's activity through its whole start-up, login included. */
    static ActivityController<HomeActivity> launch() {
        PausedExecutorService login = new PausedExecutorService();
        // Background AsyncTask work now queues instead of running; without runAll() below, the
        // login would never finish.
        ShadowPausedAsyncTask.overrideExecutor(login);
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the launcher's intent gives the activity the same intent that a real
        // launch would pass.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Runs the login queued during setup; idle() then runs what it posted to the main thread.
        login.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void launcherOpensHomeActivity() {
        HomeActivity activity = launch().get();
        // These checks pin the idle first screen: version text, the default country from
        // Utility.getCountries(), the start label, and the hidden data panel.
        assertEquals("App Version 1.0", ((TextView) activity.findViewById(R.id.txt_app_ver)).getText().toString());
        assertEquals("Germany", ((TextView) activity.findViewById(R.id.txt_cntry)).getText().toString());
        assertEquals("Tap to connect", ((TextView) activity.findViewById(R.id.btn_connect_vpn)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.showvpndatas).getVisibility());
    }
}
