/*
 * Nothing here asserts: the outcome is read from the printed listing and the saved screenshot.
 * Output comes from the live views, meaning the carousel's list read by reflection, the grid's
 * adapter items and the latest shadow dialog. Native graphics mode is what lets the final draw put
 * real pixels into the bitmap.
 */
package com.lantavel.themestudio.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import themeserver.ThemeServer;

/**
 * The app's start under Robolectric, its host: starts the theme server stand-in, launches the
 * manifest's launcher activity, waits for page 1 of the themes, prints the screen and saves a
 * screenshot to target/start-screen.png. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final long WAIT_MS = 20000;

    @Test
    public void start() throws Exception {
        ThemeServer server = ThemeServer.start();
        try {
            Activity activity = AppLauncher.launch().get();
            AdapterView<?> grid = activity.findViewById(R.id.remote_theme_list);
            // The wait's result is not checked, so after a timeout the listing below shows
            // whatever had loaded by then.
            AppLauncher.waitFor(() -> grid.getCount() > 0, WAIT_MS);
            // lets the install hint come up and the image loads that page 1 started finish
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // idleFor only moves the looper's simulated clock; the real sleep gives work on other
            // threads wall time, and the idle after it runs what they posted back.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getName() + ")");
            System.out.println("Posters:");
            for (RemotePkgInfo poster : posters(activity.findViewById(R.id.remote_suggest_poster))) {
                System.out.println("  " + poster.mImgUrl + " -> " + poster.mData);
            }
            System.out.println("Themes in the grid:");
            for (int i = 0; i < grid.getCount(); i++) {
                ThemeInfo theme = (ThemeInfo) grid.getItemAtPosition(i);
                System.out.println("  " + theme.mName + " (" + theme.mPkgName + ")");
            }
            // getLatestDialog is null when no dialog was shown in this run, and it still returns
            // one that was dismissed, hence both checks.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog open:");
                printTexts(dialog.getWindow().getDecorView());
            }
            saveScreenshot(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<RemotePkgInfo> posters(View suggestPoster) throws Exception {
        // getDeclaredField looks only at the view's own runtime class, not its superclasses, so
        // the carousel class itself must declare mListData.
        Field field = suggestPoster.getClass().getDeclaredField("mListData");
        field.setAccessible(true);
        return (List<RemotePkgInfo>) field.get(suggestPoster);
    }

    /**
     * Depth-first walk that prints every TextView, buttons included since they extend it; other
     * leaf views are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
