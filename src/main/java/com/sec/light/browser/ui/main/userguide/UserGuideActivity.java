/*
 * Hosts the tutorial: a ViewPager filled by TutorialPagerAdapter through the support fragment
 * manager, plus a skip text and a next button. Both clicks go to UserGuideClickListener, which
 * tells them apart by action code (0 for skip, 1 for next) and reaches the pager through the
 * public viewPager field.
 */
package com.sec.light.browser.ui.main.userguide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.tutorial.adapter.TutorialPagerAdapter;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.base.BaseActivity;

public final class UserGuideActivity extends BaseActivity {
    public TextView skipText;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        View pagerView = findViewById(R.id.viewPager);
        ViewPager viewPager = (ViewPager) pagerView;
        this.viewPager = viewPager;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(supportFragmentManager, this);
        ViewPager pager = this.viewPager;
        pager.setAdapter(tutorialPagerAdapter);
        View skipView = findViewById(R.id.text_skip);
        this.skipText = (TextView) skipView;
        // viewPager is assigned above because the next action reads it from this activity on every
        // tap.
        this.skipText.setOnClickListener(new UserGuideClickListener(0, this));
        View nextButton = findViewById(R.id.btn_next_step);
        ((Button) nextButton).setOnClickListener(new UserGuideClickListener(1, this));
    }
}
