package sg.cymeza.voicechat;

import sg.cymeza.voicechat.svcapi.PushCallBack;

/** The lbs/linkd link that the Titan SDK created; push callbacks registered on it receive server pushes. */
public interface LinkdClient {
    void addPushCallback(PushCallBack callback);

    void addExtraPushCallback(PushCallBack callback);
}
