/*
 * Pushes admin infos into a registry and then notifies the listener that admins changed. In the
 * user's own room each map entry reaches UserInfoRegistry through AdminInfoSetter; in any other
 * room the entries are logged and reach SessionRegistry through AdminInfoAction.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.Set;

import rx.internal.operators.OnSubscribeFromIterable;
import sg.dalvadex.live.room.RoomHelper;

public final class AdminInfoHelper {
    public AdminChangeListener callback;

    public static void setAdminInfo(AdminInfoHelper helper, Map map) {
        AdminChangeListener listener = helper.callback;
        // Without a listener the call does nothing, not even the registry update.
        if (listener != null) {
            if (map != null) {
                if (RoomHelper.getSessionState().isMyRoom()) {
                    UserInfoRegistry reg = UserInfoRegistry.getInstance();
                    Set set = map.entrySet();
                    // An Observable over the entry set emits the entries one by one; an empty set
                    // skips that step, but the listener still fires.
                    if (!FirebaseReporter.isEmptyCollection(set)) {
                        rx.Observable.create(new OnSubscribeFromIterable<Object>(set)).subscribe(new AdminInfoSetter(reg));
                    }
                } else {
                    SessionRegistry reg = SessionRegistry.getInstance();
                    Set set = map.entrySet();
                    String info = "setAdminInfo infos: " + set;
                    LogFacade.debug("LiveAdminAudienceHelper", info);
                    if (!FirebaseReporter.isEmptyCollection(set)) {
                        rx.Observable.create(new OnSubscribeFromIterable<Object>(set)).subscribe(new AdminInfoAction(reg));
                    }

                }
                listener.onAdminChanged();
            } else {
                // A null map still notifies the listener.
                listener.onAdminChanged();
            }
        }
    }
}
