/*
 * Holds two static maps from a key to lists of ActionItem. When the class is first loaded, a
 * listener is registered with RoleManager that clears recCache and logs on every role request,
 * while actionCache stays as it is.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

import sg.dalvadex.live.home.tab.home.proto.ActionItem;
import sg.dalvadex.live.login.role.Role;

public final class RecUserCache {
    public static final HashMap<String, ArrayList<ActionItem>> recCache = new HashMap<>();
    public static final HashMap<String, ArrayList<ActionItem>> actionCache = new HashMap<>();

    static {
        RoleManager.register(new EmptyRoleListener() {
            @Override
            public final void onRoleRequested(Role role, String str, RoleChangeExtra roleChangeExtra) {
                recCache.clear();
                LogFacade.info("RecUserRecorder", "clear");
            }

            // Role removal leaves both maps as they are.
            @Override
            public final void onRoleRemoved(Role role) {}
        });
    }
}
