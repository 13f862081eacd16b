/*
 * Receives the result of a country code pull for a room owner, and only logs errors. A result map
 * is applied only while the component's host is not finishing and the room owner still matches the
 * uid captured at construction. The value for that uid is then stored through RoomDataManager with
 * the source "pull", and a follow-up component task is posted to the UI thread.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.util.Map;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.common.BaseLiveCommonComponent;
import sg.dalvadex.live.room.RoomHelper;

public final class CountryCodePullCallback implements MapResultListener {
    public final BaseLiveCommonComponent component;
    public final int ownerUid;

    public CountryCodePullCallback(BaseLiveCommonComponent abstractComponent, int ownerUid) {
        this.component = abstractComponent;
        this.ownerUid = ownerUid;
    }

    @Override
    public final void onErrorCode(int code) {
        LogHelper3.logValue("pull country code failed, reason:", code, BaseLiveCommonComponent.TAG);
    }

    @Override
    public final void onMapResult(Map map) {
        AbstractComponent component = this.component;
        // The view is cast to ComponentHost, so a component whose view is some other type throws
        // here.
        if (!((ComponentHost) component.view).isFinishing()) {
            int roomOwnerUid = RoomHelper.getRoomSession().ownerUid();
            int uid = this.ownerUid;
            // Only apply the result if the room owner has not changed meanwhile
            if (uid == roomOwnerUid) {
                LogFacade.info(BaseLiveCommonComponent.TAG, "pullCountryCode data:" + map);
                if (map != null) {
                    // The int uid is autoboxed to an Integer, so the lookup finds a value only in
                    // a map keyed by Integer.
                    Object value = map.get(uid);
                    if (value != null) {
                        String countryCode = value.toString();
                        if (countryCode != null) {
                            RoomDataManager.getInstance().setCountryCode(countryCode, "pull");
                            ComponentTask task = new ComponentTask(component, 1);
                            // ComponentTask code 1 is wrapped in a DispatchRunnable with code 3
                            // and run through UiThreadUtils, so the component work happens on the
                            // UI thread.
                            UiThreadUtils.runOnUiThread(new DispatchRunnable(3, component, task));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
