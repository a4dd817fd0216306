/*
 * Preference screen built from settings_preferences; each clickable entry gets a
 * SettingsClickListener whose kind is its index in the key array.
 */
package de.galrimex.ecm.ui.Settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import de.galrimex.ecm.R;

import ui.settings.SettingsClickListener;

/**
 * Settings list: the switches are stored in the default preferences by the preference library;
 * the entries open partner sync, the web pages, the licences, the manual,
 * the feedback mail and the packages dialog.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
        // Order matters: the array index becomes the listener kind. For example,
        // settings_partner_sync is kind 0, settings_feedback kind 5 and settings_packages kind 6.
        String[] keys = {"settings_partner_sync", "settings_privacy", "settings_imprint", "settings_licences",
                "settings_manual", "settings_feedback", "settings_packages"};
        for (int kind = 0; kind < keys.length; kind++) {
            Preference preference = findPreference(keys[kind]);
            // Keys missing from the XML are skipped instead of failing.
            if (preference != null) {
                preference.setOnPreferenceClickListener(new SettingsClickListener(this, kind));
            }
        }
    }
}
