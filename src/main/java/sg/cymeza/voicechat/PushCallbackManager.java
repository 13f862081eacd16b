package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.svcapi.PushCallBack;

/** Push callbacks registered before the lbs/linkd link exists wait here until the SDK hands them to the link. */
public final class PushCallbackManager {
    private static final PushCallbackManager INSTANCE = new PushCallbackManager();

    public volatile LinkdClient linkdClient;
    public final CopyOnWriteArrayList<PushCallBack> pendingCallbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PushCallBack> pendingExtraCallbacks = new CopyOnWriteArrayList<>();

    public static PushCallbackManager getInstance() {
        return INSTANCE;
    }
}
