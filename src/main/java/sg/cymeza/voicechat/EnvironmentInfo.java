package sg.cymeza.voicechat;

import java.util.HashMap;

/** The device environment that the linkd prepare-login carries in its ext info. */
public final class EnvironmentInfo {
    private EnvironmentInfo() {
    }

    /** The device and package fields of the client info (device id, names, versions, package). */
    public static HashMap collect() {
        return new HashMap<>(ExtraClientInfoProviderImpl.addBaseInfo(AppContext2.getContext(), null));
    }
}
