/*
 * Routes events to a listener class found by reflection: the concrete subclass's name plus
 * "$$Proxy". Each instance it finds is cached in the static RegistryHolder.map under the class
 * name. Class names that have no usable proxy go into RegistryHolder.nameSet, so the lookup is
 * tried only once per class. Every subclass shares both registries. An event for a class without a
 * proxy is dropped without notice.
 */
package sg.dalvadex.live.room.controllers;

import java.util.HashMap;
import java.util.HashSet;

import sg.cymeza.voicechat.IRoomController;
import sg.cymeza.voicechat.RegistryHolder;
import sg.cymeza.voicechat.RoomEventListener;
import sg.cymeza.voicechat.RoomEventListener3;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.room.LiveTag;

public abstract class ProxyEventController<T extends IRoomController> implements RoomEventListener3<T> {
    protected String ClassName;
    public static final String TAG = LiveTag.buildKeyedPath("ctrl_proxy", LiveTag.Category.MODULE, "mic", "arch");

    @Override
    public void LogI(String tag, String message) {
        YYLog.info(TAG, "[" + tag + "]" + message);
    }

    /**
     * The class name is computed on first use and then kept on the instance.
     */
    public String getClassName() {
        if (this.ClassName == null) {
            this.ClassName = getClass().getName();
        }
        return this.ClassName;
    }

    @Override
    public void onEvent(int event) {
        // An event with no arguments is passed on with an empty array.
        onEvent(event, new Object[0]);
    }

    @Override
    public void onEvent(int event, Object... objArr) {
        String className = getClassName();
        HashMap map = RegistryHolder.map;
        RoomEventListener roomEventListener = (RoomEventListener) map.get(className);
        if (roomEventListener == null) {
            HashSet<String> hashSet = RegistryHolder.nameSet;
            // This class is already known to have no proxy, so the event is ignored.
            if (hashSet.contains(className)) {
                return;
            }
            // generated "$$Proxy" classes are looked up by name; classes without one are remembered
            try {
                roomEventListener = (RoomEventListener) Class.forName(className + "$$Proxy").newInstance();
            } catch (ClassNotFoundException unused) {
            } catch (IllegalAccessException unused2) {
                System.out.print("EventAptProxyonEvent IllegalAccessException");
                hashSet.add(className);
                return;
            } catch (InstantiationException unused3) {
                System.out.print("EventAptProxyonEvent InstantiationException");
                hashSet.add(className);
                return;
            }
            if (roomEventListener == null) {
                hashSet.add(className);
                return;
            }
            // The proxy is cached, so later events skip reflection.
            map.put(className, roomEventListener);
        }
        // The controller passes itself as the event target.
        roomEventListener.onEvent(this, event, objArr);
    }
}
