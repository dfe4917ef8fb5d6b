/*
 * Handles a pick in the user agent dialog. It stores the row as a choice number, turns that into a
 * user agent string through the fragment, and shows it. Row 3 then switches to a custom agent.
 */
package app.settings2;

import android.content.DialogInterface;
import android.widget.TextView;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.settings.SettingsFragment;

import app.settings.UserPreferences;

public final class UserAgentChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;

    public UserAgentChoiceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int typeSelected) {
        UserPreferences userPreferences = owner.getUserPreferences();
        // Rows are stored one higher: tapping row 0 stores choice 1. Index 20 of
        // delegatedProperties must be the entry for the user agent choice.
        userPreferences.userAgentChoiceDelegate.setValue(userPreferences, UserPreferences.delegatedProperties[20], typeSelected + 1);
        owner.getUserPreferences().setUserAgent(
            owner.choiceToUserAgent(owner.getUserPreferences().getUserAgentChoice())
        );
        TextView userAgentLabel = owner.getDataBinding().tvSetUa;
        userAgentLabel.setText(
            owner.choiceToUserAgent(owner.getUserPreferences().getUserAgentChoice())
        );
        // Rows 0 to 2 are fully handled by the writes above. Other rows also keep the stored
        // choice and agent already written.
        if (typeSelected >= 0 && 2 >= typeSelected) {
            return;
        }
        // Overwrites the agent and label just set with the custom agent text, then opens the
        // picker where the custom value is entered.
        if (typeSelected == 3) {
            owner.getUserPreferences().setUserAgent(
                owner.getResources().getString(R.string.agent_custom)
            );
            TextView customLabel = owner.getDataBinding().tvSetUa;
            customLabel.setText(owner.getResources().getString(R.string.agent_custom));
            owner.showCustomUserAgentPicker();
        }
    }
}
