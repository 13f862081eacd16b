package sg.dalvadex.live.imchat.video;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResizeableFrameLayoutTest {
    @Test
    public void aMiddleFingerLiftedFromThreeLeavesAPinchOfTheOtherTwo() {
        Application app = RuntimeEnvironment.getApplication();
        ResizeableFrameLayout layout = new ResizeableFrameLayout(app, null);
        layout.zoomTarget = new View(app);
        layout.enabled = true;
        new FrameLayout(app).addView(layout);

        layout.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100, 100));
        layout.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100, 1, 200, 200));
        layout.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100, 1, 200, 200, 2, 300, 300));
        // The middle finger (id 1) lifts; the first and the third stay and spread apart.
        layout.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100, 1, 200, 200, 2, 300, 300));
        layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 100, 100, 2, 500, 500));

        assertTrue(layout.zoomTarget.getScaleX() > 1.5f);
    }

    /** An event with the given pointers, each as id, x, y. */
    private static MotionEvent event(int action, int... pointers) {
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[3 * i + 1];
            coords[i].y = pointers[3 * i + 2];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
