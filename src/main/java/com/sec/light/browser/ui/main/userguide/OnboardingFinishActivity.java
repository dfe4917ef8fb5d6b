/*
 * Shows the last onboarding screen, where a tap on the start layout closes it.
 * UserGuideClickListener opens it when the tutorial is skipped or moves past its last page.
 */
package com.sec.light.browser.ui.main.userguide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.light.browser.R;

import java.util.HashMap;

public final class OnboardingFinishActivity extends AppCompatActivity {
    public HashMap viewCache;
    public LinearLayout startLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_finish);
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // The cache is created just above, so on first creation this lookup always misses and
        // falls through to findViewById.
        View view = (View) this.viewCache.get(R.id.layout_start);
        if (view == null) {
            view = findViewById(R.id.layout_start);
            this.viewCache.put(R.id.layout_start, view);
        }
        LinearLayout linearLayout = (LinearLayout) view;
        this.startLayout = linearLayout;
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Finishing returns to the activity beneath this one in the back stack.
                OnboardingFinishActivity.this.finish();
            }
        });
    }
}
