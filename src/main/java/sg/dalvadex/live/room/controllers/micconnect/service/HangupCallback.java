/*
 * Logs the outcome of a hang-up request through the supplied LogSpec under BaseMicconnectImpl's
 * tag. A response logs the ack, and a timeout logs the request that was sent, which is why the
 * request is kept.
 */
package sg.dalvadex.live.room.controllers.micconnect.service;

import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStop;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStopAck;

class HangupCallback extends RequestCallback<PCS_MicLinkStopAck> {

    final LogSpec source;

    final PCS_MicLinkStop req;

    public HangupCallback(LogSpec source, PCS_MicLinkStop req) {
        this.source = source;
        this.req = req;
    }

    @Override
    public void onResponse(PCS_MicLinkStopAck response) {
        source.info(BaseMicconnectImpl.TAG, "hangup ack:" + response);
    }

    @Override
    public void onTimeout() {
        source.info(BaseMicconnectImpl.TAG, "hangup timeout msg:" + req);
    }
}
