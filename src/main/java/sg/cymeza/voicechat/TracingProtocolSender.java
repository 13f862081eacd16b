/*
 * Wraps a LoginApi so that every call taking a ResultCallback10 is traced: it takes a new request
 * id from the shared IdGenerator2 sequence, reports the request with its request and response URIs
 * to each registered listener, and swaps the caller's callback for a TracingCallback. When the
 * delegate answers, TracingCallback reports success or failure to the same listeners and then
 * forwards the Bundle to the caller. Calls without a ResultCallback10 go straight to the delegate
 * with no tracing.
 */
package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_GetSalt;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_GetSaltRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class TracingProtocolSender implements LoginApi {
    /**
     * Every call ends here, traced or not; the traced ones receive a TracingCallback in place of
     * the caller's callback.
     */
    public final LoginApi delegate;
    /**
     * Listeners get onResult when a traced request is sent, then onEvent or onProgress when its
     * callback fires; the copy-on-write list lets listeners change during a notification, which
     * keeps iterating over the earlier snapshot.
     */
    public final CopyOnWriteArrayList<VoiceService.VoiceServiceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read only by getUserInfo, to choose which request and response URIs it reports.
     */
    public final AppConfigAccessor settings;
    /**
     * Every instance takes IdGenerator2.INSTANCE, so request ids rise across all senders rather
     * than per instance.
     */
    public final IdGenerator2 sequence;

    public TracingProtocolSender(LoginApi loginApi, AppConfigAccessor appConfigAccessor) {
        this.delegate = loginApi;
        this.settings = appConfigAccessor;
        this.sequence = IdGenerator2.INSTANCE;
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendProtocol(IProtocol iProtocol) {
        // Calls carrying a protocol object, buffer or RequestCallback pass straight through: no
        // request id is taken, listeners hear nothing and the callback is not wrapped.
        return this.delegate.sendProtocol(iProtocol);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final <E extends IProtocol> void sendWithCallback(IProtocol iProtocol, RequestCallback<E> requestCallback) {
        this.delegate.sendWithCallback(iProtocol, requestCallback);
    }

    /**
     * sendUserInfo returns nothing, so the caller learns the outcome only through the wrapped
     * callback, unlike the traced calls that also return the delegate's boolean.
     */
    @Override // sg.cymeza.voicechat.LoginApi
    public final void sendUserInfo(String str, String str2, long j, byte[] bArr, byte[] bArr2, byte[] bArr3, byte b, byte b2, int i, byte b3, int i2, ResultCallback10 bundleCallback) {
        // The id is taken and the request reported before the delegate runs, so listeners see it
        // first even if the delegate invokes the callback synchronously.
        int nextRequestId = nextRequestId();
        notifyListeners(511745, 512001, nextRequestId);
        // The wrapper repeats the same URI pair and id, letting listeners pair the finish with its
        // start; a null bundleCallback is accepted because the wrapper then skips forwarding.
        TracingCallback tracingCallback = new TracingCallback(this, 511745, 512001, nextRequestId, bundleCallback);
        this.delegate.sendUserInfo(str, str2, j, bArr, bArr2, bArr3, b, b2, i, b3, i2, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendMessageExt(String str, long j, byte b, boolean z, boolean z2, int i, byte b2, int i2, HashMap hashMap, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // This pair belongs to sendMessageExt alone, so a listener can recognize it by URI without
        // the request id.
        notifyListeners(256001, 256257, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, 256001, 256257, nextRequestId, bundleCallback);
        // The delegate's boolean is returned unchanged; when it is false the request has already
        // been reported, and a finish follows only if the delegate still calls the callback.
        return this.delegate.sendMessageExt(str, j, b, z, z2, i, b2, i2, hashMap, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendFileMessage(String str, long j, byte[] bArr, String str2, int i, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // Ten traced calls report this same PCS_LoginLbs pair, so for them only the request id
        // tells one request from another.
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.sendFileMessage(str, j, bArr, str2, i, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendCustomMessage(String str, long j, byte[] bArr, byte b, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.sendCustomMessage(str, j, bArr, b, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean getUserInfo(String str, ResultCallback10 bundleCallback) {
        int resUri;
        int reqUri;
        AppConfigAccessor appConfigAccessor = this.settings;
        // Three URI pairs are possible: ready with a non-empty cookie reports 1101313 and 1101569,
        // ready with a null or zero-length cookie reports 1100801 and 1101057, and not ready
        // reports 512257 and 512513.
        if (appConfigAccessor.isReady()) {
            if (appConfigAccessor.getCookie() == null || appConfigAccessor.getCookie().length <= 0) {
                reqUri = 1100801;
                resUri = 1101057;
            } else {
                reqUri = 1101313;
                resUri = 1101569;
            }
        } else {
            reqUri = 512257;
            resUri = 512513;
        }
        int nextRequestId = nextRequestId();
        notifyListeners(reqUri, resUri, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, reqUri, resUri, nextRequestId, bundleCallback);
        // The branch only changes what listeners are told; the delegate gets the same arguments
        // whichever pair was chosen.
        return this.delegate.getUserInfo(str, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendTextMessage(String str, long j, byte[] bArr, boolean z, byte b, boolean z2, int i, byte b2, int i2, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.sendTextMessage(str, j, bArr, z, b, z2, i, b2, i2, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final <E extends IProtocol> void sendWithCallbackFlag(IProtocol iProtocol, RequestCallback<E> requestCallback, boolean z) {
        // The boolean flag goes to the delegate untouched; this class does not read it.
        this.delegate.sendWithCallbackFlag(iProtocol, requestCallback, z);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean joinRoom(String str, String str2, String str3, byte b, boolean z, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.joinRoom(str, str2, str3, b, z, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean leaveRoom(String str, String str2, String str3, byte b, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.leaveRoom(str, str2, str3, b, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean updateUserExtra(String str, String str2, String str3, String str4, int i, boolean z, Map map, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.updateUserExtra(str, str2, str3, str4, i, z, map, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean createGroupChat(String str, long j, boolean z, String str2, String[] strArr, String[] strArr2, String str3, int i, byte b, int i2, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // No other call reports 770817 with 771329, so this pair identifies createGroupChat to
        // listeners.
        notifyListeners(770817, 771329, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, 770817, 771329, nextRequestId, bundleCallback);
        return this.delegate.createGroupChat(str, j, z, str2, strArr, strArr2, str3, i, b, i2, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final <E extends IProtocol> void sendBufferWithOptions(ByteBuffer byteBuffer, int i, RequestCallback<E> requestCallback, RequestOptions requestOptions) {
        this.delegate.sendBufferWithOptions(byteBuffer, i, requestCallback, requestOptions);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean setMuteState(String str, int i, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // setMuteState has its own pair, unlike the calls sharing the PCS_LoginLbs URIs.
        notifyListeners(261121, 261377, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, 261121, 261377, nextRequestId, bundleCallback);
        return this.delegate.setMuteState(str, i, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean kickUser(String str, String str2, String str3, byte b, boolean z, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.kickUser(str, str2, str3, b, z, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean queryGroupInfo(String str, long j, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // Group queries report their own pair, distinct from the one createGroupChat uses.
        notifyListeners(1062401, 1062657, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, 1062401, 1062657, nextRequestId, bundleCallback);
        return this.delegate.queryGroupInfo(str, j, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean uploadFile(String str, byte[] bArr, String str2, int i, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.uploadFile(str, bArr, str2, i, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendAckMessage(String str, String str2, int i, long j, boolean z, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // sendAckMessage and sendReadReceipt both report the PCS_GetSalt pair, so listeners tell
        // them apart only by request id.
        notifyListeners(PCS_GetSalt.URI, PCS_GetSaltRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_GetSalt.URI, PCS_GetSaltRes.URI, nextRequestId, bundleCallback);
        return this.delegate.sendAckMessage(str, str2, i, j, z, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final void setServerAddresses(short s, ArrayList<InetSocketAddress> arrayList) {
        // Address, server and host list updates are forwarded directly and never reach the
        // listeners.
        this.delegate.setServerAddresses(s, arrayList);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final int nextSeq() {
        // This sequence comes from the delegate and is separate from the request ids given to
        // listeners.
        return this.delegate.nextSeq();
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean isReady() {
        // State queries and release go straight to the delegate; release does not clear the
        // listener list.
        return this.delegate.isReady();
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendReadReceipt(String str, String str2, long j, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_GetSalt.URI, PCS_GetSaltRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_GetSalt.URI, PCS_GetSaltRes.URI, nextRequestId, bundleCallback);
        return this.delegate.sendReadReceipt(str, str2, j, tracingCallback);
    }

    public final int nextRequestId() {
        // Each traced call takes one value here, so the start report and the finish report carry
        // that same single value.
        return this.sequence.sequence.incrementAndGet();
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final void release() {
        this.delegate.release();
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean isConnecting() {
        return this.delegate.isConnecting();
    }

    public final void notifyListeners(int reqUri, int resUri, int requestId) {
        // Runs on the caller's thread with 1 as the first argument; a listener that throws stops
        // the remaining listeners and also keeps the delegate from being called, since
        // notification comes first.
        Iterator<VoiceService.VoiceServiceListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onResult(1, reqUri, resUri, requestId);
        }
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final <E extends IProtocol> void registerPush(PushCallBack<E> pushCallBack) {
        this.delegate.registerPush(pushCallBack);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendGroupMessage(String str, long j, int i, byte b, boolean z, byte b2, int i2, String str2, byte b3, int i3, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // sendGroupMessage reports its own pair, distinct from the one createGroupChat uses.
        notifyListeners(257537, 257793, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, 257537, 257793, nextRequestId, bundleCallback);
        return this.delegate.sendGroupMessage(str, j, i, b, z, b2, i2, str2, b3, i3, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final <E extends IProtocol> void sendRequest(IProtocol iProtocol, RequestCallback<E> requestCallback, RequestOptions requestOptions) {
        this.delegate.sendRequest(iProtocol, requestCallback, requestOptions);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendProtocolSeq(IProtocol iProtocol, int i) {
        return this.delegate.sendProtocolSeq(iProtocol, i);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final void setServerList(ArrayList<InetSocketAddress> arrayList) {
        this.delegate.setServerList(arrayList);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final <E extends IProtocol> void unregisterPush(PushCallBack<E> pushCallBack) {
        this.delegate.unregisterPush(pushCallBack);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final void setHostList(short s, ArrayList<String> arrayList) {
        this.delegate.setHostList(s, arrayList);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean sendBinaryMessage(String str, int i, byte[] bArr, byte b, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.sendBinaryMessage(str, i, bArr, b, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean deleteMessage(String str, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        // deleteMessage is the only call reporting 1056513 and 1056769.
        notifyListeners(1056513, 1056769, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, 1056513, 1056769, nextRequestId, bundleCallback);
        return this.delegate.deleteMessage(str, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final boolean modifyMessage(String str, int i, String str2, byte b, ResultCallback10 bundleCallback) {
        int nextRequestId = nextRequestId();
        notifyListeners(PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId);
        TracingCallback tracingCallback = new TracingCallback(this, PCS_LoginLbs.URI, PCS_LoginLbsRes.URI, nextRequestId, bundleCallback);
        return this.delegate.modifyMessage(str, i, str2, b, tracingCallback);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final void removeByUri(int i) {
        // Removal by URI or sequence acts only on the delegate; no pending traced request or
        // listener state is kept here to remove.
        this.delegate.removeByUri(i);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final void removeBySeq(int i, int i2) {
        this.delegate.removeBySeq(i, i2);
    }

    @Override // sg.cymeza.voicechat.LoginApi
    public final Map<String, String> getExtraParams() {
        return this.delegate.getExtraParams();
    }

    /** Reports the traced request's outcome to the listeners, then hands the result on. */
    public static final class TracingCallback implements ResultCallback10 {
        /**
         * The finish report reads the sender's listener list at that moment, so a listener added
         * after the request was reported still hears the finish.
         */
        public final TracingProtocolSender sender;
        /**
         * These three values repeat those of the start report, so a listener can match start and
         * finish.
         */
        public final int reqUri;
        public final int resUri;
        public final int requestId;
        /**
         * May be null; forwarding is then skipped while listeners are still told.
         */
        public final ResultCallback10 callback;

        public TracingCallback(TracingProtocolSender sender, int reqUri, int resUri, int requestId, ResultCallback10 callback) {
            this.sender = sender;
            this.reqUri = reqUri;
            this.resUri = resUri;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public final void onResult(android.os.Bundle bundle) {
            // A null bundle or one without result_code counts as code 12, handled like any
            // non-zero failure; only 0 is success. Example: a bundle with result_code 3 sends
            // onProgress to every listener.
            int resultCode = bundle != null ? bundle.getInt("result_code", 12) : 12;
            for (VoiceService.VoiceServiceListener listener : this.sender.listeners) {
                // Success calls onEvent with the code, which is always 0 here; failure calls
                // onProgress, which carries no code, so listeners cannot see which failure
                // occurred.
                if (resultCode == 0) {
                    listener.onEvent(1, this.reqUri, this.resUri, this.requestId, resultCode);
                } else {
                    listener.onProgress(1, this.reqUri, this.resUri, this.requestId);
                }
            }
            // Listeners are told before the caller, so they are already updated when the caller's
            // own onResult runs.
            if (this.callback != null) {
                this.callback.onResult(bundle);
            }
        }
    }
}
