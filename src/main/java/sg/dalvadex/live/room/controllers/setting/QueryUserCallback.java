/*
 * Receives the reply to a user query and forwards it to an int-result listener through posted
 * tasks: QueryUserResponseTask for a reply and QueryUserTimeoutTask for a timeout. A null listener
 * makes both paths return at once, so the tasks never see a null listener.
 */
package sg.dalvadex.live.room.controllers.setting;

import sg.cymeza.voicechat.IIntResultListener;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_QueryUserRes;

class QueryUserCallback extends RequestCallback<PCS_QueryUserRes> {
    final IIntResultListener listener;
    final SettingController controller;

    public QueryUserCallback(SettingController controller, IIntResultListener listener) {
        super();
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onResponse(PCS_QueryUserRes response) {
        if (listener == null) {
            return;
        }
        ThreadUtils2.post(new QueryUserResponseTask(this, response));
    }

    @Override
    public void onTimeout() {
        if (listener == null) {
            return;
        }
        ThreadUtils2.post(new QueryUserTimeoutTask(this));
    }
}
