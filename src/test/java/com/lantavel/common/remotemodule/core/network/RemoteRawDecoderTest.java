/*
 * Builds theme and ad JSON by hand and feeds it to RemoteRawDecoder's two list decoders, checking
 * what each returns and what it leaves in the output list. The results show that a decode clears
 * the list before adding the entries that parse, and returns true only when every entry parses. A
 * source with no "data" array returns false and leaves the list untouched.
 */
package com.lantavel.common.remotemodule.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The decoding the theme and suggest fetches rest on. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRawDecoderTest {

    /**
     * Theme entry with title, package and a smallpreview url derived from the title; entries built
     * without smallpreview are dropped by the decoder.
     */
    private static String theme(String title, String pkg) {
        return "{\"title\":\"" + title + "\",\"package\":\"" + pkg + "\",\"smallpreview\":\"http://x/"
                + title + ".png\"}";
    }

    /**
     * Ad entry carrying every ad field, with rank sent as a string so that the rank parsing is
     * exercised.
     */
    private static String ad(String data, String rank) {
        return "{\"ad_img\":\"http://x/" + data + ".png\",\"title\":\"T\",\"desc\":\"D\",\"data\":\"" + data
                + "\",\"ad_url\":\"market://details?id=" + data + "\",\"rank\":\"" + rank + "\"}";
    }

    @Test
    public void themeListKeepsGoodEntries() throws Exception {
        ArrayList<ThemeInfo> out = new ArrayList<>();
        out.add(new ThemeInfo());
        // Without a "data" key the decoder returns false and the pre-filled entry stays.
        assertFalse(RemoteRawDecoder.decodeThemeListRaw(out, new JSONObject("{\"list\":[]}")));
        assertEquals(1, out.size()); // nothing decoded, nothing dropped

        JSONObject raw = new JSONObject("{\"data\":[" + theme("A", "p.a")
                + ",{\"title\":\"B\",\"package\":\"p.b\"}," + theme("C", "p.c") + "]}");
        // B has no smallpreview, so it is skipped and the result is false; a size of 2 rather than
        // 3 shows the earlier entry was cleared first.
        assertFalse(RemoteRawDecoder.decodeThemeListRaw(out, raw));
        assertEquals(2, out.size());
        assertEquals("http://x/A.png", out.get(0).mPreviewSUrl);
        assertEquals("p.c", out.get(1).mPkgName);
    }

    @Test
    public void suggestListRankAndMissingKey() throws Exception {
        ArrayList<RemotePkgInfo> out = new ArrayList<>();
        // True because both ads decode.
        assertTrue(RemoteRawDecoder.decodeRemoteListRaw(out,
                new JSONObject("{\"data\":[" + ad("p.a", "7") + "," + ad("p.b", "high") + "]}")));
        assertEquals(7, out.get(0).mRank);
        // A rank that is not a number, such as "high", decodes as 0.
        assertEquals(0, out.get(1).mRank);
        assertEquals("p.b", out.get(1).mData);
        assertEquals("market://details?id=p.b", out.get(1).mAdUrl);

        JSONObject noRank = new JSONObject(ad("p.c", "1"));
        noRank.remove("rank");
        // An ad without rank is dropped and makes the result false; the two ads from the previous
        // call are gone, leaving only p.d.
        assertFalse(RemoteRawDecoder.decodeRemoteListRaw(out,
                new JSONObject("{\"data\":[" + noRank + "," + ad("p.d", "2") + "]}")));
        assertEquals(1, out.size());
        assertEquals("p.d", out.get(0).mData);

        // With no "data" array the list keeps its one entry.
        assertFalse(RemoteRawDecoder.decodeRemoteListRaw(out, new JSONObject("{}")));
        assertEquals(1, out.size());
    }
}
