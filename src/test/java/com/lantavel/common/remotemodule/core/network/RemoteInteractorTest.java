/*
 * Exercises RemoteInteractor, obtained per context through getInstance, against a local
 * ThemeServer started once for the whole class. Each test registers Heard listeners, posts
 * requests and polls with AppLauncher.waitFor until the expected number of entries has arrived.
 * Heard records answers and errors by url in one map and cache reads in another. Releasing the
 * interactor after each test, and the restart helper's release-then-getInstance pair, is what the
 * cache-size test relies on to run the start-up check on its files.
 */
package com.lantavel.common.remotemodule.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.themestudio.common.AppLauncher;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import themeserver.ThemeServer;

/** Answers by url to every listener, the JSON file cache and its size limit. */
@RunWith(RobolectricTestRunner.class)
public class RemoteInteractorTest {

    /**
     * Upper bound in milliseconds for each waitFor poll; a poll that times out returns false and
     * fails the assertTrue around it.
     */
    private static final long WAIT_MS = 15000;
    private static ThemeServer sServer;
    /**
     * Robolectric's application context, the key every getInstance call here uses.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ThemeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void release() {
        RemoteInteractor.getInstance(mContext).release();
    }

    /** What one listener hears, by url. */
    static class Heard implements RemoteInteractor.RemoteResponseListener {
        /**
         * Successful responses and errors share this map, keyed by url, so a test counts both
         * together, as in the six-entry wait.
         */
        final Map<String, Object> answers = new HashMap<>();
        /**
         * A cache read for a url with nothing stored is put here with a null value; HashMap still
         * counts it, which is why cachedJsonReadBack waits for two entries and then reads null for
         * the miss.
         */
        final Map<String, Object> cached = new HashMap<>();

        @Override
        public void onResponse(String url, Object response) {
            answers.put(url, response);
        }

        @Override
        public void onCacheResponse(String url, Object response) {
            cached.put(url, response);
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            answers.put(url, error);
        }
    }

    private Heard listen() {
        Heard heard = new Heard();
        RemoteInteractor.getInstance(mContext).addListener(heard);
        return heard;
    }

    @Test
    public void themePageReachesEveryListenerAndDecodes() throws Exception {
        RemoteInteractor interactor = RemoteInteractor.getInstance(mContext);
        Heard once = new Heard() { // a one-shot listener that leaves on its answer
            @Override
            public void onResponse(String url, Object response) {
                super.onResponse(url, response);
                // Removing itself while an answer is being delivered must not stop first and
                // second from getting the same answer.
                interactor.removeListener(this);
            }
        };
        interactor.addListener(once);
        Heard first = listen();
        Heard second = listen();
        // Page 1 with nine themes per page.
        String url = RemoteUrlFactory.assembleGetThemeListUrl("kbtheme", 1, 9);
        interactor.postGetJsonObjectRequest(url, true, true);

        // Waits only on second; the equality checks that follow require once and first to hold the
        // same answer by then.
        assertTrue(AppLauncher.waitFor(() -> second.answers.containsKey(url), WAIT_MS));
        assertEquals(once.answers.get(url), second.answers.get(url));
        assertEquals(first.answers.get(url), second.answers.get(url));
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        // The decoder must report success on the served page, which yields nine themes, the first
        // named Aurora Theme.
        assertTrue(RemoteRawDecoder.decodeThemeListRaw(themes, (JSONObject) first.answers.get(url)));
        assertEquals(9, themes.size());
        assertEquals("Aurora Theme", themes.get(0).mName);
    }

    @Test
    public void stringArrayAndFailedRequestsAnsweredByUrl() throws Exception {
        Heard first = listen();
        Heard second = listen();
        String ads = RemoteUrlFactory.assembleGetAdsListUrl("kbtheme"); // page 1 of 30
        String themes = RemoteUrlFactory.assembleGetThemeListUrl("kbtheme", 2, 9);
        String missing = "http://apis.remote-service.example/v2/none";
        RemoteInteractor interactor = RemoteInteractor.getInstance(mContext);
        interactor.postGetStringRequest(ads);
        interactor.postGetJsonArrayRequest(themes); // the service answers an object, not an array
        // The same host with an unknown path; the server answers 404, which arrives as a
        // VolleyError.
        interactor.postGetJsonObjectRequest(missing);

        // Three urls heard by two listeners give six entries once every answer, the two errors
        // included, has arrived.
        assertTrue(AppLauncher.waitFor(() -> first.answers.size() + second.answers.size() == 6, WAIT_MS));
        assertTrue(((String) second.answers.get(ads)).contains("poster4.png"));
        assertTrue(second.answers.get(themes) instanceof ParseError);
        // The error's networkResponse carries the HTTP status the server sent.
        assertEquals(404, ((VolleyError) first.answers.get(missing)).networkResponse.statusCode);
    }

    @Test
    public void cachedJsonReadBack() throws Exception {
        Heard heard = listen();
        String url = RemoteUrlFactory.assembleGetThemeListUrl("kbtheme", 1, 9);
        String never = RemoteUrlFactory.assembleGetThemeListUrl("kbtheme", 7, 9);
        JSONObject json = new JSONObject("{\"data\":[{\"title\":\"Aurora\",\"package\":\"p\"}]}");
        RemoteInteractor interactor = RemoteInteractor.getInstance(mContext);
        // Stores json under url, then reads it back for url and for never, a page that was never
        // stored.
        interactor.postCacheJson(url, json);
        interactor.postGetCacheJson(url);
        interactor.postGetCacheJson(never);

        // One entry per read, the miss included.
        assertTrue(AppLauncher.waitFor(() -> heard.cached.size() == 2, WAIT_MS));
        assertEquals(json.toString(), heard.cached.get(url).toString());
        assertNull(heard.cached.get(never));
        // Cache reads go only through onCacheResponse; onResponse is never called for them.
        assertTrue(heard.answers.isEmpty());
    }

    @Test
    public void oversizedCacheFolderEmptiedOnStart() throws Exception {
        // The cache folder lives under the app's cache directory at CACHE_PATH.
        File dir = new File(mContext.getCacheDir(), RemoteInteractor.CACHE_PATH);
        // Exactly CACHE_SIZE bytes survive the restart, leaving file a and the nested folder; one
        // byte more empties the folder, nested folder included, so the size counts nested files
        // and only a total above the limit triggers the wipe.
        restartWithCache(dir, RemoteInteractor.CACHE_SIZE);
        assertEquals(2, dir.list().length); // at the limit: kept
        restartWithCache(dir, RemoteInteractor.CACHE_SIZE + 1);
        assertEquals(0, dir.list().length);
    }

    /** Fills the cache folder with total bytes, half in a nested folder, then starts afresh. */
    private void restartWithCache(File dir, long total) throws Exception {
        // Releases first so the getInstance at the end runs the start-up check on the files
        // written here.
        RemoteInteractor.getInstance(mContext).release();
        File nested = new File(dir, "nested");
        // The nested folder may be left from the previous call, so either it already exists or it
        // is created.
        assertTrue(nested.isDirectory() || nested.mkdirs());
        try (RandomAccessFile a = new RandomAccessFile(new File(dir, "a"), "rw");
                RandomAccessFile b = new RandomAccessFile(new File(nested, "b"), "rw")) {
            // total / 2 and total - total / 2 keep the sum exact for odd totals: 5 splits into 2
            // and 3.
            a.setLength(total / 2);
            b.setLength(total - total / 2);
        }
        // The return value is unused; creating the instance is what triggers the size check.
        RemoteInteractor.getInstance(mContext);
    }
}
