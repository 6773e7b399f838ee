/*
 * Fills the summary views once in onCreate from four intent extras. It keeps no fields and sends
 * nothing back.
 */
package com.ralvidor.vpnmaster.quickvpn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import utils.Country;

/**
 * Summary of the session that just ended: the country, the elapsed time, the last rates and the
 * VPN IP, from the extras that HomeActivity.onDisconnected() passes. Missing values stay empty.
 */
public class ActivityDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Country is Serializable so that it can travel as an intent extra under the key "abcd",
        // which the sender must use too.
        Country country = (Country) getIntent().getSerializableExtra("abcd");
        if (country != null) {
            ((ImageView) findViewById(R.id.img_details_flag)).setImageResource(country.getFlag());
            ((TextView) findViewById(R.id.txt_details_country)).setText(country.getName());
        }
        // With no "timer" extra this is 0, which shows as 00:00:00.
        long millis = getIntent().getLongExtra("timer", 0);
        // Same HH:MM:SS form as HomeActivity's countdown.
        @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        ((TextView) findViewById(R.id.txt_details_time)).setText(hms);
        ((TextView) findViewById(R.id.txt_details_download)).setText(getIntent().getStringExtra("lastDownloadSpeed"));
        ((TextView) findViewById(R.id.txt_details_upload)).setText(getIntent().getStringExtra("lastUploadSpeed"));
        ((TextView) findViewById(R.id.txt_details_ip)).setText(getIntent().getStringExtra("ipAddress"));
    }
}
