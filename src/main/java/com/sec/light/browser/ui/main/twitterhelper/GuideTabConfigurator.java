/*
 * A shared, stateless tab callback: TabLayoutMediator still builds one tab per pager page, so the
 * TabLayout works as a page indicator.
 */
package com.sec.light.browser.ui.main.twitterhelper;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.tabs.TabLayout;

public final class GuideTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final GuideTabConfigurator INSTANCE = new GuideTabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tabs keep their default look
    }
}
