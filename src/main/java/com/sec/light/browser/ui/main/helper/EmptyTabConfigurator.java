/*
 * Supplies one shared tab strategy that only null-checks each tab, so the attached
 * TabLayoutMediator produces bare tabs with no text or icon that serve as page dots.
 */
package com.sec.light.browser.ui.main.helper;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Leaves the page indicator tabs as they are.
 */
public final class EmptyTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final EmptyTabConfigurator INSTANCE = new EmptyTabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>");
    }
}
