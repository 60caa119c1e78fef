package com.velnebex.alarmbuttonclient.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnebex.alarmbuttonclient.R;

/**
 * <p>
 * Activity for showing about developer information.
 * </p>
 */
public class AboutDeveloperActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_developer);
	}
}
