/*
 * Drives HomeActivity under Robolectric. Each test launches through LaunchTest.launch(), taps
 * views, and then moves the paused main Looper forward with idle(), so posted work and the
 * countdown run in simulated seconds. The @Before step ends any session left in static state and
 * resets the static switches, so no test's result depends on which tests ran before it. The
 * assertions check visible texts, visibilities, drawable ids and the intents the activity starts.
 */
package com.ralvidor.vpnmaster.quickvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Arrays;

import ads.ConfigPrefs;
import g3.f_2;
import m8.q_2;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.fk;
import unified.vpn.sdk.sh;
import unified.vpn.sdk.vh;
import unified.vpn.sdk.w0_2;
import utils.AddTimeDialog;

/** The actions of HomeActivity, then the branches and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.RealCountDownTimer.class)
public class HomeActivityTest {
    /**
     * Set by launch(). A test that builds the activity another way assigns activity directly and
     * leaves this as it was.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void stopLeftoverSession() {
        // The VPN stand-in keeps its session in static state, like a service outliving a test.
        sh.h(w0_2.d().d()).b().a("test", new q_2() {
            @Override
            public void a(fk throwable) {
            }

            @Override
            public void b() {
            }
        });
        // Runs whatever the stop call posted to the main thread before the switches below are
        // reset.
        idle(0);
        // Static switches outlive a test in one JVM, so each is set back here. Tests that turn one
        // on rely on this reset.
        f_2.noFill = false;
        vh.offline = false;
        y3.b_2.closedEarly = false;
        // Every test starts with this nonempty base URL;
        // emptyVpnIpListKeepsVpnIpHiddenAndDetailsBlank overwrites it with "".
        config("vpn_base_url", "http://localhost");
    }

    private static void config(String key, String value) {
        // commit() writes synchronously, so the value is in place before the next launch reads it.
        // Mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigPrefs.PREFS_NAME, 0)
                .edit().putString(key, value).commit();
    }

    private static void idle(long seconds) {
        // Moves the main Looper's clock forward by the given seconds and runs every task and timer
        // tick due in that span. 0 runs only the work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void launch() {
        controller = LaunchTest.launch();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every click idles once, so work the handler posts is done before the caller asserts. Tests
     * that must see the in-between state call performClick() themselves.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Launch, then tap the logo, which connects from the idle state.
     */
    private void connect() {
        launch();
        click(R.id.logoclick);
    }

    private static void confirmLatestDialog() {
        // Expects the latest dialog to have a confirm button. With no dialog shown this is null
        // and the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        idle(0);
    }

    /** The clock moves a few ms with each frame, so the countdown may read a second less. */
    private void assertTimer(int expectedSeconds) {
        // Parses "HH:MM:SS": "00:04:59" gives 0*3600 + 4*60 + 59 = 299, which passes for an
        // expected 300. The shown text is the failure message.
        String[] hms = text(R.id.timertic).split(":");
        int seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        assertTrue(text(R.id.timertic), seconds <= expectedSeconds && seconds >= expectedSeconds - 1);
    }

    private int logo() {
        // The resource id the logo's current drawable was created from, so tests can compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.logoclick)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectStartsSessionAndShowsConnectedScreen() {
        // Both the banner flag and the ad id are set before launch; the last assertion checks the
        // banner they produce.
        config("banner_MainActivity", "yes");
        config("Banner", "banner-id");
        launch();
        // Clicks without idling so the "CONNECTING.." text can be seen before idle(0) lets the
        // connection finish.
        activity.findViewById(R.id.logoclick).performClick();
        assertEquals("CONNECTING..", text(R.id.btn_connect_vpn));
        idle(0);
        SessionConfig session = sh.currentSession();
        // Germany, "de", is the first entry of Utility.getCountries() and the default connection.
        assertEquals("de", session.country);
        assertEquals("hydra", session.transport);
        assertEquals(Arrays.asList("hydra", "openvpn_tcp", "openvpn_udp"), session.fallbackTransports);
        assertEquals("VPN Connected", text(R.id.btn_connect_vpn));
        // A new session starts at 300 seconds, that is 5 minutes.
        assertTimer(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showvpndatas).getVisibility());
        assertEquals("VPN IP :127.0.0.1", text(R.id.vpn_ip_addressvpn));
        assertTrue(text(R.id.vpn_ip_address).startsWith("Local IP :"));
        assertEquals(R.drawable.vpn_off, logo());
        // Connecting also opens the add-time offer.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddTimeDialog);
        // The h_2 banner is GONE until its load fills, and a load fills only with a nonempty id,
        // so this also shows that the "Banner" id was used.
        assertEquals(View.VISIBLE, ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0).getVisibility());
    }

    @Test
    public void tapWhileConnectedDisconnectsAndOpensDetails() {
        connect();
        // 62 s of countdown pass before the tap, so the details timer should be about 62000 ms.
        idle(62);
        click(R.id.logoclick);
        assertNull(sh.currentSession());
        assertEquals("VPN Disconnected, Tap to connect again", text(R.id.btn_connect_vpn));
        assertEquals(R.drawable.vpn_on, logo());
        // The text is read, 5 s pass, and it is read again, which shows that the countdown stopped
        // with the session.
        String stoppedAt = text(R.id.timertic);
        idle(5);
        assertEquals(stoppedAt, text(R.id.timertic));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetails.class.getName(), details.getComponent().getClassName());
        // The delta of 1000 allows for the milliseconds the clock moves with each frame.
        assertEquals(62000, details.getLongExtra("timer", 0), 1000);
        assertEquals("127.0.0.1", details.getStringExtra("ipAddress"));
    }

    @Test
    public void detailsScreenShowsTheEndedSession() {
        connect();
        // Rx jumps by 2048 once, after connecting. Every later tick sees no change, so the last
        // download rate passed on is "0bytes".
        ShadowTrafficStats.setTotalRxBytes(2048);
        idle(62);
        click(R.id.logoclick);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        activity = null;
        // Builds the details screen from the captured intent, so the extras are checked end to end
        // across both screens.
        ActivityDetails details = Robolectric.buildActivity(ActivityDetails.class, intent).setup().get();
        assertEquals("Germany", ((TextView) details.findViewById(R.id.txt_details_country)).getText().toString());
        assertEquals(R.drawable.flag_de, shadowOf(((ImageView) details.findViewById(R.id.img_details_flag)).getDrawable()).getCreatedFromResId());
        // 62 s, less up to a second of frame drift, formats as 00:01:01 or 00:01:02.
        assertTrue(((TextView) details.findViewById(R.id.txt_details_time)).getText().toString().matches("00:01:0[12]"));
        assertEquals("0bytes", ((TextView) details.findViewById(R.id.txt_details_download)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) details.findViewById(R.id.txt_details_ip)).getText().toString());
    }

    @Test
    public void countryClickSwitchesAndReconnects() {
        connect();
        click(R.id.lay_changecntry);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_serverlist).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycler_cntrylist);
        // A RecyclerView creates no holders until it is measured and laid out; without these
        // calls, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Position 1 is the United States in Utility.getCountries().
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_serverlist).getVisibility());
        assertEquals("United States", text(R.id.txt_cntry));
        // Picking a country while connected restarted the session with the new code.
        assertEquals("us", sh.currentSession().country);
        assertEquals("VPN Connected", text(R.id.btn_connect_vpn));
    }

    @Test
    public void backButtonsCloseListAndPanel() {
        launch();
        // Opening the list first checks that its own back button closes it before the panel is
        // tried.
        click(R.id.lay_changecntry);
        click(R.id.btn_serverlist_back);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_serverlist).getVisibility());
        click(R.id.btn_navigation_more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_more).getVisibility());
        click(R.id.btn_more_back);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_more).getVisibility());
    }

    @Test
    public void morePanelSharesAndOpensLinks() {
        launch();
        click(R.id.btn_navigation_more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_more).getVisibility());
        // The store link built from the package name; the share text must end with it.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        click(R.id.share_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        click(R.id.lay_privacy);
        assertEquals("https://app-privacy.example/terms-of-service.html", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.menu_term_services);
        assertEquals("https://app-terms.example/term-of-services.html", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.btn_rateus);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // With checks on, intents that no activity resolves fail. Only the http store link is
        // registered, so the second tap must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())), new ResolveInfo());
        click(R.id.btn_rateus);
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fiveMinuteDialogExtendsCountdown() {
        connect();
        // The session starts at 300 s and the offer adds 300 s, so addedTime is 600000 ms; with 10
        // s already gone, 590 s remain.
        idle(10);
        click(R.id.btn_add5min);
        confirmLatestDialog();
        assertTimer(590);
        assertEquals(600000, activity.addedTime);
    }

    @Test
    public void rewardedVideoGrantsFifteenMinutes() {
        config("isShowReward", "yes");
        config("Rewarded", "rewarded-id");
        connect();
        // Closing the ad before the reward grants nothing, and the next ad is fetched.
        y3.b_2.closedEarly = true;
        click(R.id.btn_add30min);
        // No dialog follows the early close.
        assertNull(ShadowDialog.getLatestDialog());
        y3.b_2.closedEarly = false;
        assertEquals(View.GONE, activity.findViewById(R.id.anim_lottie).getVisibility());
        // With closedEarly off again, the second try completes, and the "RE" dialog opens.
        click(R.id.btn_add30min);
        confirmLatestDialog();
        // 300 s at start plus 900 s granted gives 1200 s, since no time elapsed.
        assertTimer(1200);
        assertEquals(1200000, activity.addedTime);
    }

    @Test
    public void trafficRatesShowDeltasPerTick() {
        // The counters are set before connecting, and the first tick shows them in full. 5000000 /
        // 1048576 is about 4.77, cut to "4MBs"; 2048 / 1024 gives "2KBs". So units are powers of
        // 1024 and values truncate.
        ShadowTrafficStats.setTotalRxBytes(5000000);
        ShadowTrafficStats.setTotalTxBytes(2048);
        connect();
        idle(1);
        assertEquals("4MBs", text(R.id.txt_downloadspeed));
        assertEquals("2KBs", text(R.id.txt_uploadspeed));
        // The second tick sees a change of 1000 and 0 bytes, both under 1024, so they show in
        // bytes.
        ShadowTrafficStats.setTotalRxBytes(5001000);
        idle(1);
        assertEquals("1000bytes", text(R.id.txt_downloadspeed));
        assertEquals("0bytes", text(R.id.txt_uploadspeed));
    }

    @Test
    public void restartResumesConnectedSessionWithStoredTime() {
        connect();
        idle(30);
        // Destroying the screen does not stop the session.
        controller.pause().stop().destroy();
        // The destroyed screen's countdown must not end the session.
        idle(300);
        // The relaunch resumes from stored time: 300 - 30 = 270 s, even though 300 more seconds of
        // Looper time passed while no screen existed.
        launch();
        assertEquals("VPN Connected", text(R.id.btn_connect_vpn));
        assertTimer(270);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showvpndatas).getVisibility());
    }

    @Test
    public void emptyVpnIpListKeepsVpnIpHiddenAndDetailsBlank() {
        config("vpn_base_url", "");
        connect();
        assertEquals("VPN Connected", text(R.id.btn_connect_vpn));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.vpn_ip_addressvpn).getVisibility());
        // Disconnecting before any traffic update leaves the rates null as well as the IP.
        click(R.id.logoclick);
        ActivityDetails details = Robolectric.buildActivity(ActivityDetails.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The ip extra is null, and a null extra shows as empty text.
        assertEquals("", ((TextView) details.findViewById(R.id.txt_details_ip)).getText().toString());
        assertEquals("", ((TextView) details.findViewById(R.id.txt_details_download)).getText().toString());
    }

    @Test
    public void connectBeforeSignInStartsNoSession() {
        // The executor is swapped but never run, so the queued login never completes.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        // Built directly rather than through launch(), which would drain the login.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(R.id.logoclick);
        assertNull(sh.currentSession());
        assertFalse(activity.connected);
    }

    @Test
    public void unreachableServerFailsConnectVisiblyAndLoginIsRetried() {
        // The switch is on only while launch() runs, and is off again before the first connect
        // tap.
        vh.offline = true;
        launch();
        vh.offline = false;
        // A fresh paused executor holds the work the tap queues, so the toast and the label can be
        // checked before it runs.
        PausedExecutorService login = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(login);
        click(R.id.logoclick);
        assertEquals("Faile to connect, try again", ShadowToast.getTextOfLatestToast());
        assertEquals("VPN Disconnected, Tap to connect again", text(R.id.btn_connect_vpn));
        // Running the queued work lets the login finish; the next tap then fails only because the
        // switch is on again.
        login.runAll();
        idle(0);
        vh.offline = true;
        click(R.id.logoclick);
        // One toast for each failed tap.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("VPN Disconnected, Tap to connect again", text(R.id.btn_connect_vpn));
        vh.offline = false;
        // With the switch off, the same tap connects, so the failures left nothing stuck.
        click(R.id.logoclick);
        assertEquals("VPN Connected", text(R.id.btn_connect_vpn));
    }

    @Test
    public void failedRewardLoadOffersDialogAtOnce() {
        // Per the f_2 code, every ad load now fails with "No fill"; the @Before step turns this
        // off again.
        f_2.noFill = true;
        config("isShowReward", "yes");
        config("Rewarded", "rewarded-id");
        connect();
        click(R.id.btn_add30min);
        confirmLatestDialog();
        // The reward path still grants 1200 s, the same as after a watched video.
        assertTimer(1200);
    }

    @Test
    public void rewardsWithoutAdIdOnlyToast() {
        // No "Rewarded" id is set, so the stored id is missing.
        config("isShowReward", "yes");
        connect();
        click(R.id.btn_add30min);
        assertEquals("Finding video ads for you, Please wait", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void flaggedActionsRunOnlyAfterInterstitial() {
        config("int_connect_MainActivity", "yes");
        config("Interstitial", "interstitial-id");
        launch();
        // No idle yet, so the interstitial has not finished and the connect has not run.
        activity.findViewById(R.id.logoclick).performClick();
        assertEquals("Tap to connect", text(R.id.btn_connect_vpn));
        // Idling lets the load and the show finish, and the connect runs after them.
        idle(0);
        assertEquals("VPN Connected", text(R.id.btn_connect_vpn));
        // Without an ad unit id the interstitial fails to load, and the action still runs.
        config("Interstitial", "");
        config("int_disconnect_MainActivity", "yes");
        activity.findViewById(R.id.logoclick).performClick();
        idle(0);
        assertEquals(ActivityDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownReachingZeroDisconnects() {
        connect();
        // 301 s is one second past the 300 s start, which is enough to cover frame drift.
        idle(301);
        assertNull(sh.currentSession());
        assertEquals("VPN Disconnected, Tap to connect again", text(R.id.btn_connect_vpn));
    }

    @Test
    public void systemBackClosesListThenPanelThenLeaves() {
        launch();
        click(R.id.btn_navigation_more);
        // Both overlays are open, with the list above the panel.
        click(R.id.lay_changecntry);
        // Each back press closes only the topmost overlay; with none open, the third press
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.lay_serverlist).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_more).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.lay_more).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
