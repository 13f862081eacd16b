package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.yy.iheima.util.EnvUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Default LBS addresses of the lbs/linkd link, read from the "key_lbs_defaults" setting (a JSON object in the
 * app_status prefs, empty unless set), plus the custom address of the debug environment.
 */
public final class ProtoXCallbacks implements DimensionSource {
    private static final String TAG = "ProtoXCallbacks";
    private static final JSONObject SETTING = readSetting();

    public static final ArrayList<String> defaultHosts = stringList("hosts");
    public static final ArrayList<Integer> defaultPorts = intList("ports");
    public static final ArrayList<String> hardcodeIps = stringList("hardcode_ips");
    public static final ArrayList<String> backupIps = stringList("backup_ips");
    public static final int limit = SETTING.optInt("limit", 0);
    public static final int offset = SETTING.optInt("offset", 0);

    public HostEntry backupHost;
    public HostEntry customHost;
    public ActivationPort activationPort;

    public ProtoXCallbacks() {
        String address = EnvUtil.getLbsAddress();
        if (!TextUtils.isEmpty(address)) {
            customHost = new HostEntry(address, EnvUtil.getLbsPort());
        }
    }

    private static JSONObject readSetting() {
        String json = PrefsProvider.global().getString("key_lbs_defaults", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                YYLog.error(TAG, "bad key_lbs_defaults: " + e);
            }
        }
        return new JSONObject();
    }

    private static ArrayList<String> stringList(String key) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = SETTING.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i, "");
                if (!value.isEmpty()) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    private static ArrayList<Integer> intList(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        JSONArray array = SETTING.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                int value = array.optInt(i, 0);
                if (value > 0) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    /** A host and port pair. */
    public static final class HostEntry {
        public final String host;
        public final int port;

        public HostEntry(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    /** The port used to activate the socks5 proxy. */
    public static final class ActivationPort {
        public final int port;

        public ActivationPort(int port) {
            this.port = port;
        }
    }

    /** Fallback address count (height) and version (width) when the live websocket info has none. */
    public interface DimensionCallback extends DimensionSource.Dimensions {
    }
}
