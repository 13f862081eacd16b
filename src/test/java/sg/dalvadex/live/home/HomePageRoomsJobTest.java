package sg.dalvadex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sg.dalvadex.live.home.HomeJobSteps.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceHelper;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.search.SearchActivity;

/**
 * The home page and the search home against the stand-in: two other users open voice rooms (one
 * named and tagged "music"); the home page's tag cards show the rooms' tag (972829), the search
 * home lists both rooms (2349961) and a row's tap enters that room; once both rooms close, the
 * search home shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class HomePageRoomsJobTest {
    private static final long PHONE_B = 6591251002L;
    private static final long PHONE_C = 6591251003L;
    private static final long ROOM_C = 7700902L;

    @Test
    public void theHomePageShowsTheRoomsTagsAndTheSearchHomeItsRooms() throws Exception {
        login(6591251001L);
        DevServerSetup.Client b = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        DevServerSetup.Client c = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        openRoom(b, loginOther(b, PHONE_B), 7700901L, "bob's lounge", "[\"music\"]");
        openRoom(c, loginOther(c, PHONE_C), ROOM_C, null, null);

        MainActivity main = start();
        RecyclerView cards = main.findViewById(R.id.rv_card);
        waitFor(() -> texts(cards, R.id.title_view).contains("music"));

        tap(main.findViewById(R.id.iv_search));
        SearchActivity search = open(SearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        waitFor(() -> texts(rows, R.id.room_card_title).size() == 2);
        String roomC = ResourceHelper.getFormattedString(R.string.q5, String.valueOf(PHONE_C));
        assertEquals(Set.of("bob's lounge", roomC), Set.copyOf(texts(rows, R.id.room_card_title)));

        tap(row(rows, R.id.room_card_title, roomC));
        Intent entered = started(LiveVideoAudienceActivity.class);
        assertEquals(ROOM_C, entered.getLongExtra("extra_live_video_id", 0));

        // Both owners leave: the search home, opened again from the home page, lists nothing.
        b.close();
        c.close();
        pass(500);
        search.finish();
        tap(main.findViewById(R.id.iv_search));
        SearchActivity again = open(SearchActivity.class);
        View empty = again.findViewById(R.id.view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        List<String> none = texts(again.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view), R.id.room_card_title);
        assertTrue(none.toString(), none.isEmpty());
    }
}
