/*
 * Gathers one window of network statistics from several optional sources and flattens them into a
 * string map. toMap adds a source's keys only when that source is set. It then always adds the
 * byte totals, duration, network code, foreground and in-room flags and start time. Numbers become
 * decimal strings and booleans become 1 or 0. toString prints the same fields for logging.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.protox.TitanStat;

public final class TitanStatEntity {
    /**
     * Pairs nerv-layer totals with a per-task breakdown; toMap reads both parts, so neither may be
     * null while the pair is set.
     */
    public Pair<sg.cymeza.voicechat.nerv.TitanStat, List<CallStatsListener.TaskStat>> mNervTitanStat;
    public TitanStat mProtoxTitanStat;
    public TitanStats mHttpTitanStat;
    public TitanMediaStats.TitanMediaStat mMeidiaStat;
    /**
     * Packet counts, printed by toString but not written by toMap.
     */
    public int mTxPkg;
    public int mRxPkg;
    public long mTx;
    public long mRx;
    public int startTs;
    public int mDurationMs;
    public int mNet;
    public boolean mFg;
    public boolean mInRoom;

    public TitanStatEntity() {
        throw null;
    }

    /**
     * Leaves every field at its default: null sources, zero counters and false flags.
     */
    public TitanStatEntity(int i) {
    }

    @Override
    public final String toString() {
        // durationMs, net, fg and inRoom are printed without the m prefix, matching the keys toMap
        // uses.
        return "TitanStatEntity{mNervTitanStat=" + this.mNervTitanStat + ", mProtoxTitanStat=" + this.mProtoxTitanStat + ", mHttpTitanStat=" + this.mHttpTitanStat + ", mMeidiaStat=" + this.mMeidiaStat + ", mTxPkg=" + this.mTxPkg + ", mRxPkg=" + this.mRxPkg + ", mTx=" + this.mTx + ", mRx=" + this.mRx + ", startTs=" + this.startTs + ", durationMs=" + this.mDurationMs + ", net=" + this.mNet + ", fg=" + this.mFg + ", inRoom=" + this.mInRoom + '}';
    }

    public final HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        if (this.mNervTitanStat != null) {
            sg.cymeza.voicechat.nerv.TitanStat nervStat = this.mNervTitanStat.first;
            map.put("nervRx", String.valueOf(nervStat.getRecvBytes()));
            map.put("nervTx", String.valueOf(nervStat.getSendBytes()));
            // Each task stat adds two keys built from its type; a type printing as T gives
            // nerv_T_bytes and nerv_T_cnt. A later task with an equal type overwrites the earlier
            // values.
            for (CallStatsListener.TaskStat next : this.mNervTitanStat.second) {
                map.put("nerv_" + next.type + "_bytes", String.valueOf(next.bytes));
                map.put("nerv_" + next.type + "_cnt", String.valueOf(next.count));
            }
        }
        if (this.mProtoxTitanStat != null) {
            TitanStat protoxStat = this.mProtoxTitanStat;
            map.put("protoxRx", String.valueOf(protoxStat.getRecvBytes()));
            map.put("protoxTx", String.valueOf(protoxStat.getSendBytes()));
            map.put("protoxDuration", String.valueOf(protoxStat.getDurationMs()));
            map.put("protoxCost", String.valueOf(protoxStat.getTimeCostMs()));
            map.put("protoxCnt", String.valueOf(protoxStat.getCount()));
            map.put("protoxHighCost", String.valueOf(protoxStat.getHighPriorityTimeCostMs()));
            map.put("protoxHighCnt", String.valueOf(protoxStat.getHighPriorityCount()));
            map.put("protoxRtt", String.valueOf(protoxStat.getRtt()));
            // hasLoss is written as 1 or 0 rather than true or false.
            map.put("protoxLoss", String.valueOf(protoxStat.getHasLoss() ? 1 : 0));
        }
        if (this.mHttpTitanStat != null) {
            TitanStats httpStat = this.mHttpTitanStat;
            // HTTP values, and media values below, are staged in their own map and merged with
            // putAll, which overwrites equal keys.
            HashMap<String, String> httpMap = new HashMap<>();
            httpMap.put("httpReqCnt", String.valueOf(httpStat.reqCount));
            httpMap.put("httpResCnt", String.valueOf(httpStat.resCount));
            httpMap.put("httpTx", String.valueOf(httpStat.sendBytes));
            httpMap.put("httpRx", String.valueOf(httpStat.recvBytes));
            httpMap.put("httpPicCnt", String.valueOf(httpStat.picCount));
            httpMap.put("httpVideoCnt", String.valueOf(httpStat.videoCount));
            httpMap.put("httpAudioCnt", String.valueOf(httpStat.audioCount));
            httpMap.put("httpZipCnt", String.valueOf(httpStat.zipCount));
            httpMap.put("httpHtmlCnt", String.valueOf(httpStat.htmlCount));
            map.putAll(httpMap);
        }
        if (this.mMeidiaStat != null) {
            TitanMediaStats.TitanMediaStat mediaStat = this.mMeidiaStat;
            HashMap<String, String> mediaMap = new HashMap<>();
            mediaMap.put("audioSendBytes", String.valueOf(mediaStat.audioSendBytes));
            mediaMap.put("audioRecvBytes", String.valueOf(mediaStat.audioRecvBytes));
            mediaMap.put("audioLoss", String.valueOf(mediaStat.audioLoss));
            mediaMap.put("audioRtt", String.valueOf(mediaStat.audioRtt));
            mediaMap.put("videoSendBytes", String.valueOf(mediaStat.videoSendBytes));
            mediaMap.put("videoRecvBytes", String.valueOf(mediaStat.videoRecvBytes));
            mediaMap.put("videoSendLoss", String.valueOf(mediaStat.videoSendLoss));
            mediaMap.put("videoRecvLoss", String.valueOf(mediaStat.videoRecvLoss));
            mediaMap.put("videoRtt", String.valueOf(mediaStat.videoRtt));
            map.putAll(mediaMap);
        }
        // These keys are written last and unconditionally, so they appear even when every source
        // is null.
        map.put("rx", String.valueOf(this.mRx));
        map.put("tx", String.valueOf(this.mTx));
        map.put("durationMs", String.valueOf(this.mDurationMs));
        map.put("net", String.valueOf(this.mNet));
        // Flags are written as 1 or 0, matching protoxLoss.
        map.put("fg", String.valueOf(this.mFg ? 1 : 0));
        map.put("inRoom", String.valueOf(this.mInRoom ? 1 : 0));
        map.put("startTs", String.valueOf(this.startTs));
        return map;
    }
}
