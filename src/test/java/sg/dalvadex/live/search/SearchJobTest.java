package sg.dalvadex.live.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sg.dalvadex.live.home.HomeJobSteps.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.personal.primary.PersonalNewActivity;
import sg.dalvadex.live.personal.primary.PersonalNewLaunch;

/**
 * A user searches from the home page's search icon against the stand-in: an empty keyword shows the
 * empty result page; "lounge" finds B's room (not C's "cafe") and its row enters it; B's number
 * finds B, whose row opens B's personal page; the search home lists both keywords in its history
 * and a tap on "lounge" searches it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class SearchJobTest {
    private static final long PHONE_B = 6591271002L;
    private static final long ROOM_B = 7701101L;

    @Test
    public void aKeywordFindsUsersAndRoomsAndStaysInTheHistory() throws Exception {
        login(6591271001L);
        DevServerSetup.Client b = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        DevServerSetup.Client c = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        int uidB = loginOther(b, PHONE_B);
        openRoom(b, uidB, ROOM_B, "bob's lounge", "[]");
        openRoom(c, loginOther(c, 6591279003L), 7701102L, "cafe", "[]");
        MainActivity main = start();
        tap(main.findViewById(R.id.iv_search));
        SearchActivity search = open(SearchActivity.class);

        // An empty keyword: the result page shows its empty state and lists nothing.
        search(search, "");
        View page = search.findViewById(R.id.fragment_container);
        waitFor(() -> page.findViewById(R.id.view_empty) != null && page.findViewById(R.id.view_empty).isShown());

        search(search, "lounge");
        waitFor(() -> shownTexts(page, R.id.room_card_title).equals(List.of("bob's lounge")));
        assertFalse(page.findViewById(R.id.view_empty).isShown());
        tap(tappable(page, R.id.room_card_title, "bob's lounge"));
        assertEquals(ROOM_B, started(LiveVideoAudienceActivity.class).getLongExtra("extra_live_video_id", 0));

        search(search, String.valueOf(PHONE_B));
        waitFor(() -> shownTexts(page, R.id.tv_name).equals(List.of(String.valueOf(PHONE_B))));
        tap(tappable(page, R.id.tv_name, String.valueOf(PHONE_B)));
        Intent personal = started(PersonalNewActivity.class);
        assertEquals(uidB, ((PersonalNewLaunch) personal.getParcelableExtra("key_personal_act_user")).getUserInfoStruct().getUid());

        // The search home, opened again, holds both keywords; a tap on one searches it again.
        search.finish();
        tap(main.findViewById(R.id.iv_search));
        SearchActivity again = open(SearchActivity.class);
        View home = again.findViewById(R.id.fragment_container);
        waitFor(() -> shownTexts(home, R.id.tv_search_history).equals(List.of(String.valueOf(PHONE_B), "lounge")));
        tap(tappable(home, R.id.tv_search_history, "lounge"));
        waitFor(() -> shownTexts(home, R.id.room_card_title).equals(List.of("bob's lounge")));
        assertEquals("lounge", ((EditText) again.findViewById(R.id.edit_text)).getText().toString());
    }

    /** Types the keyword into the search field and taps the search button. */
    private static void search(SearchActivity search, String keyword) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edit_text)).setText(keyword);
        tap(search.findViewById(R.id.search_button));
    }
}
