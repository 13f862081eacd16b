package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/** A protocol channel: sends requests and raw buffers, keeps push callbacks per uri and hands out sequence ids. */
public interface NativeBase {
    boolean isReady();

    boolean isConnecting();

    boolean sendProtocol(IProtocol proto);

    boolean sendProtocolSeq(IProtocol proto, int seq);

    <E extends IProtocol> void sendRequest(IProtocol proto, RequestCallback<E> callback, RequestOptions options);

    <E extends IProtocol> void sendWithCallback(IProtocol proto, RequestCallback<E> callback);

    <E extends IProtocol> void sendWithCallbackFlag(IProtocol proto, RequestCallback<E> callback, boolean streaming);

    <E extends IProtocol> void sendBufferWithOptions(ByteBuffer data, int seq, RequestCallback<E> callback, RequestOptions options);

    void removeByUri(int uri);

    void removeBySeq(int seq, int uri);

    int nextSeq();

    <E extends IProtocol> void registerPush(PushCallBack<E> callback);

    <E extends IProtocol> void unregisterPush(PushCallBack<E> callback);
}
