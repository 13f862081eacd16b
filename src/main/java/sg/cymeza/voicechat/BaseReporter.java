package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

/** State of a periodic client-info report: the fields collected now, the fields last reported, and the prefs that keep the report time. */
public abstract class BaseReporter {
    public final Context context = AppContext2.getContext();
    public final SharedPreferences prefs = context.getSharedPreferences("client_info_report", Context.MODE_PRIVATE);
    public AppConfigAccessor appConfig;
    public final HashMap<String, String> currentInfo = new HashMap<>();
    public final HashMap<String, String> reportedInfo = new HashMap<>();
    public final Set<String> keys = currentInfo.keySet();
}
