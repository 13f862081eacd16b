/*
 * Holds two static helpers for network-channel setup. configureChannel points the download or
 * upload channel pair at a debug ip:port string. buildConfigMap turns the app config settings into
 * a string map keyed by stat and AB config names; more keys are added once the host is
 * initialized.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.Regex;

import sg.cymeza.voicechat.nerv.ABKey;
import sg.cymeza.voicechat.nerv.ChanType;
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings;

public final class ChannelConfig {
    public static final Object lock = new Object();

    public static boolean configApplied = false;
    public static final ArrayList listeners = new ArrayList();


    public static void configureChannel(String ip_port, boolean isDownload) {
        // Any exception here, including a port that does not fit a short, is swallowed, so the
        // call simply returns.
        try {
            String ipPortPattern = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}):(\\d{1,5})";
            if (ip_port != null && new Regex(ipPortPattern).matches(ip_port)) {
                String ip = ip_port.split(":")[0];
                short port = Short.parseShort(ip_port.split(":")[1]);

                // Each direction sets both its plain channel and its transfer channel to the same
                // address.
                if (isDownload) {
                    NervController.INSTANCE.setDebugIpPort(ChanType.DOWNLOAD, ip, port);
                    NervController.INSTANCE.setDebugIpPort(ChanType.DOWNLOADTRANSFER, ip, port);
                } else {
                    NervController.INSTANCE.setDebugIpPort(ChanType.UPLOAD, ip, port);
                    NervController.INSTANCE.setDebugIpPort(ChanType.UPLOADTRANSFER, ip, port);
                }
            }
        } catch (Exception e) {
        }
    }

    public static HashMap<String, String> buildConfigMap(RotyLiveAppConfigSettings theSettings, boolean isInitialized) {
        HashMap<String, String> configMap = new HashMap<>();

        // Null settings give an empty map.
        if (theSettings != null) {
            if (!isInitialized) {
                // Before initialization only the three stat and DNS keys are filled; the + ""
                // turns each value, null included, into a string.
                configMap.put("KEY_TITAN_STAT_EVENT_ID", theSettings.getTitanStatEventID() + "");
                configMap.put("KEY_TITAN_STAT_REPORT_GAP_FACTOR", theSettings.getTitanStatReportGapFactor() + "");
                configMap.put("titan_dnsx_config", theSettings.getTitanDnsxConfig() + "");
                return configMap;
            } else {
                configMap.put("KEY_TITAN_STAT_EVENT_ID", theSettings.getTitanStatEventID() + "");
                configMap.put("KEY_TITAN_STAT_REPORT_GAP_FACTOR", theSettings.getTitanStatReportGapFactor() + "");
                configMap.put("titan_dnsx_config", theSettings.getTitanDnsxConfig() + "");
                TitanSdkHost.Holder.instance.nervClient.getConfig();

                // The remaining keys use ABKeyHelper names; values put without + "" are stored as
                // returned, null included.
                configMap.put(ABKeyHelper.getABKeyStr(ABKey.DOWNLOAD_CONF), theSettings.getNervDownloadConfig() + "");
                configMap.put(ABKeyHelper.getABKeyStr(ABKey.UPLOAD_CONF), theSettings.getNervUploadConfig() + "");
                // chan spec conf
                String keyStr4ChanSpecConf = ABKeyHelper.getABKeyStr(ABKey.CHAN_SPEC_CONF);
                String ChanSpecConfValue = theSettings.getNervChanSpecConf();
                configMap.put(keyStr4ChanSpecConf, ChanSpecConfValue);
                // server continuous down
                String keyStr4ServerContinuousDownV2 = ABKeyHelper.getABKeyStr(ABKey.SERVER_CONTINUOUS_DOWN);
                String ServerContinuousDownV2Value = theSettings.getNervServerContinuousDownV2();
                configMap.put(keyStr4ServerContinuousDownV2, ServerContinuousDownV2Value);
                // short video abr
                String keyStr4ShortVideoAbr = ABKeyHelper.getABKeyStr(ABKey.SHORT_VIDEO_ABR);
                // The short video ABR value comes from SettingsStore rather than from the settings
                // argument.
                String ShortVideoAbrValue = SettingsStore.INSTANCE.getShortVideoConfig();
                configMap.put(keyStr4ShortVideoAbr, ShortVideoAbrValue);

                configMap.put(ABKeyHelper.getABKeyStr(ABKey.STREAM_CLOSE_WAIT_FIX), theSettings.getNervStreamCloseWaitFix());
            }
        }
        return configMap;
    }

}
