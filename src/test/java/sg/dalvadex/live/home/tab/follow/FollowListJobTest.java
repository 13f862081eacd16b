package sg.dalvadex.live.home.tab.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static sg.dalvadex.live.home.HomeJobSteps.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.RoomChatJobTest;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;
import sg.dalvadex.live.search.SearchActivity;

/**
 * The follow page from the home header against the stand-in: before any follow it lists nothing
 * and shows its empty state; the user follows B and C from a search's user cards (845341; each
 * card's follow button is a sized control that turns from "follow" to "followed" in another colour), and the
 * follow page (947229) then lists their live rooms, not D's. A second tap on B's card in a new
 * search unfollows B (845853, toast ah4), and the follow page then lists C's room alone; a row
 * enters its room. Back from it keeps the room; the home's room tab then lists the rooms (its pull
 * prefetches their media servers, 12488, which has no answer), C's row enters the room again and
 * its chat line reaches C.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class FollowListJobTest {
    private static final String PREFIX = "65912810";
    private static final long ROOM_C = 7701202L;

    @Test
    public void theFollowPageListsTheFollowedUsersLiveRooms() throws Exception {
        login(6591281001L);
        DevServerSetup.Client b = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        DevServerSetup.Client c = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        DevServerSetup.Client d = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        openRoom(b, loginOther(b, 6591281002L), 7701201L, "bob's lounge", "[]");
        openRoom(c, loginOther(c, 6591281003L), ROOM_C, "cafe", "[]");
        openRoom(d, loginOther(d, 6591289004L), 7701203L, "den", "[]");
        MainActivity main = start();

        // No follow yet: the follow page shows its empty state.
        tap(main.findViewById(R.id.iv_follow));
        FollowLiveActivity none = open(FollowLiveActivity.class);
        waitFor(() -> none.findViewById(R.id.empty_view).isShown());
        assertTrue(shownTexts(none.getWindow().getDecorView(), R.id.room_card_title).isEmpty());
        none.finish();

        // B and C are followed from their search cards.
        tap(main.findViewById(R.id.iv_search));
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_text)).setText(PREFIX);
        tap(search.findViewById(R.id.search_button));
        View page = search.findViewById(R.id.fragment_container);
        waitFor(() -> shownTexts(page, R.id.tv_name).size() == 3);
        for (String phone : List.of(PREFIX + "02", PREFIX + "03")) {
            TextView button = tappable(page, R.id.tv_name, phone).findViewById(R.id.btn_follow);
            // A control a user can tap, saying "follow" (a9_) in its colour, then "followed" (a9b) in another.
            assertTrue(button.getWidth() >= 48 && button.getHeight() >= 24);
            assertEquals("a9_", button.getText().toString());
            int followColour = button.getCurrentTextColor();
            tap(button);
            waitFor(() -> "a9b".equals(followButton(page, phone).getText().toString()));
            assertNotEquals(followColour, followButton(page, phone).getCurrentTextColor());
        }
        waitFor(() -> DevServerSetup.server.social().follows(DevServerSetup.server.uidOf(6591281001L), DevServerSetup.server.uidOf(6591281003L)));
        search.finish();

        tap(main.findViewById(R.id.iv_follow));
        FollowLiveActivity follow = open(FollowLiveActivity.class);
        View list = follow.findViewById(R.id.followLiveFragmentHolder);
        waitFor(() -> shownTexts(list, R.id.room_card_title).size() == 2);
        assertEquals(Set.of("bob's lounge", "cafe"), Set.copyOf(shownTexts(list, R.id.room_card_title)));
        follow.finish();

        // A second tap on B's card, now "followed", unfollows B (toast ah4); the follow page then lists C's room alone.
        tap(main.findViewById(R.id.iv_search));
        SearchActivity again = open(SearchActivity.class);
        ((EditText) again.findViewById(R.id.edit_text)).setText(PREFIX);
        tap(again.findViewById(R.id.search_button));
        View results = again.findViewById(R.id.fragment_container);
        waitFor(() -> shownTexts(results, R.id.tv_name).size() == 3);
        assertEquals("a9b", followButton(results, PREFIX + "02").getText().toString());
        tap(followButton(results, PREFIX + "02"));
        waitFor(() -> "a9_".equals(followButton(results, PREFIX + "02").getText().toString()));
        assertEquals("ah4", ShadowToast.getTextOfLatestToast());
        assertFalse(DevServerSetup.server.social().follows(DevServerSetup.server.uidOf(6591281001L), DevServerSetup.server.uidOf(6591281002L)));
        again.finish();

        tap(main.findViewById(R.id.iv_follow));
        FollowLiveActivity after = open(FollowLiveActivity.class);
        View rooms = after.findViewById(R.id.followLiveFragmentHolder);
        waitFor(() -> List.of("cafe").equals(shownTexts(rooms, R.id.room_card_title)));
        tap(tappable(rooms, R.id.room_card_title, "cafe"));
        Intent cafe = started(LiveVideoAudienceActivity.class);
        assertEquals(ROOM_C, cafe.getLongExtra("extra_live_video_id", 0));

        // In C's room, Back leaves its screen and keeps the room; the home's room tab then lists the rooms (its pull
        // prefetches their media servers, a request with no answer), C's row enters the room again, and its chat
        // button sends a line that reaches C.
        LiveVideoAudienceActivity inRoom = Robolectric.buildActivity(LiveVideoAudienceActivity.class, cafe).setup().get();
        waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
        // The user stays a few minutes (a list's pull prefetches the media servers of rooms not asked for in the
        // last 2 minutes).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        pass(2000);
        inRoom.onBackPressed();
        pass(300);
        assertTrue(inRoom.isFinishing());
        assertEquals(4, RoomHelper.INSTANCE.getSessionState().roomState());
        tap(main.findViewById(R.id.rl_room));
        RecyclerView tab = main.findViewById(R.id.rv_room);
        waitFor(() -> texts(tab, R.id.room_title_text).contains("cafe"));
        pass(1000);
        tap(row(tab, R.id.room_title_text, "cafe"));
        LiveVideoAudienceActivity reentered = open(LiveVideoAudienceActivity.class);
        waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
        pass(2000);
        tap(RoomChatJobTest.chatButton(reentered));
        RoomChatJobTest.type(reentered, "back in the cafe");
        PChatRoomBroadcastReq line = c.receive(PChatRoomBroadcastReq.URI, new PChatRoomBroadcastReq());
        assertEquals(ROOM_C, line.roomId);
        assertTrue(new String(line.payload, StandardCharsets.UTF_8).contains("back in the cafe"));
    }

    /** The follow button on the user card that shows this name. */
    private static TextView followButton(View page, String name) {
        return tappable(page, R.id.tv_name, name).findViewById(R.id.btn_follow);
    }
}
