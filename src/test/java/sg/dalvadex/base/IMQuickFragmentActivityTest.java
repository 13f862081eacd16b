package sg.dalvadex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screen that hosts one fragment by class name (the chat menu's report row opens it so): the
 * fragment shows with its arguments, and still shows once the screen is recreated, as on a
 * rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class IMQuickFragmentActivityTest {

    /** A hosted fragment that shows its "text" argument. */
    public static class TextFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(requireArguments().getString("text"));
            return view;
        }
    }

    @Test
    public void theHostedFragmentStillShowsWhenTheScreenIsRecreated() {
        Bundle args = new Bundle();
        args.putString("text", "report 1001");
        // The extras TimelineMenuListener puts on the intent for its report row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMQuickFragmentActivity.class)
                .putExtra("activity_bundle_key", args)
                .putExtra("activity_container_id_key", 0)
                .putExtra("class_name", TextFragment.class.getName());
        ActivityController<IMQuickFragmentActivity> screen = Robolectric.buildActivity(IMQuickFragmentActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("report 1001", shownText(screen.get()));

        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("report 1001", shownText(screen.get()));
    }

    private static String shownText(IMQuickFragmentActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName());
        assertNotNull(fragment);
        assertNotNull(fragment.getView());
        assertTrue(fragment.getView().isShown());
        return ((TextView) fragment.getView()).getText().toString();
    }
}
