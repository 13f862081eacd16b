package sg.ixvalin.live.uicustom.layout.linewrap;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UILineWrapperCustomLayoutTest {
    @Test
    public void theSearchHistoryStaysInsideARowNarrowerThanTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Built as SearchHistoryBinder builds its row: the gx item, then one kz tag per keyword.
        View row = LayoutInflater.from(app).inflate(R.layout.gx, new FrameLayout(app), false);
        UILineWrapperCustomLayout history = row.findViewById(R.id.search_history_view);
        history.horizontalGapDp = 8;
        for (String keyword : new String[] {"lounge", "cafe"}) {
            View tag = NewResourceUtils.inflate(app, R.layout.kz, null);
            ((TextView) tag.findViewById(R.id.tv_search_history)).setText(keyword);
            history.addView(tag);
        }
        int width = app.getResources().getDisplayMetrics().widthPixels / 2;

        row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());

        assertTrue(history.getWidth() + " > " + width, history.getRight() <= width);
    }
}
