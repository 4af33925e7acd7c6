/*
 * Keeps one process-wide list of analytics trackers and forwards each call to every tracker in it,
 * in the order they were added. The list is filled once, in the singleton's constructor, from the
 * GA_TRACKER_ID meta-data: a non-empty value adds a GmsTrack, otherwise the list stays empty and
 * every forwarding method does nothing. Later getInstance calls reuse the first instance whatever
 * context they pass.
 */
package com.android.common.track;

import android.content.Context;
import android.text.TextUtils;

import com.lantavel.common.utilsmodule.AppUtils;

import java.util.ArrayList;

/**
 * Hands each lifecycle call to every tracker named in the manifest's meta-data.
 */
public class TrackManager {
    // meta-data key of the Google Analytics tracker id
    private static final String KEY_GMS_TRACK_ID = "GA_TRACKER_ID";

    private static TrackManager sInstance = null;

    private ArrayList<TrackImpl> mTracks = new ArrayList<TrackImpl>();

    public static synchronized TrackManager getInstance(final Context ctx) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            sInstance = new TrackManager(ctx.getApplicationContext());
        }
        return sInstance;
    }

    private TrackManager(final Context ctx) {
        String trackId = AppUtils.getValueFromMetaData(ctx, KEY_GMS_TRACK_ID, null);
        if (!TextUtils.isEmpty(trackId)) {
            mTracks.add(new GmsTrack(ctx, trackId));
        }
    }

    public void setErrorHandler(final Context ctx) {
        for (TrackImpl track : mTracks) {
            track.setErrorHandler(ctx);
        }
    }

    public void startTrack(final Context ctx) {
        for (TrackImpl track : mTracks) {
            track.startTrack(ctx);
        }
    }

    public void stopTrack(final Context ctx) {
        for (TrackImpl track : mTracks) {
            track.stopTrack(ctx);
        }
    }

    public void resumeTrack(final Context ctx) {
        for (TrackImpl track : mTracks) {
            track.resumeTrack(ctx);
        }
    }

    public void pauseTrack(final Context ctx) {
        for (TrackImpl track : mTracks) {
            track.pauseTrack(ctx);
        }
    }
}
