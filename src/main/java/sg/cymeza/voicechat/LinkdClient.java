package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/** The lbs/linkd link that the Titan SDK created; push callbacks registered on it receive server pushes. */
public interface LinkdClient {
    void addPushCallback(PushCallBack callback);

    void addExtraPushCallback(PushCallBack callback);

    /** Which implementation this link is; registrations move between them when it changes. */
    int getLinkdType();

    void addConnStatListener(OnIndexChangedListener listener);

    <E extends IProtocol> void addYYPushCallback(int resUri, YYPushCallback<E> callback);

    void addJsonPushCallback(String key, SessionConfig config);
}
