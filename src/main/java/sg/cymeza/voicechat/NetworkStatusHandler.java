/*
 * Reports connectivity changes as JSON events. start registers a connectivity broadcast receiver
 * and records the current state. The receiver dispatches only when the connected state flips,
 * sending networkStatus and a networkType code. stop unregisters the same receiver, so each stop
 * must follow a start.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import org.json.JSONObject;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class NetworkStatusHandler extends JsonEventDispatcher {
    /**
     * This field is static, so the last known state is shared by all instances and outlives stop.
     * Each start overwrites it with the current state.
     */
    public static boolean networkConnected;

    @Override
    public final String getName() {
        return "setNetworkStatusHandler";
    }

    @Override
    public final void start() {
        AppContext2.getContext().registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        networkConnected = NetworkUtils3.isNetworkConnected();
    }

    @Override
    public final void stop() {
        AppContext2.getContext().unregisterReceiver(this.receiver);
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Result codes: 0 when disconnected, 1 for TYPE_WIFI, 2 to 4 for mobile subtype
            // groups, 5 for no active info or any other type, and 6 for subtype 20.
            int networkType = 0;
            // A null intent or any other action is ignored.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent == null ? null : intent.getAction())) {
                boolean isNetworkConnected = NetworkUtils3.isNetworkConnected();
                // Repeated broadcasts with an unchanged state dispatch nothing. Only a flip
                // updates the static field and sends an event.
                if (isNetworkConnected != NetworkStatusHandler.networkConnected) {
                    NetworkStatusHandler.networkConnected = isNetworkConnected;
                    JSONObject json = new JSONObject();
                    SdkUtils.putJsonBoolean("networkStatus", json, isNetworkConnected);
                    // When disconnected, networkType stays 0 and only networkStatus false carries
                    // information.
                    if (NetworkStatusHandler.networkConnected) {
                        NetworkInfo activeNetworkInfo = NetworkUtils3.getActiveNetworkInfo();
                        if (activeNetworkInfo != null) {
                            int type = activeNetworkInfo.getType();
                            if (type == 1) {
                                networkType = 1;
                            } else if (type == 0) {
                                // Type 0 is TYPE_MOBILE, so the subtype decides the code.
                                int subtype = activeNetworkInfo.getSubtype();
                                // Subtype 20, NETWORK_TYPE_NR, gives 6 only when jsNetworkReturn5g
                                // is true. With that setting off, 20 falls to the default case and
                                // gives 4.
                                if (!RotyLiveSettings.INSTANCE.jsNetworkReturn5g() || subtype != 20) {
                                    switch (subtype) {
                                        case 1:
                                        case 2:
                                        case 4:
                                        case 7:
                                        case 11:
                                        case 16:
                                            networkType = 2;
                                            break;
                                        case 3:
                                        case 5:
                                        case 6:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 3;
                                            break;
                                        default:
                                            // Any subtype not listed gives 4. For example, subtype
                                            // 13 maps to 4 whatever the setting is.
                                            networkType = 4;
                                            break;
                                    }
                                } else {
                                    networkType = 6;
                                }
                            } else {
                                // A connected type other than TYPE_WIFI or TYPE_MOBILE gives 5, as
                                // does a missing active network info below.
                                networkType = 5;
                            }
                        } else {
                            networkType = 5;
                        }
                    }
                    SdkUtils.putJsonInt(json, "networkType", networkType);
                    NetworkStatusHandler.this.dispatchEvent(json);
                }
            }
        }
    };
}
