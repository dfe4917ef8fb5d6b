/*
 * Runnable that changes the lock mode on the activity's drawer layout, looking the layout up
 * through the activity's view cache on each run.
 */
package com.sec.light.browser.browser.activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sec.light.browser.R;

public final class DrawerToggleRunnable implements Runnable {
    /**
     * 0 unlocks the primary drawer, 1 locks it closed, and 2 unlocks the secondary drawer.
     */
    public final int kind;
    /**
     * Held as Object and cast to BrowserActivity on every run.
     */
    public final Object activity;

    public DrawerToggleRunnable(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    // Sets the lock mode of one of the activity's drawers, chosen by kind.
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            // Kind 1 keeps the primary drawer shut, so it cannot be swiped open.
            if (kind == 1) {
                ((DrawerLayout) ((BrowserActivity) this.activity).findCachedViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((BrowserActivity) this.activity).getPrimaryDrawer());
                return;
            } else if (kind == 2) {
                ((DrawerLayout) ((BrowserActivity) this.activity).findCachedViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, ((BrowserActivity) this.activity).getSecondaryDrawer());
                return;
            } else {
                throw null;
            }
        }
        ((DrawerLayout) ((BrowserActivity) this.activity).findCachedViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, ((BrowserActivity) this.activity).getPrimaryDrawer());
    }
}
