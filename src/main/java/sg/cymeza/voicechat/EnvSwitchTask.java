/*
 * Switches the stored server environment. When the current env key and the target both fall on the
 * same side of the check, it resets the awaiter, binds the service and registers a result
 * listener. It then tries to set a live-room bridge's volume. For target -2 it saves the custom
 * address, and last it stores the target env.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.iheima.util.EnvUtil;

import org.json.JSONObject;

public final class EnvSwitchTask implements Action3 {
    public final int envType;
    public final String ipAddress;
    public final int port;

    public EnvSwitchTask(int envType, String ipAdr, int port) {
        this.envType = envType;
        this.ipAddress = ipAdr;
        this.port = port;
    }

    @Override
    public final void execute() {
        int curEnv = this.envType;
        String ipAddress = this.ipAddress;
        int port = this.port;

        int envKey = EnvUtil.currentEnv.envKey;
        boolean hasEnvFromConst = envKey == 0 || envKey == 2;
        boolean toEnv = curEnv == 5 || curEnv == 6;
        // The reset runs when the current key is 0 or 2 and the target is 5 or 6, or when neither
        // holds. For example, key 0 with target 5 runs it, while key 0 with target 3 skips it.
        if (hasEnvFromConst && toEnv || (!hasEnvFromConst && !toEnv)) {
            CoroutineAwaiter.reset();
            ServiceGlobals.ensureBound();

            IYYClient service = ServiceGlobals.yyService;
            // If the service is still null after binding, no listener is registered; a
            // RemoteException is ignored.
            if (service != null) {
                try {
                    service.registerResultListener(new ClientInfoCallbackWrapper(null));
                } catch (RemoteException ignored) {
                }
            }
        }

        // Any exception from the bridge lookup is swallowed, so the env is still saved.
        try {
            AntibanCallbacks callbacks = (AntibanCallbacks) TitanSdkHost.Holder.instance.overwallLinkd;
            if (callbacks != null) {
                LiveRoomBridge bridge = callbacks.getLiveRoomOrNull();
                if (bridge != null) {
                    bridge.setVolume(126);
                }
            }
        } catch (Exception ignored) {

        }

        // Only target -2 stores the address, as JSON with keys ipAdr and portAdr under
        // sp_custom_env; failures are ignored.
        if (curEnv == -2) {
            AppLog.info("EnvUtil", "saveCustomEvn() called with: ipAdr = [" + ipAddress + "], port = ["
                    + port + "]");
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("ipAdr", ipAddress);
                jSONObject.put("portAdr", port);
                MMKVFactory.get("env_status").edit()
                        .putString("sp_custom_env", jSONObject.toString())
                        .apply();
            } catch (Exception ignored) {
            }
        }
        AppLog.info("EnvUtil", "switchToEnv() called with: context = [" + AppContext2.getContext()
                + "], env = [" + curEnv + "]");
        // The target env is written for every target, -2 included, and is committed rather than
        // applied.
        MMKVFactory.get("env_status").edit()
                .putInt("sp_env_setting_v2", curEnv)
                .commit();

    }
}
