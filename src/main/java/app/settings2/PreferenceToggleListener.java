package app.settings2;

import android.widget.CompoundButton;

import app.settings.UserPreferences;
import com.sec.light.browser.ui.main.settings.SettingsFragment;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public PreferenceToggleListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserPreferences userPreferences = owner.getUserPreferences();
        // Index 14 of delegatedProperties must be the entry for savePassword. The switch state
        // is written on every change, including repeats.
        userPreferences.savePasswordDelegate.setValue(userPreferences, UserPreferences.delegatedProperties[14], isChecked);
    }
}
