// Part of the stand-in for the app's servers: the rankings, counted from the gifts that the stand-in carried.
package sg.cymeza.voicechat.devserver;

import java.nio.ByteBuffer;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import sg.dalvadex.live.protocol.data.PCS_QueryUserLiveStatusReq;
import sg.dalvadex.live.protocol.data.PCS_QueryUserLiveStatusRes;
import sg.dalvadex.live.protocol.data.UserLiveStatusInfo;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftReqV2;
import sg.dalvadex.live.protocol.rank.CommonRankMember;
import sg.dalvadex.live.protocol.rank.PCS_GetCommonRankListReq;
import sg.dalvadex.live.protocol.rank.PCS_GetCommonRankListRes;
import sg.dalvadex.live.protocol.rank.PCS_GetRoomRankEntryReq;
import sg.dalvadex.live.protocol.rank.PCS_GetRoomRankEntryRes;
import sg.dalvadex.live.protocol.rank.MRListIncrRankInfo;
import sg.dalvadex.live.protocol.rank.MRListItem;
import sg.dalvadex.live.protocol.rank.PCS_MRListReq;
import sg.dalvadex.live.protocol.rank.PCS_MRListRes;

/**
 * The rankings part of the stand-in. Each gift that the gift handler (522220) takes is kept: its time,
 * room owner, sender, each receiver and its worth (the catalogue price times the count). The common
 * rank list (360175 -> 360431) ranks, over the asked period (rankTimeType 1: this day, 7: this week,
 * 9: this month; the countdown is the seconds left of it), rooms by their owner for rankType 1,
 * receivers for 3 and senders for the others (2 givers, 4 wealth), highest worth first, each row named
 * as the stand-in names users; the own row is the asked anchor's room (type 1) or the asking user.
 * The request carries no region, so there is one region. The room's rank entry (360687 -> 360943)
 * shows the owner's room with its place in this day's room ranking, and opens the dialog's four tabs.
 * The live status query that the rank rows send (2498697 -> 2498953) gives each asked user who is in
 * a room the stand-in holds as its owner status 2 (live) with that room, the others status 0.
 * The room's contribution ranking (4101661 -> 4101917) ranks the senders of the gifts in the asked owner's room
 * over the asked period (listType 1: a day, 2: a week, 3: a month; tOffset periods back, 0 the current one),
 * each row with the asked user infos (uid, nick_name, data1); the bottom row is the asking user's.
 * Its handlers run under the DevHandlers lock.
 */
final class DevRanking {
    private static final int OK = 200;
    private static final int ROOMS = 1;
    private static final int GIVERS = 2;
    private static final int RECEIVERS = 3;

    private final DevHandlers server;
    private final BiConsumer<DevLink, ByteBuffer> sendGift;
    private final List<long[]> gifts = new ArrayList<>();

    DevRanking(DevHandlers server) {
        this.server = server;
        sendGift = server.on(PCS_MpvSendGiftReqV2.URI, this::onSendGift);
        server.register(PCS_GetCommonRankListReq.URI, this::onRankList);
        server.register(PCS_GetRoomRankEntryReq.URI, this::onRankEntry);
        server.register(new PCS_QueryUserLiveStatusReq().uri(), this::onLiveStatus);
        server.register(PCS_MRListReq.URI, this::onContributionList);
    }

    /** Keeps a gift that the gift handler takes: a known gift sent to someone in a room that holds its sender. */
    private void onSendGift(DevLink link, ByteBuffer body) {
        PCS_MpvSendGiftReqV2 req = new PCS_MpvSendGiftReqV2();
        req.unmarshall(body.duplicate().order(body.order()));
        sendGift.accept(link, body);
        DevHandlers.Room room = roomOf(req.roomId);
        int price = server.priceOf(req.giftId);
        if (link.uid == 0 || room == null || !room.members.contains(link.uid) || price < 0) {
            return;
        }
        for (int to : req.toUids) {
            gifts.add(new long[] {System.currentTimeMillis(), room.owner, link.uid, to, (long) price * req.giftCount});
        }
    }

    private void onRankList(DevLink link, ByteBuffer body) {
        PCS_GetCommonRankListReq req = new PCS_GetCommonRankListReq();
        req.unmarshall(body);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        ZonedDateTime start = periodStart(req.rankTimeType, now);
        PCS_GetCommonRankListRes res = new PCS_GetCommonRankListRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        res.rankType = req.rankType;
        res.rankTimeType = req.rankTimeType;
        res.countDown = (int) Math.max(1, ChronoUnit.SECONDS.between(now, periodEnd(req.rankTimeType, start)));
        res.rankList.addAll(ranking(req.rankType, start.toInstant().toEpochMilli()));
        int self = req.rankType == ROOMS ? req.anchorUid : link.uid;
        res.selfRankInfo = new CommonRankMember();
        res.selfRankInfo.id = self;
        res.selfRankInfo.name = nameOf(self);
        res.selfRankInfo.icon = "";
        for (CommonRankMember row : res.rankList) {
            if (row.id == self) {
                res.selfRankInfo.score = row.score;
                res.selfRankInfo.rank = row.rank;
            }
        }
        res.introLinkUrl = "";
        link.send(PCS_GetCommonRankListRes.URI, res);
    }

    private void onRankEntry(DevLink link, ByteBuffer body) {
        PCS_GetRoomRankEntryReq req = new PCS_GetRoomRankEntryReq();
        req.unmarshall(body);
        PCS_GetRoomRankEntryRes res = new PCS_GetRoomRankEntryRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        res.notifyTs = (int) (System.currentTimeMillis() / 1000L);
        res.icon = "";
        res.bgColor = "";
        res.isOpen = 1;
        res.isReqerOpen = 1;
        String place = "-";
        long today = periodStart(1, ZonedDateTime.now(ZoneId.systemDefault())).toInstant().toEpochMilli();
        for (CommonRankMember row : ranking(ROOMS, today)) {
            if (row.id == req.roomOwner) {
                place = String.valueOf(row.rank);
            }
        }
        res.texts.add("No." + place);
        link.send(PCS_GetRoomRankEntryRes.URI, res);
    }

    private void onContributionList(DevLink link, ByteBuffer body) {
        PCS_MRListReq req = new PCS_MRListReq();
        req.unmarshall(body);
        int timeType = req.listType == 2 ? 7 : req.listType == 3 ? 9 : 1;
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        ZonedDateTime start = periodStart(timeType, now);
        for (int i = 0; i < req.tOffset; i++) {
            start = periodStart(timeType, start.minusSeconds(1));
        }
        ZonedDateTime end = periodEnd(timeType, start);
        PCS_MRListRes res = new PCS_MRListRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        res.remainSec = (int) Math.max(0, ChronoUnit.SECONDS.between(now, end));
        res.bottemItem = contributor(link.uid, 0, 0, req.userInfoKeys);
        res.incrRankGiftInfo = new MRListIncrRankInfo();
        long previous = 0;
        for (CommonRankMember row : ranking(GIVERS, req.hostUid, start.toInstant().toEpochMilli(), end.toInstant().toEpochMilli())) {
            res.rankList.add(contributor((int) row.id, row.rank, row.score, req.userInfoKeys));
            if (row.id == link.uid) {
                res.bottemItem = contributor(link.uid, row.rank, row.score, req.userInfoKeys);
                res.incrRankGiftInfo.scoreDiff = (int) (previous - row.score);
            }
            previous = row.score;
        }
        if (res.bottemItem.rank == 0) {
            res.incrRankGiftInfo.scoreDiff = (int) previous;
        }
        link.send(PCS_MRListRes.URI, res);
    }

    /** A contribution row: the user's place and worth, and the user infos asked for. */
    private MRListItem contributor(int uid, int rank, long score, List<String> keys) {
        MRListItem item = new MRListItem();
        item.uid = uid;
        item.rank = rank;
        item.score = (int) score;
        for (String key : keys) {
            item.userInfos.put(key, "uid".equals(key) ? String.valueOf(uid) : "nick_name".equals(key) ? nameOf(uid) : "");
        }
        return item;
    }

    private void onLiveStatus(DevLink link, ByteBuffer body) {
        PCS_QueryUserLiveStatusReq req = new PCS_QueryUserLiveStatusReq();
        req.unmarshall(body);
        PCS_QueryUserLiveStatusRes res = new PCS_QueryUserLiveStatusRes();
        res.setSeq(req.seq());
        for (int uid : req.getUids()) {
            UserLiveStatusInfo info = new UserLiveStatusInfo();
            for (DevHandlers.Room room : server.rooms()) {
                if (room.owner == uid && room.members.contains(uid)) {
                    info.setStatus(2);
                    info.getReserve().put("room_id", String.valueOf(room.roomId));
                    info.getReserve().put("owner_uid", String.valueOf(uid));
                }
            }
            res.getUid2Status().put(uid, info);
        }
        link.send(res.uri(), res);
    }

    /** The rows of the rank type over the gifts since the time, highest worth first, ranked from 1. */
    private List<CommonRankMember> ranking(int rankType, long since) {
        return ranking(rankType, 0, since, Long.MAX_VALUE);
    }

    /** The same, over the gifts before the end time, and only in the owner's room unless the owner is 0. */
    private List<CommonRankMember> ranking(int rankType, int owner, long since, long until) {
        int column = rankType == ROOMS ? 1 : rankType == RECEIVERS ? 3 : 2;
        Map<Long, Long> worth = new HashMap<>();
        List<Long> order = new ArrayList<>();
        for (long[] gift : gifts) {
            if (gift[0] >= since && gift[0] < until && (owner == 0 || gift[1] == owner)) {
                if (!worth.containsKey(gift[column])) {
                    order.add(gift[column]);
                }
                worth.merge(gift[column], gift[4], Long::sum);
            }
        }
        order.sort((a, b) -> Long.compare(worth.get(b), worth.get(a)));
        List<CommonRankMember> rows = new ArrayList<>();
        for (long id : order) {
            CommonRankMember row = new CommonRankMember();
            row.id = id;
            row.score = worth.get(id);
            row.rank = rows.size() + 1;
            row.name = nameOf((int) id);
            row.icon = "";
            rows.add(row);
        }
        return rows;
    }

    private static ZonedDateTime periodStart(int rankTimeType, ZonedDateTime now) {
        ZonedDateTime day = now.truncatedTo(ChronoUnit.DAYS);
        switch (rankTimeType) {
            case 7:
                return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case 9:
                return day.withDayOfMonth(1);
            default:
                return day;
        }
    }

    private static ZonedDateTime periodEnd(int rankTimeType, ZonedDateTime start) {
        switch (rankTimeType) {
            case 7:
                return start.plusWeeks(1);
            case 9:
                return start.plusMonths(1);
            default:
                return start.plusDays(1);
        }
    }

    private String nameOf(int uid) {
        String name = server.nameOf(uid);
        return name == null ? "" : name;
    }

    private DevHandlers.Room roomOf(long roomId) {
        for (DevHandlers.Room room : server.rooms()) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }
}
