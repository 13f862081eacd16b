package sg.dalvadex.live.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RankPagerAdapter;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.common.lazyload.LazyLoadComponent;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftReqV2;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftResV2;
import sg.dalvadex.live.ranking.home.HomeRankActivity;
import sg.dalvadex.live.ranking.room.RegionRankFragment;
import sg.dalvadex.live.ranking.room.RoomContributionRankDialog;
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment;
import sg.dalvadex.live.ranking.room.RegionRankPagerAdapter;
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * Rankings against the stand-in. Before any gift, the ranking screen opened from the me page's ranking row shows no
 * rows. In a room that user B owns, user C sends B a car (500) and B sends C two roses (2 x 10), over the stand-in's
 * gift request (522220). The room's rank entry (360687) shows; its tap opens the region rank dialog, whose room tab
 * ranks B's room and whose wealth tab ranks the senders, C then B (360175). The room's contribution entry, beside
 * it and of its size, opens the contribution dialog, whose day, week and month tabs each rank the room's senders (its record bar: none the month before),
 * C then B (4101661). The ranking screen opened again from the
 * me page shows the senders on its wealth tab and the receivers, B then C, on its receivers tab; that page's record bar
 * reloads its list for the current period and, tapped again, for the record list it opened on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RankingJobTest {
    private static final long PHONE = 6591238201L;
    private static final long PHONE_B = 6591238202L;
    private static final long PHONE_C = 6591238203L;
    private static final long ROOM = 7700481L;
    private static final String B = String.valueOf(PHONE_B);
    private static final String C = String.valueOf(PHONE_C);

    @Test
    public void theRankingsShowWhoSentAndReceivedGifts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        server.addGift(1001, (short) 3, "rose", "http://127.0.0.1/rose.png", 10);
        server.addGift(1002, (short) 1, "car", "http://127.0.0.1/car.png", 500);
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();

        // No gift yet: the ranking screen's wealth tab has no rows.
        HomeRankActivity ranking = openRanking(main);
        tap(ranking.binding.tabLayout.getTabAt(1).view);
        waitFor(() -> rows(ranking.getWindow().getDecorView(), () -> ranking.pagerAdapter).isEmpty());

        try (DevServerSetup.Client b = client(server, PHONE_B); DevServerSetup.Client c = client(server, PHONE_C)) {
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            c.join(ROOM, 0, 5);
            LiveVideoAudienceActivity audience = enter(main, ROOM, server.uidOf(PHONE_B));
            waitFor(RoomHelper.INSTANCE.getSessionState()::isEnterRoomProcessJoinMediaGroupSuccess);
            gift(c, server.uidOf(PHONE_B), 1002, 1);
            gift(b, server.uidOf(PHONE_C), 1001, 2);

            // The room's rank entry shows; its tap opens the rank dialog: B's room leads the room tab, and the
            // wealth tab lists the senders by worth.
            View decor = audience.getWindow().getDecorView();
            // The room's business layer loads, and the rank entry is pulled a second after.
            ShadowLooper.idleMainLooper(LazyLoadComponent.LAZY_LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            waitFor(() -> {
                layout(decor);
                View entry = audience.findViewById(R.id.rev_income_rank_multi);
                return entry != null && entry.isShown() && entry.getWidth() > 0;
            });
            tap(audience.findViewById(R.id.rev_income_rank_multi));
            DialogFragment dialog = (DialogFragment) audience.getSupportFragmentManager().findFragmentByTag("RoomRankDialog#");
            assertNotNull(dialog);
            View dialogView = dialog.getDialog().getWindow().getDecorView();
            RegionRankPagerAdapter[] dialogPages = new RegionRankPagerAdapter[1];
            waitFor(() -> {
                dialogPages[0] = (RegionRankPagerAdapter) ((androidx.viewpager.widget.ViewPager) dialogView.findViewById(R.id.view_pager)).getAdapter();
                return rows(dialogView, () -> dialogPages[0]).equals(List.of(B));
            });
            tap(((TabLayout) dialogView.findViewById(R.id.tab_layout)).getTabAt(1).view);
            waitFor(() -> rows(dialogView, () -> dialogPages[0]).equals(List.of(C, B)));

            // Back closes it; the room's contribution entry beside the rank entry, of its size, opens the
            // contribution dialog (4101661), whose three periods each list the room's senders by worth.
            dialog.getDialog().onBackPressed();
            idle();
            View region = audience.findViewById(R.id.rev_income_rank_multi);
            View contribution = audience.findViewById(R.id.rev_income_contribution_rank);
            layout(decor);
            assertEquals(region.getHeight(), contribution.getHeight());
            tap(contribution);
            RoomContributionRankDialog contributions = audience.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RoomContributionRankDialog).map(f -> (RoomContributionRankDialog) f).findFirst().get();
            View contributionView = contributions.getDialog().getWindow().getDecorView();
            TabLayout periods = contributionView.findViewById(R.id.tab_layout);
            assertEquals(3, periods.getTabCount());
            for (int tab = 0; tab < 3; tab++) {
                tap(periods.getTabAt(tab).view);
                int shown = tab;
                waitFor(() -> senders(contributionView, contributions.mPagerAdapter, shown).equals(List.of(C, B)));
            }
            // Its record bar shows the month before, which had no gifts; tapped again, this month's senders.
            layout(contributionView);
            View record = contributionView.findViewById(R.id.ll_ranking_record);
            tap(record);
            RoomContributionRankFragment month = contributions.mPagerAdapter.getRankFragment();
            waitFor(() -> month.rankSubType == 1 && senders(contributionView, contributions.mPagerAdapter, 2).isEmpty());
            pass(600);
            tap(record);
            waitFor(() -> senders(contributionView, contributions.mPagerAdapter, 2).equals(List.of(C, B)));
        }

        // The ranking screen, opened again from the me page: the senders on the wealth tab, the receivers on theirs.
        HomeRankActivity again = openRanking(main);
        tap(again.binding.tabLayout.getTabAt(1).view);
        waitFor(() -> rows(again.getWindow().getDecorView(), () -> again.pagerAdapter).equals(List.of(C, B)));
        tap(again.binding.tabLayout.getTabAt(3).view);
        waitFor(() -> rows(again.getWindow().getDecorView(), () -> again.pagerAdapter).equals(List.of(B, C)));

        // The receivers page opens on its record list (no hint); its record bar switches the list to the current
        // period (the hint) and back: each time the list is asked again for that period, and its spinner stops once
        // the answer is shown.
        RegionRankFragment page = again.pagerAdapter.getCurrentFragment();
        RegionRoomRankFragment period = page.getPagerAdapter().getCurrentFragment();
        View hint = period.getBinding().tvHint;
        assertEquals(1, period.preRank);
        assertTrue(!period.getBinding().swipeRefreshLayout.isRefreshing() && !hint.isShown());
        pass(600);
        tap(page.getBinding().rankingRecordLayout);
        assertEquals(0, period.preRank);
        waitFor(() -> !period.getBinding().swipeRefreshLayout.isRefreshing() && hint.isShown());
        pass(600);
        tap(page.getBinding().rankingRecordLayout);
        assertEquals(1, period.preRank);
        assertTrue(!hint.isShown());
        waitFor(() -> !period.getBinding().swipeRefreshLayout.isRefreshing());
        assertEquals(List.of(B, C), rows(again.getWindow().getDecorView(), () -> again.pagerAdapter));
    }

    /** The me tab's ranking row: the deep link opens the ranking screen. */
    private static HomeRankActivity openRanking(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.rl_me).performClick();
        pass(500);
        main.findViewById(R.id.ranking).performClick();
        pass(200);
        Robolectric.buildActivity(DeepLinkActivity.class, started(DeepLinkActivity.class)).setup();
        pass(200);
        Intent intent = started(HomeRankActivity.class);
        assertNotNull(intent);
        HomeRankActivity ranking = Robolectric.buildActivity(HomeRankActivity.class, intent).setup().get();
        layout(ranking.getWindow().getDecorView());
        return ranking;
    }

    /** The names on the podium of the page shown (its rank type's tab, its first period). */
    private static List<String> rows(View decor, Supplier<RegionRankPagerAdapter> pages) {
        layout(decor);
        List<String> names = new ArrayList<>();
        RegionRankFragment page = pages.get() == null ? null : pages.get().getCurrentFragment();
        RegionRoomRankFragment period = page == null || page.getPagerAdapter() == null ? null : page.getPagerAdapter().getCurrentFragment();
        if (period == null || period.getBinding() == null || period.getAdapter().getItems().isEmpty()) {
            return Arrays.asList("not loaded");
        }
        View list = period.getBinding().recyclerView;
        for (int id : new int[] {R.id.tv_top1_name, R.id.tv_top2_name, R.id.tv_top3_name}) {
            View name = list.findViewById(id);
            if (name != null && name.isShown()) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    /** The names on the podium of the contribution dialog's period page shown, once it is the tab's. */
    private static List<String> senders(View decor, RankPagerAdapter pages, int tab) {
        layout(decor);
        List<String> names = new ArrayList<>();
        RoomContributionRankFragment page = pages.getRankFragment();
        if (page == null || page.rankTimeType != tab + 1 || page.getBinding() == null || page.rankAdapter.getItems().isEmpty()) {
            return Arrays.asList("not loaded");
        }
        View list = page.getBinding().rvRankList;
        for (int id : new int[] {R.id.tv_top1_name, R.id.tv_top2_name, R.id.tv_top3_name}) {
            View name = list.findViewById(id);
            if (name != null && name.isShown()) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    private static DevServerSetup.Client client(DevServer server, long phone) throws Exception {
        DevServerSetup.Client client = new DevServerSetup.Client(server.host(), server.port());
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        client.send(PGetPINCode.URI, pin);
        client.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = client.loginLbs(phone, server.pinCodeSentTo(phone), 2);
        client.loginLinkd(login.uid, login.cookie);
        return client;
    }

    /** A gift in the room, sent and answered. */
    private static void gift(DevServerSetup.Client from, int to, int giftId, int count) throws Exception {
        PCS_MpvSendGiftReqV2 req = new PCS_MpvSendGiftReqV2();
        req.toUids.add(to);
        req.roomId = ROOM;
        req.giftId = giftId;
        req.giftCount = count;
        req.seqId = giftId;
        from.send(PCS_MpvSendGiftReqV2.URI, req);
        assertEquals(200, from.receive(PCS_MpvSendGiftResV2.URI, new PCS_MpvSendGiftResV2()).resCode);
    }

    private static LiveVideoAudienceActivity enter(MainActivity main, long roomId, int owner) {
        Bundle room = new Bundle();
        room.putLong("extra_live_video_id", roomId);
        room.putInt("extra_live_video_owner_info", owner);
        room.putBoolean("extra_is_multi", true);
        room.putBoolean("extra_is_voice", true);
        assertTrue(LiveRoomEnterUtils.joinRoomWithCheck(main, room, 1, 0, -1));
        Intent next = started(LiveVideoAudienceActivity.class);
        return Robolectric.buildActivity(LiveVideoAudienceActivity.class, next).setup().get();
    }

    /** A user's tap: on a shown view of some size that holds the click listener (a tab selects itself on a click). */
    private static void tap(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.hasOnClickListeners() || view instanceof TabLayout.TabView);
        view.performClick();
        idle();
    }

    private static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The next started activity of that class, skipping others. */
    private static Intent started(Class<?> type) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            pass(100);
        }
    }

    private static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            idle();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static final class Results extends IGetPinListener.Stub implements AccountSession {
        private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway,
                int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
            results.add("pin ok");
        }

        @Override
        public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
            results.add("pin failed " + reason);
        }

        @Override
        public void onOpSuccess() {
            results.add("login ok");
        }

        @Override
        public void onLoginResult(int code, String data) {
            results.add("login failed " + code);
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }
}
