/*
 * Checks PageIndicator's dot layout with recording drawables: Dot keeps a copy of its bounds at
 * each draw, so after measure, layout and draw the test reads where every dot went. It covers
 * three pages at full size, six pages squeezed into the same 120 pixels, and measuring under
 * at-most limits, with the selected page drawn by its own drawable.
 */
package com.lantavel.common.uimodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The poster carousel's dots, sized to fit and evenly spaced. */
@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {

    /** A 16x16 dot that records where each draw puts it. */
    static class Dot extends ShapeDrawable {
        final List<Rect> drawn = new ArrayList<>();

        Dot() {
            setIntrinsicWidth(16);
            setIntrinsicHeight(16);
        }

        @Override
        public void draw(Canvas canvas) {
            // getBounds returns the drawable's own Rect, which later setBounds calls change in
            // place, so a copy is stored.
            drawn.add(new Rect(getBounds()));
        }
    }

    @Test
    public void dotsSizedAndSpaced() {
        PageIndicator indicator = new PageIndicator(RuntimeEnvironment.getApplication(), null);
        Dot normal = new Dot();
        Dot selected = new Dot();
        indicator.setIndicatorDrawable(normal, selected);
        indicator.setTotalPage(3);
        indicator.setCurrentPage(1);

        indicator.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(16, indicator.getMeasuredHeight()); // the dot's own height
        indicator.layout(0, 0, 120, 16);
        indicator.draw(new Canvas(Bitmap.createBitmap(120, 16, Bitmap.Config.ARGB_8888)));

        // Page 1 of 0..2 is current, so pages 0 and 2 use the normal dot and page 1 the selected
        // one; each list holds its dots in draw order.
        assertEquals(2, normal.drawn.size());
        assertEquals(1, selected.drawn.size());
        Rect first = normal.drawn.get(0);
        Rect middle = selected.drawn.get(0);
        Rect last = normal.drawn.get(1);
        assertEquals(16, first.width());
        assertEquals(16, middle.height());
        assertEquals(0, first.top);
        assertEquals(middle.left - first.left, last.left - middle.left);
        assertTrue(first.left >= 0 && middle.right <= last.left && last.right <= 120);

        // more pages than fit at full size: the dots shrink to the width they share
        normal.drawn.clear();
        indicator.setTotalPage(6);
        indicator.draw(new Canvas(Bitmap.createBitmap(120, 16, Bitmap.Config.ARGB_8888)));
        // Six pages in the same 120x16 box, drawn without a new measure: a 10-pixel dot with top
        // 3, which is (16 - 10) / 2, stays vertically centred.
        assertEquals(10, normal.drawn.get(0).width());
        assertEquals(3, normal.drawn.get(0).top);
        assertTrue(normal.drawn.get(normal.drawn.size() - 1).right <= 120);

        // a parent's at-most limits: the width offered, the dot's height cut to the limit
        indicator.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(10, MeasureSpec.AT_MOST));
        // The AndState getters include the state bits, so 120 and 10 also show that no too-small
        // flag was set.
        assertEquals(120, indicator.getMeasuredWidthAndState());
        assertEquals(10, indicator.getMeasuredHeightAndState());
    }
}
