package com.seldevik.bitool.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QMUIFloatLayoutTest {
    private static QMUIFloatLayout layoutWith(int... sizes) {
        QMUIFloatLayout layout = new QMUIFloatLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < sizes.length; i += 2) {
            layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(sizes[i], sizes[i + 1]));
        }
        return layout;
    }

    private static void measureAndLayout(QMUIFloatLayout layout, int width) {
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
    }

    @Test
    public void childrenWrapToANewLineWhenTheWidthRunsOut() {
        QMUIFloatLayout layout = layoutWith(40, 10, 50, 20, 30, 10);
        measureAndLayout(layout, 100);

        assertEquals(2, layout.lineCount);
        assertEquals(40, layout.getMeasuredHeight());
        View third = layout.getChildAt(2);
        assertEquals(0, third.getLeft());
        assertEquals(20, third.getTop());
        assertEquals(90, layout.lineWidths[0]);
    }

    @Test
    public void lineLimitCollapsesTheChildrenThatDoNotFit() {
        QMUIFloatLayout layout = layoutWith(40, 10, 50, 20, 30, 10);
        layout.maxLines = 1;
        measureAndLayout(layout, 100);

        assertEquals(1, layout.lineCount);
        assertEquals(2, layout.visibleChildCount);
        assertEquals(20, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(2).getWidth());
        assertEquals(50, layout.getChildAt(1).getWidth());
    }

    @Test
    public void aChildWiderThanTheLayoutStaysOnTheFirstLine() {
        QMUIFloatLayout layout = layoutWith(150, 10);
        measureAndLayout(layout, 100);

        assertEquals(1, layout.lineCount);
        assertEquals(10, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(0).getTop());
    }
}
