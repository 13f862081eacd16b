/*
 * Implements SessionState3 with fixed answers. getName reads a device id through sessionProvider,
 * getKey always returns "Titan", and the two parameter getters each return a new empty HashMap.
 * Every other getter returns null. Only getName depends on state, so changing sessionProvider
 * affects nothing else.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class EmptyInfoProvider implements SessionState3 {
    /**
     * Assigned by code outside this class; nothing here sets it.
     */
    public Marker39 sessionProvider;

    @Override
    public final String getName() {
        // Any failure gives an empty name. This covers sessionProvider being null or not being a
        // DeviceInfoProvider3.
        try {
            return ((DeviceInfoProvider3) this.sessionProvider).getDeviceId();
        } catch (Throwable unused) {
            return "";
        }
    }

    @Override
    public final HashMap<String, String> getStringParams() {
        // Returns a new map on each call, so a caller that fills it does not affect other callers.
        return new HashMap<>();
    }

    @Override
    public final List getItems() {
        return null;
    }

    @Override
    public final String getKey() {
        return "Titan";
    }

    @Override
    public final List getPrimaryItems() {
        return null;
    }

    @Override
    public final UpdateManager.UpdateSession getSession() {
        return null;
    }

    @Override
    public final List getSecondaryItems() {
        return null;
    }

    @Override
    public final TaggedMarker getConfig() {
        return null;
    }

    @Override
    public final HashMap<String, Integer> getIntParams() {
        // Like getStringParams, returns a new empty map on each call.
        return new HashMap<>();
    }

    @Override
    public final Set<String> getTags() {
        return null;
    }

    @Override
    public final MarkerInterface27 getCallback() {
        return null;
    }

    @Override
    public final BlastGiftHelper getStream() {
        return null;
    }

    @Override
    public final ConnectionEventListener getOptions() {
        return null;
    }

    @Override
    public final List getTertiaryItems() {
        return null;
    }

    @Override
    public final EmptyMarkerA3 getSettings() {
        return null;
    }

    @Override
    public final MarkerInterface16 getState() {
        return null;
    }
}
