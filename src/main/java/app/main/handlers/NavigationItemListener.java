/*
 * Handles bottom-navigation taps in the main activity by opening MainRightActivity on a page
 * chosen by the "position" extra: finished sends 2, progress 1, settings 3.
 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward rather than stacking a new
 * one. On API 28 and up, the switch has no animation; below that, the split enter and exit
 * animations play. Any other item is accepted without action. Every path returns true, so the
 * tapped item is always shown as selected.
 */
package app.main.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.home.MainRightActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_finished) {
            Intent intent = new Intent(this.activity, MainRightActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("position", 2);
            this.activity.startActivity(intent);
            // overridePendingTransition must follow startActivity to affect this switch; passing
            // 0, 0 turns the animation off.
            if (Build.VERSION.SDK_INT >= 28) {
                this.activity.overridePendingTransition(0, 0);
                return true;
            }
        } else if (itemId == R.id.menu_progress) {
            Intent intent = new Intent(this.activity, MainRightActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("position", 1);
            this.activity.startActivity(intent);
            if (Build.VERSION.SDK_INT >= 28) {
                this.activity.overridePendingTransition(0, 0);
                return true;
            }
        } else if (itemId == R.id.menu_settings) {
            Intent intent = new Intent(this.activity, MainRightActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("position", 3);
            this.activity.startActivity(intent);
            if (Build.VERSION.SDK_INT >= 28) {
                this.activity.overridePendingTransition(0, 0);
                return true;
            }
        } else {
            return true;
        }
        // Reached only for the three handled items on API levels below 28.
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        activity.overridePendingTransition(R.anim.animate_split_enter, R.anim.animate_split_exit);
        return true;
    }
}
