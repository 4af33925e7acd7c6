/*
 * Runs two activity classes through a lifecycle under Robolectric and checks the messages logged
 * under the "GoogleAnalytics" tag. Screen is a bare TrackActivity subclass, and TabScreen comes
 * from AdsActivityTest. The expected list holds exactly one start and one stop report per class,
 * in call order, so the extra pause and resume steps must add no reports.
 */
package com.android.common.track;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.common.inbuymodule.AdsActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each screen's start and stop reach the manifest's analytics tracker. */
@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    public static class Screen extends TrackActivity {
    }

    /**
     * Collects the message text of every ShadowLog entry tagged GoogleAnalytics, in the order
     * logged.
     */
    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            out.add(item.msg);
        }
        return out;
    }

    private static void startPauseResumeStop(Class<? extends Activity> cls) {
        // setup() takes the activity through create, start and resume; the chain then pauses,
        // resumes, pauses again and stops, with no destroy.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
        screen.pause().resume().pause().stop();
    }

    @Test
    public void startAndStopReachTracker() {
        startPauseResumeStop(Screen.class);
        startPauseResumeStop(AdsActivityTest.TabScreen.class);

        String track = Screen.class.getName();
        String tab = AdsActivityTest.TabScreen.class.getName();
        assertEquals(List.of("reportActivityStart " + track, "reportActivityStop " + track,
                "reportActivityStart " + tab, "reportActivityStop " + tab), reports());
    }
}
