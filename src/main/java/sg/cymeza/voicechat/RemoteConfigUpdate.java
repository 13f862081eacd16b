package sg.cymeza.voicechat;

import java.util.Set;

/** The keys changed by one realtime config update. */
public final class RemoteConfigUpdate {
    public final Set<String> updatedKeys;

    public RemoteConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = updatedKeys;
    }
}
