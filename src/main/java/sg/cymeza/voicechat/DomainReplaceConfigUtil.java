package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashSet;

public final class DomainReplaceConfigUtil {

    public static boolean enabled;

    public static final void notifySaveHostJson(String res) {
        YYLog.verbose("DomainReplaceConfigUtil", "notifySaveHostJson: " + res);
        if (MultiProcessConfig.INSTANCE == null) {
            MultiProcessConfig config = new MultiProcessConfig();
            config.receiver = new ConfigReceiver();
            MultiProcessConfig.INSTANCE = config;
        }
        // Hand the host config to the other processes of this app
        Intent intent = new Intent("sg.cymeza.voicechat.action.cymeza_multi_process_config");
        intent.putExtra("key_type", 1);
        intent.putExtra("server_hosts", res);
        Context context = AppContext2.get();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** When the current host replacement config was applied (ms); 0 while none is. */
    public static long hostReplaceStartTime;

    /**
     * Applies the server's host replacement JSON: the stat SDK's backup hosts, and the host map
     * that HostReplaceInterceptor rewrites request hosts with.
     */
    public static final void saveHostJson(String res) {
        StatisSenderRegistry.getActiveSender(AppContext2.get()).setBackupHost(res == null ? "" : res);
        HostValidator.cache = WebUtils.buildHostReplaceMap(res);
        hostReplaceStartTime = TextUtils.isEmpty(res) ? 0L : System.currentTimeMillis();
        YYLog.verbose("DomainReplaceConfigUtil", "saveHostJson at " + hostReplaceStartTime + ": " + res);
    }
}
