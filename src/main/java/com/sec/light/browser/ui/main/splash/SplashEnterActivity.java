package com.sec.light.browser.ui.main.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.base.BaseActivity;
import com.sec.light.browser.ui.main.userguide.UserGuideActivity;

import java.util.HashMap;

/**
 * Welcome screen whose accept button always opens the main screen.
 */
public final class SplashEnterActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout_welcome);
        // Id-keyed view cache: a miss falls back to findViewById and stores the result, so the
        // button is looked up once.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(R.id.tv_accept_continue);
        if (view == null) {
            view = findViewById(R.id.tv_accept_continue);
            this.viewCache.put(R.id.tv_accept_continue, view);
        }
        ((TextView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SplashEnterActivity.this.startActivity(new Intent(SplashEnterActivity.this, MainActivity.class));
                // The first open's tutorial runs above the main screen; its finish screen returns there.
                SplashEnterActivity.this.startActivity(new Intent(SplashEnterActivity.this, UserGuideActivity.class));
                // Accepted once: back from the main screen leaves the app instead of showing the welcome again.
                SplashEnterActivity.this.finish();
            }
        });
    }
}
