/*
 * Wraps Google Analytics as a tracking backend. The constructor builds a tracker from the config
 * string. startTrack and stopTrack forward Activity start and stop to the shared analytics
 * instance. The error handler, resume, pause and event methods do nothing.
 */
package com.android.common.track;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GmsTrack implements TrackImpl {
    /**
     * These fields are static, so each new GmsTrack replaces the instance and tracker for all
     * instances. startTrack and stopTrack need a constructor to have run first.
     */
    private static GoogleAnalytics sAnalytics = null;
    private static Tracker sTracker = null;
    @Override
    public String getName() {
        return "GoogleAnalytics";
    }
    public GmsTrack(final Context ctx, String cfg) {
        sAnalytics = GoogleAnalytics.getInstance(ctx);
        // Queued hits are sent every 1800 seconds, or 30 minutes.
        sAnalytics.setLocalDispatchPeriod(1800);

		sTracker = sAnalytics.newTracker(cfg);
		sTracker.enableAdvertisingIdCollection(true);
		sTracker.enableAutoActivityTracking(true);
    }
    @Override
    public void setErrorHandler(final Context ctx) {
		
    }
    @Override
    public void startTrack(final Context ctx) {
    	// Non-Activity contexts, such as an Application, are skipped because the report calls take
    	// an Activity.
    	if (!(ctx instanceof Activity)) {
    		return;
    	}
    	
        sAnalytics.reportActivityStart((Activity)ctx);
    }
    @Override
    public void stopTrack(final Context ctx) {
    	if (!(ctx instanceof Activity)) {
    		return;
    	}
        sAnalytics.reportActivityStop((Activity)ctx);
    }
    @Override
    public void resumeTrack(final Context ctx) {
    	
    }
    @Override
    public void pauseTrack(final Context ctx) {
    	
    }
    @Override
    public void postEvent(final Context ctx, String action,
    		HashMap<String, String> data) {
    	
    }
}
