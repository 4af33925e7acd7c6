/*
 * Exercises TipManager, one instance per context, against a host view at (50, 30) sized 100x40 in
 * a FrameLayout. Tips appear as children of the parent's overlay, so each test reads their count
 * and bounds there. The first test covers placement, duplicate names, click removal and the
 * listener. The second follows needTip across a release and a bumped version code. Every test
 * releases the instance before and after, so no remembered state carries over.
 */
package com.lantavel.common.uimodule.tipmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The tip badge over its host view and when it shows again. */
@RunWith(RobolectricTestRunner.class)
public class TipManagerTest {

    private Activity mActivity;
    private FrameLayout mParent;
    private View mHost;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        TipManager.getInstance(mActivity).release(); // one left by an earlier test class
        mParent = new FrameLayout(mActivity);
        mHost = new View(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 40);
        lp.leftMargin = 50;
        lp.topMargin = 30;
        mParent.addView(mHost, lp);
        mActivity.setContentView(mParent);
        // Runs the pending layout pass so the host has its bounds before any tip is placed against
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TipManager.getInstance(mActivity).release();
    }

    private static ShapeDrawable badge() {
        ShapeDrawable dr = new ShapeDrawable();
        dr.setIntrinsicWidth(16);
        dr.setIntrinsicHeight(12);
        return dr;
    }

    private ViewGroup overlay() {
        // getOverlayView is not public API, so reflection is used to reach the view group that
        // holds the tips.
        return ReflectionHelpers.callInstanceMethod(mParent.getOverlay(), "getOverlayView");
    }

    private void add(TipManager tips, String name, boolean tipWhenUpdate, String online) {
        tips.addTipView(mActivity, mHost, name, tipWhenUpdate, badge(), online);
    }

    @Test
    public void badgeOverHostRemovedOnClickAndRemembered() {
        TipManager tips = TipManager.getInstance(mActivity);
        List<String> heard = new ArrayList<>();
        tips.addTipStateChangeListener((name, isAdd) -> heard.add(name + (isAdd ? "+" : "-")));

        add(tips, "gift", false, null);
        add(tips, "gift", false, null); // a name already in use: ignored
        assertEquals(1, overlay().getChildCount());
        View tip = overlay().getChildAt(0);
        assertTrue(tip instanceof LayoutTipView);
        // The 16x12 badge sits at the host's top-right corner: the host's right is 50 + 100 = 150,
        // so left is 150 - 16 = 134, and bottom is 30 + 12 = 42.
        assertEquals(new Rect(134, 30, 150, 42),
                new Rect(tip.getLeft(), tip.getTop(), tip.getRight(), tip.getBottom()));

        ((FrameLayout.LayoutParams) mHost.getLayoutParams()).leftMargin = 10; // the host moves
        mHost.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // With the margin at 10 the host's right edge becomes 110, and the tip follows it after
        // the new layout.
        assertEquals(110, tip.getRight());

        tips.clickTipView("gift");
        assertEquals(0, overlay().getChildCount());
        // One add despite the duplicate name, and one removal from the click.
        assertEquals(List.of("gift+", "gift-"), heard);
        add(tips, "gift", false, null); // clicked: not shown again
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void showsAgainAfterVersionUpdateOrOnlineChange() {
        TipManager tips = TipManager.getInstance(mActivity);
        assertTrue(tips.needTip("a", false)); // first time
        add(tips, "a", true, null);
        tips.clickTipView("a");
        add(tips, "b", false, "v1");
        tips.clickTipView("b");
        add(tips, "c", false, null);
        tips.removeTipView("c"); // removed, not clicked: not remembered

        // 'a' was clicked with tipWhenUpdate set, 'b' was clicked under online value v1 so only
        // another value brings it back, and 'c' was only removed.
        assertFalse(tips.needTip("a", true));
        assertFalse(tips.needTip("b", false, "v1"));
        assertTrue(tips.needTip("b", false, "v2"));
        assertTrue(tips.needTip("c", false));

        // Dropping the instance makes the next getInstance build a fresh one that reads the bumped
        // version.
        tips.release();
        PackageInfo info = shadowOf(mActivity.getPackageManager())
                .getInternalMutablePackageInfo(mActivity.getPackageName());
        info.versionCode = info.versionCode + 1;
        // Both the int field and the long version code are set, so the bump shows however the
        // version is read.
        info.setLongVersionCode(info.versionCode);
        tips = TipManager.getInstance(mActivity);

        // After the update a tip asked for with tipWhenUpdate comes back, while the same name
        // without it, and 'b' under the same online value, stay hidden.
        assertTrue(tips.needTip("a", true));
        assertFalse(tips.needTip("a", false));
        assertFalse(tips.needTip("b", false, "v1"));
        add(tips, "a", true, null);
        assertEquals(1, overlay().getChildCount());
        tips.clickTipView("a");
        assertFalse(tips.needTip("a", true)); // clicked again at the new version
    }
}
