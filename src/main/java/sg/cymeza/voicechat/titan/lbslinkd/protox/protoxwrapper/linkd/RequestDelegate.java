/*
 * Turns a raw ProtoX response into a typed protocol object for a RequestCallback. onResponse
 * decodes the payload into a fresh instance, and onError reports a timeout.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.protox.YYDelegate;
import sg.cymeza.voicechat.protox.YYResponse;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class RequestDelegate extends YYDelegate
{

    public RequestDelegate(RequestCallback requestcallback)
    {
        callback = requestcallback;
    }

    @Override
    public final void onError(int i)
    {
        // Every error code, whatever its value, is reported as a timeout, and i is not passed on.
        callback.onTimeout();
    }

    @Override
    public final int onResponse(YYResponse yyresponse)
    {
        RequestCallback requestcallback = callback;
        IProtocol iprotocol = requestcallback.getNewInstance();
        ByteBuffer bytebuffer = ByteBuffer.wrap(yyresponse.getData());
        // The payload is read little-endian. An unmarshall failure returns -2 without calling the
        // callback, while success delivers the object and returns 0.
        bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
        try
        {
            iprotocol.unmarshall(bytebuffer);
        }
        catch (InvalidProtocolData invalidprotocoldata)
        {
            return -2;
        }
        requestcallback.onResponse(iprotocol);
        return 0;
    }

    public final RequestCallback callback;
}
