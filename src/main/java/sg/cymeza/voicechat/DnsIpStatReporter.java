/*
 * Runnable that compares the IPs DNS gave for one host with those linkd gave, and on a mismatch
 * sends a PDnsIpStat through the stat manager. Reports are throttled per host through the shared
 * HttpDnsCache.lastQueryTimes map. A report also needs a ReportConfig with dnsReport data, a
 * non-zero uid and at least one readable device DNS server. The report carries both IP lists, the
 * device DNS servers, and user, country, network and version fields. Service-binding and remote
 * exceptions are swallowed, so a failed send just produces no report.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sg.dalvadex.live.outLet.stat.PDnsIpStat;

public final class DnsIpStatReporter implements Runnable {
    public final HttpDnsCache cache;
    public final List<InetAddress> dnsIps;
    public final List<InetAddress> linkdIps;

    public DnsIpStatReporter(HttpDnsCache httpDnsCache, ArrayList<InetAddress> dnsIps, ArrayList<InetAddress> linkdIps) {
        this.cache = httpDnsCache;
        this.dnsIps = dnsIps;
        this.linkdIps = linkdIps;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String hostName;
        List<InetAddress> list = this.dnsIps;
        // An empty DNS list returns at once. The list must be non-empty anyway, because its first
        // element supplies the host name.
        if (list.size() <= 0) {
            return;
        }
        // Only report when linkd returned an address that DNS did not
        boolean hasConflict = false;
        Iterator<InetAddress> it = this.linkdIps.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (!list.contains(it.next())) {
                hasConflict = true;
                break;
            }
        }
        if (hasConflict) {
            // The host name comes from the first DNS address. InetAddress.getHostName may do a
            // reverse lookup if that address was built without a name.
            hostName = list.get(0).getHostName();
            HttpDnsCache httpDnsCache = this.cache;
            Long l = httpDnsCache.lastQueryTimes.get(hostName);
            // The throttle window is 300000 ms, five minutes, per host: a report at t=0 blocks
            // another for the same host until t=300000. The timestamp is stored before the config
            // and server checks, so a report dropped later still starts the window.
            if (l == null || System.currentTimeMillis() - l.longValue() >= 300000L) {
                httpDnsCache.lastQueryTimes.put(hostName, Long.valueOf(System.currentTimeMillis()));
            } else {
                CoroutineSupport.logVerbose("BH-HttpDns", "ips for:" + hostName + " conflict, but already reported, ignore！");
                return;
            }
            // Nothing is reported until ReportConfigHolder.config and its dnsReport.data are both
            // set.
            ReportConfig reportConfig = ReportConfigHolder.config;
            if (reportConfig == null) {
                return;
            }
            DnsReportConfig dnsReport = reportConfig.dnsReport;
            if (dnsReport == null || dnsReport.data == null) {
                return;
            }
            List<InetAddress> dnsServers = null;
            // Reads the device DNS servers through the hidden SystemProperties API
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getMethod("get", String.class);
                dnsServers = new ArrayList<>();
                String[] propertyKeys = ServiceBindingChecker.dnsPropertyKeys;
                // Reads the first four keys of ServiceBindingChecker.dnsPropertyKeys, so the array
                // needs at least four entries. Empty values and values that InetAddress cannot
                // resolve are skipped, so the list may come out shorter or empty.
                for (int i = 0; i < 4; i++) {
                    String serverAddress = null;
                    try {
                        serverAddress = (String) method.invoke(null, propertyKeys[i]);
                    } catch (IllegalAccessException | NullPointerException | InvocationTargetException ignored) {
                    }
                    if (!TextUtils.isEmpty(serverAddress)) {
                        try {
                            dnsServers.add(InetAddress.getByName(serverAddress));
                        } catch (UnknownHostException ignored) {
                        }
                    }
                }
            } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            }
            PDnsIpStat pDnsIpStat = new PDnsIpStat();
            pDnsIpStat.hostName = hostName;
            // appId is fixed at 126 and platform at 0 for every report.
            pDnsIpStat.appId = 126;
            pDnsIpStat.uid = UserInfoHelper.session.getUidOrZero();
            pDnsIpStat.countryCode = UserInfoHelper.getCountryCode().geographicCountryCode();
            pDnsIpStat.clientIp = BlastGiftHelper.intToIpString(UserInfoHelper.getLoginState());
            pDnsIpStat.platform = (byte) 0;
            pDnsIpStat.netType = (byte) NetworkUtils.getNetworkTypeWithLog(AppContext2.getContext());
            pDnsIpStat.clientVersionCode = AppInfo2.getVersionCode();
            // These checks run after the fields are filled. A zero uid, or no device DNS server
            // drops the report; dnsServers stays null when SystemProperties or its get method
            // cannot be found.
            if (pDnsIpStat.appId == 0 || pDnsIpStat.uid == 0 || TextUtils.isEmpty(hostName) || this.linkdIps.size() == 0 || list.size() == 0 || dnsServers == null || dnsServers.size() == 0) {
                return;
            }
            // Each address is added as its textual host address, in list order, with no name
            // lookup.
            for (InetAddress linkdAddress : this.linkdIps) {
                pDnsIpStat.ipsFromLinkd.add(linkdAddress.getHostAddress());
            }
            for (InetAddress dnsAddress : list) {
                pDnsIpStat.ipsFromDns.add(dnsAddress.getHostAddress());
            }
            for (InetAddress serverAddress : dnsServers) {
                pDnsIpStat.dnsServers.add(serverAddress.getHostAddress());
            }
            LogFacade.debug("HttpDns", "sendDnsIpStat:" + pDnsIpStat.toString());
            // A null manager skips the report. YYServiceUnboundException and RemoteException, from
            // getting the manager or from sending, end the run quietly.
            try {
                StatManager2 statManager = ServiceGlobals.getSnsManager();
                if (statManager != null) {
                    statManager.reportDnsIp(pDnsIpStat);
                }
            } catch (YYServiceUnboundException e) {
            } catch (RemoteException e) {
            }
        }
    }
}
