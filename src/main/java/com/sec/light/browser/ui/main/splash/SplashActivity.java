/*
 * Shows a splash layout for three seconds, then opens either the first-run welcome screen or the
 * main screen according to the is_first_open flag in AdPrefsHolder's preferences, and closes
 * itself. The delayed step runs on a main-looper handler, so onDestroy can cancel it.
 */
package com.sec.light.browser.ui.main.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.AdPrefsHolder;

import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.base.BaseActivity;

public final class SplashActivity extends BaseActivity {
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread, where starting
     * activities is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SharedPreferences sharedPreferences = AdPrefsHolder.sharedPreferences;
                // A missing key counts as a first open because the default is true; nothing in
                // this class sets the flag to false.
                if (sharedPreferences.getBoolean("is_first_open", true)) {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, SplashEnterActivity.class));
                } else {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                // The splash is done: back from the next screen leaves the app instead of returning here.
                SplashActivity.this.finish();
            }
        }, 3000L);
    }

    @Override
    public void onDestroy() {
        // Closed before the three seconds pass: the next screen is not opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
