/*
 * Sends an anti-ban statistics request over a channel chosen by level: 0 uses the transport
 * listener's probe, 1 plain HTTP, 2 and 3 sendWithAlterUrl in modes 1 and 2, and 4 HTTP through a
 * domain-fronting pair. Each attempt gets a SendCallback, and on failure that callback may call
 * send again one level higher. The static counters are shared by every instance and by
 * SendCallback, which also persists them.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.liboverwall.PCS_AntiBanStatReq;
import sg.cymeza.voicechat.overwall.config.IDomainFronting;
import sg.cymeza.voicechat.overwall.config.IDomainFrontingConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

public final class AntiBanSender {

    /**
     * Failures counted at the current strategyLevel; cleared when a higher level is first tried or
     * a send succeeds.
     */
    public static int failCount = 0;
    public AlterUrlUploader transport;
    public String channel;
    public Tag2 statusStore;
    /**
     * Highest level in use; send raises it, and SendCallback sets it to the level that succeeded.
     */
    public static int strategyLevel = 0;
    /**
     * Millis when the current level's window began; zero means not yet started.
     */
    public static long startTime = 0;
    /**
     * Millis since startTime, refreshed on each send and read by SendCallback to decide
     * escalation.
     */
    public static long elapsedTime = 0;
    public HashMap frontingCache;

    public final void send(PCS_AntiBanStatReq req, int level) {
        ReservedInterface protocolSender;

        AlterUrlUploader transport = this.transport;
        // Without a transport nothing is sent and no callback fires.
        if (transport == null) {
            return;
        }
        // Levels 5 and above match no branch, so the call does nothing.
        if (level < 5) {
            // A higher level restarts the failure window: strategyLevel 1 and level 2 give
            // strategyLevel 2, startTime 0 and failCount 0.
            if (level > strategyLevel) {
                strategyLevel = level;
                startTime = 0L;
                failCount = 0;
            }
            NetChanLogger.log("Current Information:mFailCount:" + failCount + ",mStartTS:" + startTime + ",mStrategyLevel:" + strategyLevel);
            if (startTime == 0L)
                startTime = System.currentTimeMillis();
            elapsedTime = System.currentTimeMillis() - startTime;
            SendCallback callback = new SendCallback(level, this, req);
            String channel = this.channel;
            transport = this.transport;
            if (level != 0) {
                if (level != 1) {
                    if (level == 2) {
                        String message = req.toJson();
                        transport.sendWithAlterUrl(channel, 1, message, callback);
                        return;
                    }
                    if (level == 3) {
                        String message = req.toJson();
                        transport.sendWithAlterUrl(channel, 2, message, callback);
                        return;
                    }
                } else {
                    String message = req.toJson();
                    HttpClient client = transport.getHttpClient();
                    boolean hasClient = client != null;
                    NetChanLogger.log(new StringBuilder().append("send with http, client: ").append(hasClient).toString());

                    AlterUrlUploader.sendWithHttp(channel, message, callback, client);
                    return;

                }
            } else {
                protocolSender = transport.listener;
                boolean hasSender = protocolSender != null;
                NetChanLogger.log(new StringBuilder().append("send with linkd, mProtocolSender: ").append(hasSender).append(", seq: ").append(req.seqId).toString());

                if (protocolSender != null) {
                    protocolSender.probe(req, callback);
                    return;
                } else {
                    // Reporting failure lets the callback escalate to level 1; the level-4 check
                    // below is then false, so the method ends.
                    callback.onResult(false);
                }
            }
            if (level == 4) {
                String message = req.toJson();
                NetChanLogger.log("send with domain fronting");
                IDomainFrontingConfig config = OverwallConfigManager.instance().getDomainFrontingConfig(NetChanManager.frontingConfigKey);
                String domain = transport.domain;
                ArrayList<IDomainFronting> originalList = config.getCommonDomainFronting(domain);
                ArrayList domains = new ArrayList<>();
                ArrayList hosts = new ArrayList<>();

                for (IDomainFronting fronting : originalList) {
                    domains.add(fronting.getDomain());
                    hosts.add(fronting.getHost());
                }

                // The candidate lists are stored on the transport before the emptiness check.
                transport.retryUrls = domains;
                transport.cachedUrls = hosts;

                if (hosts.isEmpty() || domains.isEmpty()) {
                    callback.onResult(false);
                    return;
                }

                // Domains and hosts were filled in step, so one index picks a matching pair.
                int index = AlterUrlUploader.pickIndex(domains.size());
                HashMap frontMap = new HashMap();
                frontMap.clear();

                frontMap.put(domain, new Pair(domains.get(index), hosts.get(index)));
                // The shared map is created lazily and maps the transport's domain to the chosen
                // (front domain, host) pair.
                if (DomainFrontingRegistry.frontingMap == null) {
                    DomainFrontingRegistry.frontingMap = new ConcurrentHashMap<>();
                }
                DomainFrontingRegistry.frontingMap.putAll(frontMap);

                NetChanLogger.log("domain fronting set done , starting to send");
                NetChanLogger.log((String) domains.get(index) + hosts.get(index));

                // The backup client is built once and reused; if building throws, the error is
                // dropped and backupClient stays null.
                if (transport.backupClient == null) {
                    try {
                        FeatureFlags flags = new FeatureFlags();
                        flags.flagC = false;
                        HttpClient.Builder options = HttpClientFactory.createBuilder(flags);
                        transport.backupClient = new HttpClient(options);
                    } catch (Throwable e) {
                    }
                }

                AlterUrlUploader.sendWithHttp(channel, message, callback, transport.backupClient);
            }
        }
    }
}
