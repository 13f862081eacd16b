/*
 * Aggregates per-request HTTP statistics and reports them in batches. addStat clones a record and,
 * on the main handler, folds it into an HttpStatUnit keyed by a combination of the record's
 * fields. Each unit counts totals, cost buckets, and token, retry and failure outcomes. A flush is
 * posted five minutes after a record arrives with none pending, or runs at once when the map
 * reaches 20 units or a unit reaches 127 requests. flush calculates each unit, sends it as event
 * 050101130 with the client ASN attached, clears the map, and also empties HttpStatMgr.statList
 * under its lock. Records are dropped while foreground is false.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.hamohttp.stat.HttpStatUnit;
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;

public final class HttpStatCollector {
    private static final String TAG = "BH-HttpStatCollector";
    /**
     * Keyed by the string that addStat builds; it is changed on the main handler in addStat, and
     * read and cleared in flush.
     */
    public final ConcurrentHashMap<String, HttpStatUnit> stats = new ConcurrentHashMap<>();
    /**
     * addStat drops records while this is false.
     */
    public volatile boolean foreground;
    /**
     * True while a delayed flushTask is posted, so addStat keeps at most one delayed flush
     * pending.
     */
    public volatile boolean flushScheduled;
    public ProviderSession reporter;
    public final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush(HttpStatCollector.this);
        }
    };

    public static final class InstanceHolder {
        public static final HttpStatCollector INSTANCE = new HttpStatCollector();
    }

    /**
     * flushScheduled is reset first so that the next addStat can post a new delayed flush.
     */
    public static void flush(final HttpStatCollector statCollector) {
        statCollector.flushScheduled = false;
        HttpStatMgr.getInstance();
        ArrayList<?> pending = HttpStatMgr.statList;
        ArrayList<?> copy;
        // Copying and then clearing under the list's lock takes everything queued so far without
        // holding the lock any longer.
        synchronized (pending) {
            copy = new ArrayList<>(pending);
            pending.clear();
        }
        // Returns early when both sources are empty.
        if (statCollector.stats.size() == 0 && copy.size() == 0) {
            return;
        }
        for (String key : statCollector.stats.keySet()) {
            HttpStatUnit unit = statCollector.stats.get(key);
            unit.calculate();
        }

        // Without a reporter nothing is sent, but stats is still cleared below, so those counts
        // are discarded.
        ProviderSession reporter = statCollector.reporter;
        if (reporter != null) {
            ArrayList<HttpStatUnit> finals = new ArrayList<>(statCollector.stats.values());
            if (!finals.isEmpty()) {
                // asn stays an empty string when there is no provider or no IP info.
                ClientIpInfoProvider clientIpInfoProvider = ((TitanSdkHost) reporter.source).statsCollector;
                ClientIpInfoData ipInfo = null;
                if (clientIpInfoProvider != null) {
                    ipInfo = clientIpInfoProvider.getClientIpInfo();
                }
                String asn = "";
                if (ipInfo != null) {
                    asn = String.valueOf(ipInfo.getClientIpAsn());
                }
                // Any throwable during sending is swallowed. Units not yet removed from finals are
                // then not sent, and stats is cleared regardless.
                try {
                    while (finals.size() > 0) {
                        HttpStatUnit unit = finals.remove(0);
                        if (unit != null) {
                            final HashMap<String, String> events = unit.toEventsMap();
                            String k = "asn";
                            String v = asn;
                            events.put(k, v);
                            HttpStatUnit.printStatEvents(events);
                            final MessageCallback3 callback = reporter.session;
                            callback.onEvent("050101130", events, true);
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        statCollector.stats.clear();
    }

    public final void addStat(final HttpStatRecord record) {
        if (!foreground) {
            CoroutineSupport.logDebug(TAG, "addStat return for mForegound is false.");
            return;
        }
        // The posted runnable works on a clone taken now, not on the caller's record.
        final HttpStatRecord copy = record.clone();
        String str = TAG;
        CoroutineSupport.logVerbose(str, "addStat curStat:" + record);
        MainHandlerHolder.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Records that agree on every field appended here share one unit. Because 0 &
                // 0xFFFFFFFFL is always 0, a literal "0" is written directly in front of the
                // server IP with no separator.
                StringBuilder key = new StringBuilder();
                final int networkType = NetworkUtils3.getNetworkType();

                key.append(copy.uri);
                key.append("_");
                key.append(networkType);
                key.append("_");
                key.append(0 & 0xFFFFFFFFL);
                // The mask turns serverIp into an unsigned 32-bit value, so for example -1 is
                // written as 4294967295.
                key.append(copy.serverIp & 0xFFFFFFFFL);
                key.append("_");
                key.append(copy.strategy);
                key.append("_");
                key.append(copy.channel);
                key.append("_");
                key.append(0);
                key.append("_");
                key.append(copy.quicGroup);
                key.append("_");
                key.append(copy.resProtocol);
                key.append("_");
                key.append(copy.largeReqBody ? 1 : 0);
                key.append("_");
                key.append(copy.proxy);
                key.append("_");
                key.append(copy.cronetSwitch);
                key.append("_");
                key.append(copy.connectStart);
                key.append("_");
                key.append(copy.cache ? 1 : 0);
                key.append("_");
                key.append(copy.newHost);
                key.append("_");
                key.append(copy.suffix);
                key.append("_");
                key.append(copy.forceProxy);
                key.append("_");
                key.append(copy.canceled);
                String key2 = key.toString();
                HttpStatUnit unit = HttpStatCollector.this.stats.get(key2);
                // The first record for a key creates the unit from its fields, with c_ip and
                // preConnect fixed at 0.
                if (unit == null) {
                    unit = new HttpStatUnit();
                    unit.uri = copy.uri;
                    unit.preConnect = (byte) 0;
                    unit.net = (byte) networkType;
                    unit.c_ip = 0;
                    unit.s_ip = copy.serverIp;
                    unit.strategy = copy.strategy;
                    unit.channel = copy.channel;
                    unit.quic_group = copy.quicGroup;
                    unit.res_protocol = copy.resProtocol;
                    unit.large_reqbody = copy.largeReqBody ? 1 : 0;
                    unit.proxy = copy.proxy;
                    unit.forceProxy = copy.forceProxy;
                    unit.cronetSwitch = copy.cronetSwitch;
                    unit.connectStart = copy.connectStart;
                    unit.cache = copy.cache ? (byte) 1 : (byte) 0;
                    unit.newHost = copy.newHost;
                    unit.canceled = copy.canceled;
                    unit.suffix = copy.suffix;
                    HttpStatCollector.this.stats.put(key2, unit);
                }
                // The size is read after a possible insert, so it already includes a newly added
                // unit.
                int size = HttpStatCollector.this.stats.size();
                unit.c_total++;
                if (copy.hasReply) {
                    long cost = copy.cost;
                    List<Integer> costBucket;
                    // Costs up to 200 go to mTotalA, 201–500 to mTotalB, 501–2000 to mTotalC, and
                    // anything higher to mTotalD; a cost of 350 lands in mTotalB. The long cost is
                    // cast to int when stored.
                    if (cost <= 200) {
                        costBucket = unit.mTotalA;
                    } else if (cost <= 500) {
                        costBucket = unit.mTotalB;
                    } else if (cost <= 2000) {
                        costBucket = unit.mTotalC;
                    } else {
                        costBucket = unit.mTotalD;
                    }

                    costBucket.add(Integer.valueOf((int) cost));
                } else {
                    unit.c_total_noreply++;
                }
                // The token counters nest: token requests, then the successful ones among them,
                // then those that also got a 2xx reply.
                if (copy.isToken) {
                    unit.c_total_req_token++;
                    if (copy.tokenSuccess) {
                        unit.c_total_req_token_suc++;
                        if (copy.hasReply) {
                            int replyCode = copy.code;
                            if (replyCode >= 200 && replyCode < 300) {
                                unit.c_reply_200_req_token++;
                            }
                        }
                    }
                }
                if (copy.isRetry) {
                    unit.c_total_retry++;
                    if (copy.hasReply) {
                        unit.c_total_retry_suc++;
                    }
                }
                // Code 1200 counts as a read-body error, 1001 as DNS, 1002 as connect, 1003 as
                // SSL, 1100–1103 as token, and 1000 as other. Any other code is counted in no
                // noreply bucket.
                if (!copy.hasReply) {
                    int resCode = copy.code;
                    if (resCode == 1200) {
                        unit.c_noreply_readbody_err++;
                        if (!TextUtils.isEmpty(copy.otherCode)) {
                            unit.addNoReplyOtherCode(copy.otherCode);
                        }
                    } else if (resCode == 1001) {
                        unit.c_noreply_dns_err++;
                    } else if (resCode == 1002) {
                        unit.c_noreply_connect_err++;
                    } else if (resCode == 1003) {
                        unit.c_noreply_ssl_err++;
                    } else if (resCode == 1100 || resCode == 1101 || resCode == 1102 || resCode == 1103) {
                        unit.c_noreply_token_err++;
                    } else if (resCode == 1000) {
                        unit.c_noreply_other_err++;
                        if (!TextUtils.isEmpty(copy.otherCode)) {
                            unit.addNoReplyOtherCode(copy.otherCode);
                        }
                    }
                } else {
                    int code = copy.code;
                    // A reply outside 200–299 is recorded by its code, and a 2xx reply counts
                    // toward c_reply_200.
                    if (code < 200 || code >= 300) {
                        unit.addNot200ReplyCode(code);
                    } else {
                        unit.c_reply_200++;
                    }
                }
                // Example: with 19 units and the current unit at 126 requests, only a delayed
                // flush is ensured. At 20 units or 127 requests, any pending flush is removed and
                // flush runs immediately on the main handler.
                if (size < 20 && unit.c_total < 127) {
                    if (!HttpStatCollector.this.flushScheduled) {
                        HttpStatCollector.this.flushScheduled = true;
                        MainHandlerHolder.mainHandler().postDelayed(HttpStatCollector.this.flushTask, TimeUnit.MINUTES.toMillis(5L));
                        return;
                    }
                    return;
                }
                if (HttpStatCollector.this.flushScheduled) {
                    MainHandlerHolder.mainHandler().removeCallbacks(HttpStatCollector.this.flushTask);
                }
                HttpStatCollector.flush(HttpStatCollector.this);
            }
        });
    }
}
