/*
 * Contract for one analytics backend; TrackManager forwards its error-handler and lifecycle calls,
 * with the caller's context, to each implementation, and postEvent sends one named event with
 * string data.
 */
package com.android.common.track;

import android.content.Context;

import java.util.HashMap;

/**
 * 一个统计平台的接口
 */
public interface TrackImpl {
    String getName();
    void setErrorHandler(final Context ctx);
    void startTrack(final Context ctx);
    void stopTrack(final Context ctx);
    void resumeTrack(final Context ctx);
    void pauseTrack(final Context ctx);
    void postEvent(final Context ctx, String action, HashMap<String, String> data);
}
