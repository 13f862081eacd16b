package sg.dalvadex.live.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpannedGridLayoutManagerTest {

    /** A two-column grid of square cells with a single item lays that item out in the first cell. */
    @Test
    public void aLoneItemIsLaidOut() {
        Application app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.spannedGridLayoutManager_a1, "1:1")
                .addAttribute(R.attr.spannedGridLayoutManager_a2, "2")
                .build();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new SpannedGridLayoutManager(app, attrs, 0, 0));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        assertEquals(1, list.getChildCount());
        assertEquals(200, list.getChildAt(0).getWidth());
        assertEquals(200, list.getChildAt(0).getHeight());
    }
}
