package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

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

    public static final void saveHostJson(String res) {
        HostConfigManager manager = ((HostConfigManager.Companion) null).instance;
        Context context = AppContext2.get();
        HamoStatis.getRunner(context).setHostJson(res == null ? "" : res);
        HostReplaceConfig.hostReplaceMap = HostValidator.buildHostReplaceMap(res);
        HostValidator.setHostReplaceStartTime(res);
    }
}
