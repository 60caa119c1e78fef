package com.velnebex.alarmbuttonclient.app.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.velnebex.alarmbuttonclient.R;

/**
 * <p>
 * Activity for editing the server link, the user id and the token, kept in the default shared
 * preferences.
 * </p>
 */
public class SettingsActivity extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
