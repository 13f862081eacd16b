package sg.dalvadex.live.component.audience.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CallSettings;

/**
 * The member panel's audience list (as MultiAudienceAndFanRankDialog shows it, not compact): a first page fills
 * it, and a further page is appended after those rows, announced to the list as just the new rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudienceListFragmentTest {

    @Test
    public void aFurtherPageIsInsertedAfterTheRowsAlreadyListed() {
        // as MyApplication.onCreate does
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudienceListFragment fragment = AudienceListFragment.Factory.create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<String> inserted = new ArrayList<>();
        fragment.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        fragment.onMessages(users(101, 102, 103), false);
        fragment.onMessages(users(104, 105), true);

        assertEquals(5, fragment.adapter.getItemCount());
        assertEquals(104, fragment.adapter.getItems().get(3).sessionId);
        assertEquals(List.of("3+2"), inserted);
    }

    private static List<CallSettings> users(int... uids) {
        List<CallSettings> users = new ArrayList<>();
        for (int uid : uids) {
            CallSettings user = new CallSettings();
            user.sessionId = uid;
            users.add(user);
        }
        return users;
    }
}
