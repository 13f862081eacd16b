/*
 * Receives the reply to an admin-info query and hands it to the caller's listener as a posted
 * task: QueryAdminResponseTask for a reply, QueryAdminTimeoutTask for a timeout. With a null
 * listener both outcomes return early and nothing is posted, so the tasks can assume the listener
 * is set.
 */
package sg.dalvadex.live.room.controllers.setting;

import sg.cymeza.voicechat.AdminInfoListener;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_QueryAdminInfoRes;

class QueryAdminCallback extends RequestCallback<PCS_QueryAdminInfoRes> {
    final AdminInfoListener listener;
    final SettingController controller;

    public QueryAdminCallback(SettingController controller, AdminInfoListener listener) {
        super();
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onResponse(PCS_QueryAdminInfoRes response) {
        if (listener == null) {
            return;
        }
        ThreadUtils2.post(new QueryAdminResponseTask(this, response));
    }

    @Override
    public void onTimeout() {
        if (listener == null) {
            return;
        }
        ThreadUtils2.post(new QueryAdminTimeoutTask(this));
    }

}
