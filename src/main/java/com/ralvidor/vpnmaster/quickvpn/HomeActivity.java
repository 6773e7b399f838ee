/*
 * Runs the app's main VPN screen. It builds the SDK client from remote config values, logs in on a
 * background task, and starts or stops a tunnel for the chosen country code when the logo is
 * tapped or a country is picked. A successful connection goes through onConnected: it starts a
 * countdown (300000 ms for a new session) that disconnects when it ends, samples device traffic
 * counters about once a second, and shows the VPN and local IPs. Buttons add 300000 or 900000 ms
 * to the countdown, the larger one optionally behind a rewarded ad. Most actions first check a
 * ConfigPrefs flag; when it equals "yes", an interstitial is shown and the action runs in its
 * completion callback. On disconnect the session totals go to ActivityDetails, and onDestroy
 * stores the remaining time so a later login can resume the countdown if the tunnel is still up.
 */
package com.ralvidor.vpnmaster.quickvpn;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import g3.f_2;
import g3.l_2;
import g3.m_2;
import g3.r_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import m8.o3_2;
import m8.o_2;
import m8.q_2;
import m8.w3_2;

import unified.vpn.sdk.ConnectionStatus;
import unified.vpn.sdk.IpsInfo;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.fk;
import unified.vpn.sdk.sh;
import unified.vpn.sdk.vh;
import unified.vpn.sdk.w0_2;

import utils.AddTimeDialog;
import utils.AddTimeDialogListener;
import utils.Country;
import utils.CountryAdapter;
import utils.CountryClickListener;
import utils.NetworkUtils;
import utils.Utility;

import ads.AdCallback;
import ads.BannerAd;
import ads.ConfigPrefs;
import ads.InterstitialHelper;

/**
 * The activity implements w3_2 so it can pass itself to sh.a in onStart and to sh.j in onStop. Its
 * w3_2 methods s0 and t0 are empty here.
 */
public class HomeActivity extends AppCompatActivity implements w3_2 {

    /**
     * Set only by initVpn from the result of sh.h. While it is null, connect returns early and
     * leaves the connecting blink running.
     */
    private vh vpnManager;
    private LinearLayout changeCountryLayout,moreLayout,shareAppLayout,privacyLayout,vpnDataLayout,termsLayout;
    private ImageView serverListBack;
    private RecyclerView countryList;
    private ImageView moreBackButton;
    private ImageView logoImage;
    /**
     * Starts as the first entry of Utility.getCountries() and is replaced on each country pick.
     * onDisconnected sends it to ActivityDetails under the "abcd" key.
     */
    public Country selectedCountry = Utility.getCountries().get(0);
    private TextView countryText,connectButton,timerText,vpnIpText,localIpText,appVersionText,downloadSpeedText,uploadSpeedText;
    private ImageView flagImage,moreNavButton;
    /**
     * Country code passed to connect. onCreate overwrites it with the "vpnDefault" config value
     * (falling back to "de"), and each country pick overwrites it again.
     */
    String defaultCountry="de";
    private LottieAnimationView rateUsAnimation,adLottieView;
    /**
     * Total milliseconds granted to the current session: set by onConnected and raised by each
     * add-time grant. addedTime minus remainingMillis is the time used, e.g. 300000 granted with
     * 120000 left gives 180000 ms.
     */
    public long addedTime = 0;
    /**
     * Chooses what a logo tap does: true disconnects, false connects. onConnected sets it true and
     * onDisconnected sets it false; connect also sets it from the live tunnel state.
     */
    boolean connected = false;
    private LinearLayout serverListLayout;
    private TextView add5MinButton,add30MinButton;
    /**
     * Holds a loaded rewarded ad until it is shown. It is cleared on load failure, dismissal or
     * show failure.
     */
    private y3.b_2 rewardedAd;
    /**
     * Set true when a rewarded ad fails to load and false at each new request. The 15-minute
     * button uses it to tell a pending load (toast) from a failed one (grant without an ad).
     */
    boolean rewardLoadFailed = false;
    String timeText = "";
    Animation blinkAnimation;
    /**
     * Last value reported by the countdown's onTick. It is the base for add-time grants and is
     * saved in onDestroy.
     */
    long remainingMillis = 0;
    private SharedPreferences prefs;
    /**
     * Created with the activity on the main thread, so the traffic updater posted here runs on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Counter readings from the previous updater run. Each run shows the difference since then as
     * the speed for that interval.
     */
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    private String downloadSpeed;
    private String uploadSpeed;
    private String ipAddress;

    /**
     * Posted one second after each countdown tick, so each difference approximates bytes per
     * second. Units step up by 1024 with integer division: a difference of 3500000 becomes 3417
     * KB, then 3 MB, shown as "3MBs".
     */
    private final Runnable trafficUpdater = new Runnable() {
        @Override
        public void run() {
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long downloadBytesPerSecond = TrafficStats.getTotalRxBytes() - lastRxBytes;
            downloadSpeed = Long.toString(downloadBytesPerSecond)+"bytes";
            downloadSpeedText.setText(downloadSpeed);
            if(downloadBytesPerSecond>=1024){
                downloadBytesPerSecond = downloadBytesPerSecond/1024;
                downloadSpeed = Long.toString(downloadBytesPerSecond)+"KBs";
                downloadSpeedText.setText(downloadSpeed);
                if(downloadBytesPerSecond>=1024){
                    downloadBytesPerSecond = downloadBytesPerSecond/1024;
                    downloadSpeed = Long.toString(downloadBytesPerSecond)+"MBs";
                    downloadSpeedText.setText(downloadSpeed);
                    if(downloadBytesPerSecond>=1024){
                        downloadBytesPerSecond = downloadBytesPerSecond/1024;
                        downloadSpeed = Long.toString(downloadBytesPerSecond)+"GBs";
                        downloadSpeedText.setText(downloadSpeed);
                    }
                }
            }
            // Store this reading so the next run measures only the following interval.
            lastRxBytes = totalRxBytes;

            // Upload goes through the same unit steps as download.
            long totalTxBytes = TrafficStats.getTotalTxBytes();
            long uploadBytesPerSecond = TrafficStats.getTotalTxBytes() - lastTxBytes;
            uploadSpeed = Long.toString(uploadBytesPerSecond)+"bytes";
            uploadSpeedText.setText(uploadSpeed);
            if(uploadBytesPerSecond>=1024){
                uploadBytesPerSecond = uploadBytesPerSecond/1024;
                uploadSpeed = Long.toString(uploadBytesPerSecond)+"KBs";
                uploadSpeedText.setText(uploadSpeed);
                if(uploadBytesPerSecond>=1024){
                    uploadBytesPerSecond = uploadBytesPerSecond/1024;
                    uploadSpeed = Long.toString(uploadBytesPerSecond)+" MBs";
                    uploadSpeedText.setText(uploadSpeed);
                    if(uploadBytesPerSecond>=1024){
                        uploadBytesPerSecond = uploadBytesPerSecond/1024;
                        uploadSpeed = Long.toString(uploadBytesPerSecond)+"GBs";
                        uploadSpeedText.setText(uploadSpeed);
                    }
                }
            }
            // Kept like lastRxBytes so the next upload difference covers one interval.
            lastTxBytes = totalTxBytes;
        }
    };

    /**
     * Finds the views and wires every click handler, then calls initVpn last, so the SDK client
     * and login start only after all listeners exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Remote config default country, used until the user picks one.
        defaultCountry = ConfigPrefs.getString(HomeActivity.this,"vpnDefault","de");
        prefs = getSharedPreferences("Apps", MODE_PRIVATE);
        serverListBack = findViewById(R.id.btn_serverlist_back);
        moreBackButton = findViewById(R.id.btn_more_back);
        serverListLayout = findViewById(R.id.lay_serverlist);
        changeCountryLayout = findViewById(R.id.lay_changecntry);
        moreLayout = findViewById(R.id.lay_more);
        shareAppLayout = findViewById(R.id.share_app);
        privacyLayout = findViewById(R.id.lay_privacy);
        appVersionText = findViewById(R.id.txt_app_ver);
        timerText = findViewById(R.id.timertic);
        localIpText = findViewById(R.id.vpn_ip_address);
        vpnIpText = findViewById(R.id.vpn_ip_addressvpn);
        downloadSpeedText = findViewById(R.id.txt_downloadspeed);
        uploadSpeedText = findViewById(R.id.txt_uploadspeed);
        termsLayout = findViewById(R.id.menu_term_services);
        vpnDataLayout = findViewById(R.id.showvpndatas);
        // The speed and IP panel stays hidden until onConnected shows it.
        vpnDataLayout.setVisibility(View.INVISIBLE);

        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch keeps the screen alive when no app can open the link.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-terms.example/term-of-services.html"));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        try {
            PackageManager manager = getPackageManager();
            String packageName = getPackageName();
            // getPackageInfo on the app's own package throws the checked NameNotFoundException,
            // which must be caught. On that path the version text is left unset.
            String versionName = manager.getPackageInfo(packageName , 0).versionName;
            appVersionText.setText("App Version "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        flagImage = findViewById(R.id.img_setflag);
        moreNavButton = findViewById(R.id.btn_navigation_more);
        countryText = findViewById(R.id.txt_cntry);
        connectButton = findViewById(R.id.btn_connect_vpn);
        rateUsAnimation = findViewById(R.id.btn_rateus);
        countryList = findViewById(R.id.recycler_cntrylist);
        add5MinButton = findViewById(R.id.btn_add5min);
        add30MinButton = findViewById(R.id.btn_add30min);
        adLottieView = findViewById(R.id.anim_lottie);
        countryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        logoImage = findViewById(R.id.logoclick);
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while connected stops the session. Otherwise, when
                // "int_connect_MainActivity" is "yes", connect runs only after the interstitial
                // completes.
                if (connected){
                    disconnectVpn();
                }else {

                    if (ConfigPrefs.getString(HomeActivity.this,"int_connect_MainActivity","no").equals("yes")){
                        InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                            @Override
                            public void onComplete() {
                                connect(defaultCountry);
                            }
                        });
                    }else {
                        connect(defaultCountry);
                    }

                }
            }
        });

        // A pick updates selectedCountry, the flag and name, and defaultCountry, then calls
        // reconnect, which stops the current session before connecting to the new code. Both
        // branches do the same work; one waits for the interstitial first.
        CountryAdapter countryAdapter = new CountryAdapter(Utility.getCountries(), this, new CountryClickListener() {
            @Override
            public void onCountryClick(Country country) {
                if (ConfigPrefs.getString(HomeActivity.this,"int_contryclick_MainActivity","no").equals("yes")){
                    InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                        @Override
                        public void onComplete() {
                            selectedCountry = country;
                            serverListLayout.setVisibility(View.GONE);
                            flagImage.setImageResource(country.getFlag());
                            countryText.setText(""+country.getName());
                            defaultCountry = country.getCode();
                            reconnect();
                        }
                    });
                }else {
                    selectedCountry = country;
                    serverListLayout.setVisibility(View.GONE);
                    flagImage.setImageResource(country.getFlag());
                    countryText.setText(""+country.getName());
                    defaultCountry = country.getCode();
                    reconnect();
                }
            }
        });
        rateUsAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market link first. On ActivityNotFoundException the same
                // details page opens through a web link. The flags open it as a separate document
                // task that is not kept in history.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        moreBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the more panel, after an interstitial when
                // "int_back_setting_MainActivity" is "yes".
                if (ConfigPrefs.getString(HomeActivity.this,"int_back_setting_MainActivity","no").equals("yes")){
                    InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                        @Override
                        public void onComplete() {
                            moreLayout.setVisibility(View.GONE);
                        }
                    });
                }else {
                    moreLayout.setVisibility(View.GONE);
                }

            }
        });
        serverListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the server list, gated by "int_back_serverlist_MainActivity".
                if (ConfigPrefs.getString(HomeActivity.this,"int_back_serverlist_MainActivity","no").equals("yes")){
                    InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                        @Override
                        public void onComplete() {
                            serverListLayout.setVisibility(View.GONE);
                        }
                    });
                }else {
                    serverListLayout.setVisibility(View.GONE);
                }

            }
        });
        changeCountryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverListLayout.setVisibility(View.VISIBLE);
            }
        });

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Plain-text share sheet with the app's store link, built from the package name.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-privacy.example/terms-of-service.html"));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moreNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.VISIBLE);
            }
        });
        // Opens an "IN" dialog; confirming restarts the countdown with 300000 ms (five minutes)
        // added. Example: 200000 left becomes 500000, and addedTime grows by 300000, so the time
        // used stays the same.
        add5MinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTimeDialog dialog = new AddTimeDialog(HomeActivity.this, "IN", new AddTimeDialogListener() {
                    @Override
                    public void onRewardConfirm() {

                    }

                    @Override
                    public void onConfirm() {
                        // The "int_plus_5_MainActivity" flag puts an interstitial before the
                        // grant. Either way the grant uses remainingMillis as read when the
                        // callback runs, not when the button was tapped.
                        if (ConfigPrefs.getString(HomeActivity.this,"int_plus_5_MainActivity","no").equals("yes")){
                            InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                                @Override
                                public void onComplete() {
                                    // startTimer cancels the running countdown before starting the
                                    // new one, so only one countdown ticks.
                                    startTimer(remainingMillis + 300000);
                                    addedTime = addedTime + 300000;
                                }
                            });
                        }else {
                            startTimer(remainingMillis + 300000);
                            addedTime = addedTime + 300000;
                        }

                    }
                });
                dialog.show();
            }
        });
        // Grants 900000 ms (15 minutes). With "isShowReward" on, a loaded ad is shown first and
        // the grant dialog opens from its reward callback. If no ad is loaded yet, a toast asks
        // the user to wait. If loading failed, the dialog opens without an ad. With rewards off,
        // the dialog opens directly.
        add30MinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTimeDialog dialog;
                if(ConfigPrefs.getString(HomeActivity.this,"isShowReward","no").equals("yes")){
                    if (rewardedAd != null) {
                        // Shows the rewarded ad. The r_2 callback receives the reward item and
                        // only then offers the 15-minute dialog.
                        rewardedAd.c(HomeActivity.this, new r_2() {
                            @Override
                            public void a(y3.a_2 rewardItem) {
                                rewardItem.a();
                                rewardItem.g();
                                AddTimeDialog dialog =  new AddTimeDialog(HomeActivity.this, "RE", new AddTimeDialogListener() {
                                    @Override
                                    public void onRewardConfirm() {
                                        if (ConfigPrefs.getString(HomeActivity.this,"int_plus_15_MainActivity","no").equals("yes")){
                                            InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                                                @Override
                                                public void onComplete() {
                                                    startTimer(remainingMillis + 900000);
                                                    addedTime = addedTime + 900000;
                                                    // Requests the next rewarded ad. With "isShowReward"
                                                    // off, loadRewardAd instead opens another grant
                                                    // dialog.
                                                    loadRewardAd();
                                                }
                                            });
                                        }else {
                                            startTimer(remainingMillis + 900000);
                                            addedTime = addedTime + 900000;
                                            loadRewardAd();
                                        }

                                    }

                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                                dialog.show();
                            }
                        });
                    }else if (!rewardLoadFailed){
                        // A null rewardedAd with no recorded failure means a request is still
                        // pending.
                        Toast.makeText(HomeActivity.this, "Finding video ads for you, Please wait", Toast.LENGTH_SHORT).show();
                    }else {
                        // Fallback after a failed ad request: the grant is offered without
                        // watching an ad.
                        dialog =  new AddTimeDialog(HomeActivity.this, "RE", new AddTimeDialogListener() {
                            @Override
                            public void onRewardConfirm() {
                                if (ConfigPrefs.getString(HomeActivity.this,"int_plus_15_MainActivity","no").equals("yes")){
                                    InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                                        @Override
                                        public void onComplete() {
                                            startTimer(remainingMillis + 900000);
                                            addedTime = addedTime + 900000;
                                            loadRewardAd();
                                        }
                                    });
                                }else {
                                    startTimer(remainingMillis + 900000);
                                    addedTime = addedTime + 900000;
                                    loadRewardAd();
                                }

                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
                        dialog.show();
                    }

                }else {
                    // Rewards off: the grant dialog opens directly.
                    dialog =  new AddTimeDialog(HomeActivity.this, "RE", new AddTimeDialogListener() {
                        @Override
                        public void onRewardConfirm() {
                            if (ConfigPrefs.getString(HomeActivity.this,"int_plus_15_MainActivity","no").equals("yes")){
                                InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        startTimer(remainingMillis + 900000);
                                        addedTime = addedTime + 900000;
                                        loadRewardAd();
                                    }
                                });
                            }else {
                                startTimer(remainingMillis + 900000);
                                addedTime = addedTime + 900000;
                                loadRewardAd();
                            }
                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
                    dialog.show();
                }


            }
        });

        countryList.setAdapter(countryAdapter);
        initVpn();
    }
    /**
     * Builds the SDK config from the "vpn_base_url" and "carrierId" config values (empty when
     * missing) and calls sh.c. It keeps the result of sh.h as vpnManager, then starts the
     * background login.
     */
    private void initVpn() {
        w0_2 config = w0_2.d()
                .c(ConfigPrefs.getString(HomeActivity.this,"vpn_base_url",""))
                .e(ConfigPrefs.getString(HomeActivity.this,"carrierId",""))
                .d();
        sh.c();
        vpnManager = sh.h(config);

        runLoginTask();
    }


    /**
     * Requests a rewarded ad when "isShowReward" is "yes". The loader animation stays visible
     * until an ad arrives. With an empty "Rewarded" id, no request is made and the loader and
     * rewardLoadFailed stay as set here. With rewards off, a dialog that grants 900000 ms is shown
     * straight away instead.
     */
    private void loadRewardAd() {
        if (ConfigPrefs.getString(HomeActivity.this,"isShowReward","no").equals("yes")){

            // Reset before each request so an earlier failure does not send the 15-minute button
            // to its no-ad fallback.
            rewardLoadFailed = false;
            adLottieView.setVisibility(View.VISIBLE);
            f_2 adRequest = new f_2.a_2().c();
            String rewardedId = ConfigPrefs.getString(HomeActivity.this,"Rewarded","");
            if(!rewardedId.equals("")){
                // The y3.c_2 callback either records the failure and drops any ad, or keeps the
                // new ad and attaches its full-screen callbacks.
                y3.b_2.a(this, rewardedId, adRequest,
                        new y3.c_2() {
                            @Override
                            public void a(m_2 loadAdError) {
                                // Handle the error.

                                rewardLoadFailed = true;

                                Log.d("RRR",loadAdError.toString());
                                rewardedAd = null;
                            }

                            @Override
                            public void b(y3.b_2 ad) {
                                // Kept for the 15-minute button; the loader hides only on this
                                // path.
                                rewardedAd = ad;
                                adLottieView.setVisibility(View.GONE);
                                Log.d("RRR", "Ad was loaded.");
                                // Dismissal or a show failure clears rewardedAd, so each loaded ad
                                // is shown at most once, and fetches the next one.
                                rewardedAd.b(new l_2() {
                                    @Override
                                    public void a() {
                                        // Called when ad is clicked.
                                        Log.d("RRR", "Ad was clicked.");
                                    }

                                    @Override
                                    public void b() {
                                        // Called when ad is dismissed.
                                        Log.d("RRR", "Ad dismissed fullscreen content.");
                                        rewardedAd = null;
                                        loadRewardAd();
                                    }

                                    @Override
                                    public void c(g3.a_2 adError) {
                                        // Called when ad fails to show.
                                        Log.e("RRR", "Ad failed to show fullscreen content.");
                                        rewardedAd = null;
                                        loadRewardAd();
                                    }

                                    @Override
                                    public void d() {
                                        // Called when an impression is recorded for an ad.
                                        Log.d("RRR", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void e() {
                                        // Called when ad is shown.
                                        Log.d("RRR", "Ad showed fullscreen content.");
                                    }
                                });
                            }
                        });
            }

        }else {
            AddTimeDialog dialog =  new AddTimeDialog(HomeActivity.this, "RE", new AddTimeDialogListener() {
                @Override
                public void onRewardConfirm() {
                    // Unlike the button's dialogs, this grant shows no interstitial and does not
                    // call loadRewardAd again.
                    startTimer(remainingMillis + 900000);
                    addedTime = addedTime + 900000;
                }

                @Override
                public void onConfirm() {

                }
            });
            dialog.show();
        }


    }

    /**
     * Adds a large banner to ad_view_container only when "banner_MainActivity" is "yes". It is
     * called from onConnected, so each connection creates a new BannerAd.
     */
    private void loadBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        if (ConfigPrefs.getString(HomeActivity.this,"banner_MainActivity","no").equals("yes")){
            new BannerAd(HomeActivity.this, adContainerView, "LARGE_BANNER");
        }

    }

    @Override
    public void s0(VpnState state) {

    }


    @Override
    public void t0(fk throwable) {

    }

    /* ================================================================================= */
    /* ===                                  Tasks                                    === */
    /* ================================================================================= */

    /**
     * The VPN Login
     */
    public class LoginTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs login on a background thread and returns nothing; results arrive through the
         * callback that login passes.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            login();
            return null;
        }
    }

    /**
     * Each call creates a new task instance, since an AsyncTask instance can execute only once.
     */
    public void runLoginTask() {
        new LoginTask().execute();
    }

    /**
     * Reports true only for the CONNECTED state; an error from the query reports false.
     */
    protected void isVpnConnected(o_2<Boolean> callback) {
        sh.i(new o_2<VpnState>() {
            @Override
            public void a(fk throwable) {
                callback.b(false);
            }

            @Override
            public void b(VpnState vpnState) {
                callback.b(vpnState == VpnState.CONNECTED);
            }
        });
    }

    /**
     * Forwards the callback to the SDK's login check; connectToVpn starts a session only when it
     * reports true.
     */
    protected void checkLogin(o_2<Boolean> callback) {
        sh.e().a().d(callback);
    }

    /**
     * Login failures are ignored here, so the next connect sees false from checkLogin and logs in
     * again. On success restoreConnection runs.
     */
    protected void login() {
        m8.d_2 config = m8.d_2.a();
        sh.e().a()
                .a(config, new o_2<o3_2>() {
                    @Override
                    public void a(fk throwable) {

                    }

                    @Override
                    public void b(o3_2 loginResult) {
                        restoreConnection();
                        Log.d("RRR","loginToVpn success");
                    }
                });
    }
    protected void connectToVpn(String countryCode) {

        checkLogin(new o_2<Boolean>() {
            @Override
            public void a(fk throwable) {

            }

            @Override
            public void b(Boolean aBoolean) {

                Log.d("RRR","connectToVpn success");
                // A session is started only when logged in. A false result, as after a failed
                // login, shows the failure and logs in again for the next tap.
                if(aBoolean){

                    /**
                     * Connection parameters
                     **/
                    List<String> fallbackOrder = new ArrayList<>();
                    // Three transports are added in this order and passed to the builder's w
                    // method; "hydra" is also passed to v.
                    fallbackOrder.add("hydra");
                    fallbackOrder.add("openvpn_tcp");
                    fallbackOrder.add("openvpn_udp");
                    /**
                     * TrafficRule List
                     **/
                    List<String> listTrafficRule = new LinkedList<>();
                    // Two wildcard domain patterns, wrapped into a TrafficRule for the session.
                    listTrafficRule.add("*domain1.com");
                    listTrafficRule.add("*domain2.com");
                    /**
                     * Start session
                     **/
                    sh.e().b().b(new SessionConfig.b_2()
                                    .u("m_ui")
                                    .w(fallbackOrder)
                                    .v("hydra")
                                    .x(countryCode)
                                    .p(TrafficRule.b_2.a().b(listTrafficRule))
                                    .q(), new q_2() {
                        // On failure the blink stops and the button shows the disconnected text;
                        // connected keeps its earlier value.
                        @Override
                        public void a(fk throwable) {
                            throwable.printStackTrace();
                            Log.d("RRR","connectToVpn error");
                            Toast.makeText(HomeActivity.this, "Faile to connect, try again", Toast.LENGTH_SHORT).show();
                            stopConnectingAnimation();
                            connectButton.setText("VPN Disconnected, Tap to connect again");

                        }

                        @Override
                        public void b() {
                            // After the session starts, the state is queried. Any state returned
                            // leads to onConnected with 300000 ms (five minutes), while a query
                            // error only clears connected.
                            sh.i(new o_2<VpnState>() {
                                @Override
                                public void a(fk throwable) {
                                    Log.d("RRR","connectToVpn complete failure");
                                    Toast.makeText(HomeActivity.this, "Faile to connect, try again", Toast.LENGTH_SHORT).show();
                                    connected = false;

                                }

                                @Override
                                public void b(VpnState vpnState) {
                                    Log.d("RRR","connectToVpn complete success");
                                    onConnected(300000);
                                }
                            });

                        }
                    });
                }else {
                    Toast.makeText(HomeActivity.this, "Faile to connect, try again", Toast.LENGTH_SHORT).show();
                    stopConnectingAnimation();
                    connectButton.setText("VPN Disconnected, Tap to connect again");
                    runLoginTask();
                }


            }
        });

    }

    /**
     * Ends the session with the same "m_ui" tag used to start it. The UI resets only through
     * onDisconnected on success; errors are ignored and the screen keeps its connected look.
     */
    protected void disconnectVpn() {
        sh.e().b().a("m_ui", new q_2() {
            @Override
            public void a(fk throwable) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void b() {
                onDisconnected();
            }
        });
    }


    /**
     * Stops the session, then connects to defaultCountry once the stop succeeds. If stopping
     * reports an error, only a log line is written and no connection is started.
     */
    protected void reconnect(){
        sh.e().b().a("m_ui", new q_2() {
            @Override
            public void a(fk throwable) {
                Log.d("RRR","error complete"+throwable);


            }

            @Override
            public void b() {
                Log.d("RRR","disconnectFromVnp complete");
                connect(defaultCountry);
            }
        });
    }


    /**
     * Back closes the server list first, then the more panel, and leaves the activity only when
     * neither is visible.
     */
    @Override
    public void onBackPressed() {
        // Check if the side sheet is opened, then close it.
        if (serverListLayout.getVisibility() == View.VISIBLE) {
            serverListLayout.setVisibility(View.GONE);
        } else if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }
    /**
     * Replaces any running countdown with one of milisecondsEnd ms that ticks every 1000 ms. Each
     * tick records remainingMillis, shows hours:minutes:seconds, and queues one traffic update.
     * When it finishes, it disconnects.
     */
    public void startTimer(long milisecondsEnd){
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(milisecondsEnd,1000) {
            @Override
            public void onTick(long millis) {
                remainingMillis = millis;

                // Example: 3725000 ms gives 1 hour, 62-60=2 minutes and 3725-3720=5 seconds, shown
                // as "01:02:05".
                @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                timeText = hms;
                timerText.setText(timeText);
                // Posting on each tick ties the traffic updater to the countdown; once the
                // countdown is cancelled, no new updates are queued.
                handler.postDelayed(trafficUpdater, 1000);
            }

            @Override
            public void onFinish() {
                // When time runs out the tunnel is stopped; a successful stop leads to
                // onDisconnected and the details screen.
                disconnectVpn();
            }
        }.start();
    }
    CountDownTimer countDownTimer;
    /**
     * Resets the UI and stops the countdown and all pending traffic updates, then opens
     * ActivityDetails, optionally after an interstitial. Its extras are the country, the time used
     * (addedTime minus remainingMillis), the last speed strings and the VPN IP.
     */
    public void onDisconnected() {
        vpnIpText.setVisibility(View.INVISIBLE);
        localIpText.setVisibility(View.INVISIBLE);
        connectButton.setText("VPN Disconnected, Tap to connect again");
        Log.d("RRR","disconnectFromVnp complete");
        vpnDataLayout.setVisibility(View.INVISIBLE);
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        // Passing null clears every callback and message on this handler, including queued
        // trafficUpdater runs.
        handler.removeCallbacksAndMessages(null);
        connected = false;
        logoImage.setImageResource(R.drawable.vpn_on);
        if (ConfigPrefs.getString(HomeActivity.this,"int_disconnect_MainActivity","no").equals("yes")){
            InterstitialHelper.showAd(HomeActivity.this, new AdCallback() {
                @Override
                public void onComplete() {
                    Intent intent1 = new Intent(HomeActivity.this, ActivityDetails.class);
                    intent1.putExtra("abcd", selectedCountry);
                    intent1.putExtra("timer",addedTime-remainingMillis);
                    intent1.putExtra("lastDownloadSpeed",downloadSpeed);
                    intent1.putExtra("lastUploadSpeed",uploadSpeed);
                    intent1.putExtra("ipAddress",ipAddress);
                    startActivity(intent1);
                }
            });
        }else {
            Intent intent1 = new Intent(HomeActivity.this, ActivityDetails.class);
            intent1.putExtra("abcd", selectedCountry);
            intent1.putExtra("timer",addedTime-remainingMillis);
            intent1.putExtra("lastDownloadSpeed",downloadSpeed);
            intent1.putExtra("lastUploadSpeed",uploadSpeed);
            intent1.putExtra("ipAddress",ipAddress);
            startActivity(intent1);
        }


    }


    /**
     * Entry point for a live session, from a new connection (300000) or from a restore (the saved
     * remaining time). It resets addedTime to milesec, so the time used counts from zero for each
     * call.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onConnected(long milesec) {

        // With rewards on, this prefetches an ad for the 15-minute button; with rewards off, it
        // shows the 15-minute dialog right away.
        loadRewardAd();

        // Called even when no connect blink ran, as on restore; stopConnectingAnimation handles
        // that case.
        stopConnectingAnimation();
        connectButton.setText("VPN Connected");


        startTimer(milesec);
        addedTime = milesec;
        vpnDataLayout.setVisibility(View.VISIBLE);
        connected = true;
        logoImage.setImageResource(R.drawable.vpn_off);
        loadBanner();
        // Reads the connection status; the first IpsInfo gives the VPN IP shown here and later
        // sent to ActivityDetails. The catch covers an empty or null list and leaves ipAddress
        // unchanged.
        sh.d(new o_2<ConnectionStatus>() {
            @Override
            public void a(fk throwable) {

            }

            @Override
            public void b(ConnectionStatus connectionStatus) {
                try {
                    List<IpsInfo> ipsInfos = connectionStatus.o();
                    Log.d("RRR",""+ipsInfos.get(0).a());
                    vpnIpText.setVisibility(View.VISIBLE);
                    vpnIpText.setText("VPN IP :"+ipsInfos.get(0).a());
                    ipAddress = ipsInfos.get(0).a();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        localIpText.setVisibility(View.VISIBLE);
        // Local address from NetworkUtils, shown at once without waiting for the status callback.
        localIpText.setText("Local IP :"+NetworkUtils.getIpAddress(true));
    }

    /**
     * Blinks by fading alpha from 0 to 1 over 200 ms and back, repeating until
     * stopConnectingAnimation cancels it.
     */
    public void startConnectingAnimation(TextView btnConnect) {
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(200);
        blinkAnimation.setStartOffset(50);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        // Set initial text content and start the animation
        btnConnect.setText("CONNECTING..");

        btnConnect.startAnimation(blinkAnimation);
    }

    /**
     * blinkAnimation is null until the first startConnectingAnimation call, so the catch absorbs
     * that case on the restore path. Failure paths set their own button text right after calling
     * this.
     */
    @SuppressLint("SetTextI18n")
    public void stopConnectingAnimation() {
        try {
            blinkAnimation.cancel();
            blinkAnimation.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        connectButton.setText("VPN Connected");
    }

    /**
     * Runs after each successful login. It resumes the session only when the saved state marker is
     * "onDestroy" and the tunnel reports CONNECTED, using the remaining time saved in onDestroy;
     * e.g. 120000 saved restarts a two-minute countdown.
     */
    void restoreConnection(){
        if(Utility.getString(HomeActivity.this,Utility.STATE_KEY).equals("onDestroy")) {
            sh.i(new o_2<VpnState>() {
                @Override
                public void a(fk throwable) {
                }

                @Override
                public void b(VpnState vpnState) {
                    Log.d("RRR", ""+vpnState.name());
                    // The state is compared by name, so only CONNECTED resumes; any other state
                    // leaves the screen idle.
                    if (vpnState.name().equals("CONNECTED")){
                        Log.d("RRR", "vpnState CONNECTED");
                        // Reads the value that onDestroy stored under REMAINING_TIME_KEY.
                        long milisec = Utility.getLong(HomeActivity.this, Utility.REMAINING_TIME_KEY);
                        Log.d("RRR", ""+milisec);
                        onConnected(milisec);

                    }
                }
            });
        }
    }

    /**
     * Starts the blink before any check, stores whether the tunnel is already up in connected,
     * then hands off to connectToVpn. An error from the state query shows a toast and stops there.
     */
    void connect(String countryCode){
        startConnectingAnimation(connectButton);
        if (vpnManager==null){
            return;
        }
        isVpnConnected(new o_2<Boolean>() {
            @Override
            public void a(fk throwable) {
                Toast.makeText(HomeActivity.this, "Faile to connect, Try Again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void b(Boolean aBoolean) {
                connected = aBoolean;

                connectToVpn(countryCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("RRR", "ONdestroy called");
        // Saved for restoreConnection(): the remaining countdown, plus a marker that the activity
        // was destroyed. The countdown and traffic updates stop here and resume on restore.
        Utility.putLong(HomeActivity.this, Utility.REMAINING_TIME_KEY, remainingMillis);
        Utility.putString(HomeActivity.this, Utility.STATE_KEY, "onDestroy");
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * onStart and onStop pass this activity to sh.a and sh.j, matching the screen's visible
     * lifetime.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sh.a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sh.j(this);
        Log.d("RRR", "onStopCalled");
    }

}
