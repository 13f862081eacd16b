package sg.dalvadex.live.personal.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sg.dalvadex.live.home.HomeJobSteps.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.personal.second.relation.BaseRelationActivity;
import sg.dalvadex.live.personal.second.relation.PersonRelationPageParam;
import sg.dalvadex.live.relation.proto.PCS_AddFollowReq;
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes;
import sg.dalvadex.live.search.SearchActivity;

/**
 * The follow, fans and friend entries of personal pages against the stand-in, which counts them from
 * its follows (846877, and 847901 for the friends: users who follow each other). B and C follow the
 * user: the me tab's page shows 2 fans, no follow and no friend. The user follows B from a search
 * card; on the next start the page shows 1 follow and 1 friend, each entry at its width, the friend entry opens the friend
 * list (n1, listing B) and the fans entry the fans list (a93, listing B and C; 846365). B's page, from B's search row, shows B's own
 * counts: 1 fan, 1 follow, 1 friend. The me tab's page offers the publish button; B's page, opened from
 * the me tab's fans list, doesn't.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RelationCountsJobTest {
    private static final long PHONE = 6591282001L;
    private static final long PHONE_B = 6591282002L;

    @Test
    public void theEntriesCountTheFollowsAndOpenTheirLists() throws Exception {
        login(PHONE);
        int uid = DevServerSetup.server.uidOf(PHONE);
        DevServerSetup.Client b = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        DevServerSetup.Client c = new DevServerSetup.Client(DevServerSetup.server.host(), DevServerSetup.server.port());
        int uidB = loginOther(b, PHONE_B);
        follow(b, uidB, uid);
        follow(c, loginOther(c, 6591282003L), uid);

        // One's own page: B and C are fans; no follow, no friend.
        MainActivity main = start();
        tap(main.findViewById(R.id.rl_me));
        waitFor(() -> counts(main).equals(List.of("2", "0", "0")));
        List<String> labels = labels(main);
        assertTrue(labels.toString(), labels.get(0).startsWith("a7q") && labels.get(1).equals("a7r") && labels.get(2).equals("a7s"));

        // The user follows B from B's search card.
        tap(main.findViewById(R.id.rl_home));
        tap(main.findViewById(R.id.iv_search));
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_text)).setText(String.valueOf(PHONE_B));
        tap(search.findViewById(R.id.search_button));
        View results = search.findViewById(R.id.fragment_container);
        waitFor(() -> shownTexts(results, R.id.tv_name).equals(List.of(String.valueOf(PHONE_B))));
        tap(tappable(results, R.id.tv_name, String.valueOf(PHONE_B)).findViewById(R.id.btn_follow));
        waitFor(() -> DevServerSetup.server.social().follows(uid, uidB));

        // B's page, from B's row: B has the user as fan, follow and friend.
        tap(tappable(results, R.id.tv_name, String.valueOf(PHONE_B)));
        PersonalNewActivity pageB = open(PersonalNewActivity.class);
        waitFor(() -> counts(pageB).equals(List.of("1", "1", "1")));
        search.finish();

        // The next start: the own page counts the follow and the friend; the entries open their lists.
        MainActivity again = start();
        tap(again.findViewById(R.id.rl_me));
        waitFor(() -> counts(again).equals(List.of("2", "1", "1")));
        // Each entry shows at its own width (88 dp), not squeezed beside the title.
        float dp = again.getResources().getDisplayMetrics().density;
        assertTrue(IntStream.of(R.id.item_relation_fans, R.id.item_relation_follow, R.id.item_relation_friend)
                .allMatch(id -> again.findViewById(id).isShown() && again.findViewById(id).getWidth() >= 80 * dp));
        tap(again.findViewById(R.id.item_relation_friend));
        assertList(3, uid, "n1", List.of(String.valueOf(PHONE_B)));
        tap(again.findViewById(R.id.item_relation_fans));
        assertList(2, uid, "a93", List.of(String.valueOf(PHONE_B), "6591282003"));

        // The publish button is one's own: the me tab's page shows it, B's page from the fans list doesn't.
        assertTrue(again.findViewById(R.id.tv_publish_post).isShown());
        tap(again.findViewById(R.id.item_relation_fans));
        View fans = open(BaseRelationActivity.class).getWindow().getDecorView();
        waitFor(() -> shownTexts(fans, R.id.person_relation_nick).contains(String.valueOf(PHONE_B)));
        tap(tappable(fans, R.id.person_relation_nick, String.valueOf(PHONE_B)));
        PersonalNewActivity fromFans = open(PersonalNewActivity.class);
        PersonFragment person = (PersonFragment) fromFans.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(uidB, person.getLaunch().getUserInfoStruct().getUid());
        assertFalse(fromFans.findViewById(R.id.tv_publish_post).isShown());
    }

    /** The relation list the app opened: its page type and user, the title it shows and the names it lists. */
    private static void assertList(int option, int uid, String title, List<String> names) throws InterruptedException {
        BaseRelationActivity list = open(BaseRelationActivity.class);
        PersonRelationPageParam param = list.getIntent().getParcelableExtra("key_person_relation_option");
        assertEquals(option, param.getOption());
        assertEquals(uid, param.getUid());
        assertEquals(title, ((TextView) list.findViewById(R.id.relation_act_title)).getText().toString());
        for (int i = 0; i < 100 && !Set.copyOf(shownTexts(list.getWindow().getDecorView(), R.id.person_relation_nick)).equals(Set.copyOf(names)); i++) {
            pass(100);
        }
        assertEquals(Set.copyOf(names), Set.copyOf(shownTexts(list.getWindow().getDecorView(), R.id.person_relation_nick)));
        list.finish();
    }

    /** The numbers the fans, follow and friend entries show. */
    private static List<String> counts(Activity screen) {
        return List.of(text(screen, R.id.item_relation_fans, R.id.item_person_count), text(screen, R.id.item_relation_follow, R.id.item_person_count),
                text(screen, R.id.item_relation_friend, R.id.item_person_count));
    }

    private static List<String> labels(Activity screen) {
        return List.of(text(screen, R.id.item_relation_fans, R.id.item_person_type), text(screen, R.id.item_relation_follow, R.id.item_person_type),
                text(screen, R.id.item_relation_friend, R.id.item_person_type));
    }

    private static String text(Activity screen, int entry, int part) {
        return ((TextView) screen.findViewById(entry).findViewById(part)).getText().toString();
    }

    /** Another user follows the peer on its own connection. */
    private static void follow(DevServerSetup.Client client, int uid, int peer) throws Exception {
        PCS_AddFollowReq req = new PCS_AddFollowReq();
        req.appId = 126;
        req.seqId = 11;
        req.myUid = uid;
        req.peerUids.add(peer);
        client.send(PCS_AddFollowReq.URI, req);
        assertEquals(PCS_AddFollowRes.RES_CODE_SUC, client.receive(PCS_AddFollowRes.URI, new PCS_AddFollowRes()).resCode);
    }
}
