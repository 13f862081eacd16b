/*
 * Tracks outgoing UDP pings for one session and batches their results for reporting.
 * addPingRequest appends a PingRecord to pendingList, and onPingResponse fills in its rtt.
 * drainPending then moves records, in order, to readyList once they are answered, preset or older
 * than 30 s, and sendReady turns readyList into a UdpPingStat and hands it to statSender. Every
 * method is synchronized on the tracker, so one lock guards both lists and the session fields. A
 * change of session id calls reset, which flushes all records first.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.sdk.network.stat.PingRecord;
import sg.cymeza.voicechat.sdk.stat.StatManager2;

public final class UdpPingTracker {
    /**
     * None of these fields are created here: context, both lists and clock must be assigned before
     * the first call, and sendReady casts statSender to StatManager2.
     */
    public Context context;
    public LinkedList<PingRecord> readyList;
    public LinkedList<PingRecord> pendingList;
    public int clientIp;
    public int serverIp;
    public long sessionId;

    public AppConfigAccessor clock;
    public FeatureMarker statSender;

    public final synchronized void drainPending(boolean quickPipe) {
        // Scanning stops at the first unanswered record younger than 30 s, and the records after
        // it stay pending too, so readyList keeps send order. For example, a record sent 10 s ago
        // with a negative rtt halts the loop; at 31 s the same record gets rtt 0 and moves on.
        long now = SystemClock.elapsedRealtime();
        Iterator<PingRecord> itor = pendingList.iterator();
        while (itor.hasNext()) {
            PingRecord it = itor.next();
            // records still waiting for a response stay pending for up to 30 s
            if (it.rtt < 0) {
                if (now - it.sendTime < 30000 && !quickPipe) break;
                it.rtt = 0;
            }
            readyList.add(it);
            itor.remove();
        }

        // Reports once 150 records are ready, or straight away when quickPipe forces a flush.
        if (readyList.size() >= 150 || quickPipe) {
            sendReady();
        }
    }

    public final synchronized void sendReady() {
        if (statSender == null) {
           return;
        }
        if (readyList.size() <= 0){
            return;
        }
        
        // The batch is copied and readyList cleared before the stat is built.
        ArrayList<PingRecord> pingList = new ArrayList<PingRecord>(readyList);                 
        readyList.clear();        

        UdpPingStat stat = new UdpPingStat();
        stat.sessionId = sessionId;
        stat.serverIp = this.serverIp;
        stat.clientIp = this.clientIp;
        if (pingList.size() > 0) {
            // Each record's ts comes from clock.getUid() at request time, so the first and last
            // records bound the batch.
            stat.startTs = pingList.get(0).ts;
            stat.endTs = pingList.get(pingList.size() - 1).ts;
        } else {
            stat.startTs = 0;
            stat.endTs = this.clock.getUid();
        }
        for (PingRecord it : pingList) {
            UdpPingStat.PN pn = new UdpPingStat.PN();
            pn.rtt = (short)it.rtt;
            // For example, inRoom and preset both true give bits 3, and neither gives 0.
            if (it.inRoom) pn.bits |= 0x1;
            if (it.preset) pn.bits |= 0x2;
            stat.pnList.add(pn);
        }
        stat.isp = NetworkUtils.getNetworkOperator3(context);
        
        LogFacade.info("UdpPingStat","sendStat size: " + stat.pnList.size());

        
        int uri = UdpPingStat.URI;
        // A positive lastStatus from AppConfig2 replaces UdpPingStat.URI as the reported URI.
        if (AppConfig2.getInstance().lastStatus > 0) {
            uri = AppConfig2.getInstance().lastStatus;
        }
        
        ((StatManager2)statSender).reportBaseEvent(stat, uri, false, null);       
    }

    public final synchronized void addPingRequest(int seq, int serverIp, long sessionId, int clientIp, boolean inRoom, boolean preset) {
        // An in-room ping that has no session id of its own borrows the tracker's current one.
        if (sessionId <= 0 && inRoom) sessionId = this.sessionId;

        // Switching to a different positive id flushes and empties the old session's records
        // before the new id takes over.
        if (this.sessionId > 0 && sessionId > 0 && this.sessionId != sessionId) {
            LogFacade.info("UdpPingStat","addUdpPingReq, sessionId changed, " + this.sessionId + ", " + sessionId);
            reset();
        }

        if (sessionId <= 0) {
            LogFacade.debug("UdpPingStat","addUdpPingReq met illegal sessionId " + sessionId);
            return;
        }
        this.sessionId = sessionId;
        this.serverIp = serverIp;
        this.clientIp = clientIp;
        LogFacade.debug("UdpPingStat","addUdpPingReq seq: " + seq + ", inRoom: " + inRoom);

        PingRecord it = new PingRecord(seq);
        it.ts = this.clock.getUid();
        it.sendTime = SystemClock.elapsedRealtime();
        it.inRoom = inRoom;
        // Preset pings get rtt 0 at once, so drainPending moves them without waiting for a
        // response.
        if (preset) {
            it.rtt = 0;
            it.preset = true;
        }
        pendingList.add(it);

        this.drainPending(false);
    }

    public final synchronized void onPingResponse(int seq) {
        // Collections.binarySearch needs pendingList sorted by PingRecord's own ordering. Records
        // are appended in call order, so seq values must arrive in that order. A record already
        // moved to readyList can no longer be found.
        int idx = Collections.binarySearch(pendingList, new PingRecord(seq));
        if (idx >= 0) {
            PingRecord it = pendingList.get(idx);
            // Clamped to at least 1 ms, so an answered ping never shows the 0 that timed-out and
            // preset records get; a reply within the same millisecond records 1.
            it.rtt = Math.max(1, (int)(SystemClock.elapsedRealtime() - it.sendTime));
            LogFacade.debug("UdpPingStat","addUdpPingRes seq: " + seq + ", timeCost is " + it.rtt);
        } else {
            LogFacade.debug("UdpPingStat","addUdpPingRes but no udp ping req record is found, might be just reseted. seq: " + seq);
        }

    }

    public final synchronized void reset() {
        // With quickPipe set, drainPending moves every pending record, gives each unanswered one
        // rtt 0, and sends readyList when statSender is set.
        this.drainPending(true);
        this.pendingList.clear();
    }
}
