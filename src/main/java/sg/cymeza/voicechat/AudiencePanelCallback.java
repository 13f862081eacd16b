/*
 * Acts as the subscribe action of an rx Observable. When a Subscriber subscribes, it forwards the
 * stored mode, count and user list, together with that subscriber, to the presenter's
 * convertUsers.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.component.audience.AudiencePanelModel;
import sg.dalvadex.live.protocol.data.PullUserInfo;

public final class AudiencePanelCallback implements rx.Observable.OnSubscribe {

    public final AudiencePanelModel.NullBinderCallback presenter;
    public final List userInfos;
    public final byte mode;
    public final int count;

    public AudiencePanelCallback(AudiencePanelModel.NullBinderCallback presenter, ArrayList userInfos, byte mode, int count) {
        this.presenter = presenter;
        this.userInfos = userInfos;
        this.mode = mode;
        this.count = count;
    }

    @Override
    public final void call(Object object) {
        // The argument is cast to rx Subscriber; any other type throws ClassCastException.
        Subscriber subscriber = (Subscriber) object;
        AudiencePanelModel.NullBinderCallback callback = presenter;

        List infos = userInfos;
        byte mode1 = mode;
        int count1 = count;

        if (!FirebaseReporter.isEmptyCollection(infos)) {
            ArrayList list = new ArrayList();

            for (int i = 0; i < infos.size(); i++) {
                Object item = infos.get(i);
                PullUserInfo userInfo = (PullUserInfo) item;
                if (userInfo != null && userInfo.uid != 0) {
                    Integer uid = userInfo.uid;
                    list.add(uid);
                }
            }
        }

        Subscriber callbackSubscriber = subscriber;
        // infos is passed exactly as stored, with null entries and zero uids included.
        callback.convertUsers(mode1, count1, infos, callbackSubscriber);
    }
}
