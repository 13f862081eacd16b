/*
 * Receives the file server's answer to a token request and relays it to a DataCallback2. Every
 * outcome is re-posted to the fetcher's scheduler executor, so the listener runs there rather than
 * on the thread that delivered the response.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import sg.cymeza.voicechat.DataCallback2;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class TokenCallback extends RequestCallback<PRequestFileServerRes> {

    /**
     * Used only for its scheduler executor.
     */
    final NervTokenFetcher outer;
    final DataCallback2 listener;

    public TokenCallback(NervTokenFetcher outer, DataCallback2 listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onResponse(final PRequestFileServerRes response) {
        TitanLogger.Holder.INSTANCE.debug("YYProtocolNervTokenFetcher", "onResponse: " + response);
        outer.scheduler.executor.execute(new Runnable() {
            @Override
            public void run() {
                int resCode = response.resCode;
                // Only 200 passes the payload, flags and detect payload on; any other code is
                // forwarded as a status.
                if (resCode == 200) {
                    //success
                    listener.onData(response.payload, response.abflag, response.detectPayload);
                } else {
                    //error
                    listener.onStatus(resCode);
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        TitanLogger.Holder.INSTANCE.info("YYProtocolNervTokenFetcher", "requestToken onTimeout");
        outer.scheduler.executor.execute(new Runnable() {
            @Override
            public void run() {
                // A timeout is reported as status 13, through the same path as server error codes.
                listener.onStatus(13);
            }
        });
    }
}
