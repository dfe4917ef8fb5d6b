/*
 * Applies the home page picked in a settings dialog. Rows 0 to 2 store a fixed about: address and
 * show that row's label in the fragment's binding. Row 3 hands off to the fragment's custom home
 * page picker.
 */
package app.settings2;

import android.content.DialogInterface;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.settings.SettingsFragment;

public final class HomePageChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;

    public HomePageChoiceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int typeSelected) {
        // The index is the dialog row position. Any value other than 0 to 3 matches no case and
        // changes nothing.
        switch (typeSelected) {
            case 0:
                owner.getUserPreferences().setHomePage("about:home");
                owner.getDataBinding().tvHomePage.setText(
                        owner.getResources().getString(R.string.action_homepage)
                );
                break;
            case 1:
                owner.getUserPreferences().setHomePage("about:blank");
                owner.getDataBinding().tvHomePage.setText(
                        owner.getResources().getString(R.string.action_blank)
                );
                break;
            case 2:
                owner.getUserPreferences().setHomePage("about:bookmarks");
                owner.getDataBinding().tvHomePage.setText(
                        owner.getResources().getString(R.string.action_bookmarks)
                );
                break;
            case 3:
                owner.showCustomHomePagePicker();
                break;
        }
    }
}
