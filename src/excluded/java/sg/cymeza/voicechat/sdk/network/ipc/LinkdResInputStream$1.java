/*
 * Callback for one HTTPS request that yields a PCS_HttpsResV2: on a response it logs the status
 * code, headers and body length under the LinkdResInputStream tag and wraps the body in a
 * ByteArrayInputStream; on timeout it logs the timeout instead.
 */
package sg.cymeza.voicechat.sdk.network.ipc;

import java.io.ByteArrayInputStream;

import sg.cymeza.voicechat.EmptyInputStream;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.sdk.network.proto.https.PCS_HttpsResV2;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class LinkdResInputStream$1 extends RequestCallback<PCS_HttpsResV2> {
    EmptyInputStream owner;
    public LinkdResInputStream$1(EmptyInputStream emptyInputStream) {}

    @Override
    public void onResponse(PCS_HttpsResV2 pcs_httpsResV2) {
        // Headers and body must be non-null, since toString() and length are read from them
        // directly.
        LogFacade.debug("LinkdResInputStream", "http req test:\n"
                + "code: " + pcs_httpsResV2.status_code + "\n"
                + "header: " + pcs_httpsResV2.headers.toString() + "\n"
                + "body: " + pcs_httpsResV2.body.length
        );

        new ByteArrayInputStream(pcs_httpsResV2.body);
        int flag = EmptyInputStream.FLAG;
        throw null;
    }
    @Override
    public void onTimeout() {
        LogFacade.debug("LinkdResInputStream", "http req test timeout");
        int flag = EmptyInputStream.FLAG;
        throw null;
    }
}
