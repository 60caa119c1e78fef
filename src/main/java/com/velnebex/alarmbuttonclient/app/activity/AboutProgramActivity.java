package com.velnebex.alarmbuttonclient.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnebex.alarmbuttonclient.R;

/**
 * <p>
 * Activity for showing about program information.
 * </p>
 */
public class AboutProgramActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen only inflates a fixed layout and keeps no state or logic of its own.
		setContentView(R.layout.activity_about_program);
	}
}
