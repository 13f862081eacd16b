/*
 * Singleton that stores the chosen push type in PushConfig and asks PushTokenManager to upload the
 * token again only when the type changes.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class PushSelectManager {
    public static final PushSelectManager INSTANCE;
    public boolean dirty;
    public RemoteUidProxy config;

    static {
        PushSelectManager manager = new PushSelectManager();
        RemoteUidProxy proxy = new RemoteUidProxy();
        proxy.items = new ArrayList<>();
        manager.config = proxy;
        INSTANCE = manager;
    }

    public final synchronized void setSelectType(int selectType) {
        YYLog.info("hamo-push", "The selectType is " + selectType + " and the type in sdk is " + PushConfig.pushType);
        // Calling again with the current type only logs. With pushType 2, setSelectType(2) changes
        // nothing, while setSelectType(3) stores 3 and refreshes once.
        if (PushConfig.pushType != selectType) {
            PushConfig.pushType = selectType;
            PushTokenManager.INSTANCE.refreshTokenUpload();
        }
    }
}
