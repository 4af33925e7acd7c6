/*
 * Base Activity that passes each lifecycle callback to the TrackManager singleton after the
 * superclass call, so subclasses get tracking with no extra code.
 */
package com.android.common.track;

import android.app.Activity;
import android.os.Bundle;

/**
 * 统计数据上报
 */
public class TrackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The error handler is set up once per creation, before any start or resume tracking call.
		TrackManager.getInstance(this).setErrorHandler(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		TrackManager.getInstance(this).startTrack(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TrackManager.getInstance(this).stopTrack(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackManager.getInstance(this).resumeTrack(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TrackManager.getInstance(this).pauseTrack(this);
	}
}
