package com.sec.light.browser.ui.main.instagramhelper;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Stateless, so one shared INSTANCE can serve every mediator.
 */
public final class EmptyTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
  public static final EmptyTabConfigStrategy INSTANCE = new EmptyTabConfigStrategy();

  // Tabs are left as they are; they only serve as page indicators.
  @Override
  public final void onConfigureTab(TabLayout.Tab tab, int position) {
  }
}
