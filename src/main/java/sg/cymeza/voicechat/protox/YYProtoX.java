package sg.cymeza.voicechat.protox;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Facade over the native ProtoX link (lbs and linkd); CppProxy forwards every call to native code
 * with its handle.
 */
public abstract class YYProtoX {

    /** Logs an error and records it in the ProtoX stat; without the native library it is only logged. */
    public static void logEWithStat(String tag, String msg) {
        try {
            CppProxy.logEWithStat(tag, msg);
        } catch (UnsatisfiedLinkError e) {
            Log.e(tag, msg);
        }
    }

    public abstract void onRoomStateChanged(boolean inRoom, byte type, byte[] payload);

    public abstract void addBusyStateListener(LinkdBusyStateListener listener);

    public abstract void addSeqParseDelegate(YYSeqParseDelegate delegate);

    public abstract void addStateListener(LinkdStateListener listener);

    public abstract void removeStateListener(LinkdStateListener listener);

    public abstract void cancelSendLbs(int seqId, int dataLength);

    public abstract void cancelSendLbsWithUri(int uri);

    public abstract void cancelSendLinkd(int seqId, int dataLength);

    public abstract void cancelSendLinkdWithUri(int uri);

    public abstract long connectElapsedMillis();

    public abstract long connectedElapsedMillis();

    public abstract void disconnect();

    public abstract void disconnectLinkd();

    public abstract void disconnectLbs();

    public abstract String getFinalLinkdAddr();

    public abstract int getLinkdRTT();

    public abstract int getNextSeqId();

    public abstract int getState();

    public abstract int getLbsState();

    public abstract TitanStat getTitanStat();

    public abstract void onForegroundChanged(boolean foreground);

    public abstract void registerPush(int uri, YYDelegate delegate);

    public abstract void unregisterPush(int uri, YYDelegate delegate);

    public abstract void sendLbsWithParams(YYRequest request, YYDelegate delegate, SendParams params);

    public abstract void sendLinkdWithParams(YYRequest request, YYDelegate delegate, SendParams params);

    public abstract void setPingStateListener(PingStateListener listener);

    public abstract void setUdpUpLinkUris(ArrayList<Integer> uris);

    public abstract void setUpwardDupUris(ArrayList<Integer> uris);

    public abstract void setupDebugLinkdAddr(String ip, int port);

    public abstract void startAndKeepConnected();

    public static final class CppProxy extends YYProtoX {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        public static native void logEWithStat(String tag, String msg);

        @Override
        public void onRoomStateChanged(boolean inRoom, byte type, byte[] payload) {
            native_onRoomStateChanged(this.nativeRef, inRoom, type, payload);
        }

        private native void native_onRoomStateChanged(long _nativeRef, boolean inRoom, byte type, byte[] payload);

        @Override
        public void addBusyStateListener(LinkdBusyStateListener listener) {
            native_addBusyStateListener(this.nativeRef, listener);
        }

        private native void native_addBusyStateListener(long _nativeRef, LinkdBusyStateListener listener);

        @Override
        public void addSeqParseDelegate(YYSeqParseDelegate delegate) {
            native_addSeqParseDelegate(this.nativeRef, delegate);
        }

        private native void native_addSeqParseDelegate(long _nativeRef, YYSeqParseDelegate delegate);

        @Override
        public void addStateListener(LinkdStateListener listener) {
            native_addStateListener(this.nativeRef, listener);
        }

        private native void native_addStateListener(long _nativeRef, LinkdStateListener listener);

        @Override
        public void removeStateListener(LinkdStateListener listener) {
            native_removeStateListener(this.nativeRef, listener);
        }

        private native void native_removeStateListener(long _nativeRef, LinkdStateListener listener);

        @Override
        public void cancelSendLbs(int seqId, int dataLength) {
            native_cancelSendLbs(this.nativeRef, seqId, dataLength);
        }

        private native void native_cancelSendLbs(long _nativeRef, int seqId, int dataLength);

        @Override
        public void cancelSendLbsWithUri(int uri) {
            native_cancelSendLbsWithUri(this.nativeRef, uri);
        }

        private native void native_cancelSendLbsWithUri(long _nativeRef, int uri);

        @Override
        public void cancelSendLinkd(int seqId, int dataLength) {
            native_cancelSendLinkd(this.nativeRef, seqId, dataLength);
        }

        private native void native_cancelSendLinkd(long _nativeRef, int seqId, int dataLength);

        @Override
        public void cancelSendLinkdWithUri(int uri) {
            native_cancelSendLinkdWithUri(this.nativeRef, uri);
        }

        private native void native_cancelSendLinkdWithUri(long _nativeRef, int uri);

        @Override
        public long connectElapsedMillis() {
            return native_connectElapsedMillis(this.nativeRef);
        }

        private native long native_connectElapsedMillis(long _nativeRef);

        @Override
        public long connectedElapsedMillis() {
            return native_connectedElapsedMillis(this.nativeRef);
        }

        private native long native_connectedElapsedMillis(long _nativeRef);

        @Override
        public void disconnect() {
            native_disconnect(this.nativeRef);
        }

        private native void native_disconnect(long _nativeRef);

        @Override
        public void disconnectLinkd() {
            native_disconnectLinkd(this.nativeRef);
        }

        private native void native_disconnectLinkd(long _nativeRef);

        @Override
        public void disconnectLbs() {
            native_disconnectLbs(this.nativeRef);
        }

        private native void native_disconnectLbs(long _nativeRef);

        @Override
        public String getFinalLinkdAddr() {
            return native_getFinalLinkdAddr(this.nativeRef);
        }

        private native String native_getFinalLinkdAddr(long _nativeRef);

        @Override
        public int getLinkdRTT() {
            return native_getLinkdRTT(this.nativeRef);
        }

        private native int native_getLinkdRTT(long _nativeRef);

        @Override
        public int getNextSeqId() {
            return native_getNextSeqId(this.nativeRef);
        }

        private native int native_getNextSeqId(long _nativeRef);

        @Override
        public int getState() {
            return native_getState(this.nativeRef);
        }

        private native int native_getState(long _nativeRef);

        @Override
        public int getLbsState() {
            return native_getLbsState(this.nativeRef);
        }

        private native int native_getLbsState(long _nativeRef);

        @Override
        public TitanStat getTitanStat() {
            return native_getTitanStat(this.nativeRef);
        }

        private native TitanStat native_getTitanStat(long _nativeRef);

        @Override
        public void onForegroundChanged(boolean foreground) {
            native_onForegroundChanged(this.nativeRef, foreground);
        }

        private native void native_onForegroundChanged(long _nativeRef, boolean foreground);

        @Override
        public void registerPush(int uri, YYDelegate delegate) {
            native_registerPush(this.nativeRef, uri, delegate);
        }

        private native void native_registerPush(long _nativeRef, int uri, YYDelegate delegate);

        @Override
        public void unregisterPush(int uri, YYDelegate delegate) {
            native_unregisterPush(this.nativeRef, uri, delegate);
        }

        private native void native_unregisterPush(long _nativeRef, int uri, YYDelegate delegate);

        @Override
        public void sendLbsWithParams(YYRequest request, YYDelegate delegate, SendParams params) {
            native_sendLbsWithParams(this.nativeRef, request, delegate, params);
        }

        private native void native_sendLbsWithParams(long _nativeRef, YYRequest request, YYDelegate delegate, SendParams params);

        @Override
        public void sendLinkdWithParams(YYRequest request, YYDelegate delegate, SendParams params) {
            native_sendLinkdWithParams(this.nativeRef, request, delegate, params);
        }

        private native void native_sendLinkdWithParams(long _nativeRef, YYRequest request, YYDelegate delegate, SendParams params);

        @Override
        public void setPingStateListener(PingStateListener listener) {
            native_setPingStateListener(this.nativeRef, listener);
        }

        private native void native_setPingStateListener(long _nativeRef, PingStateListener listener);

        @Override
        public void setUdpUpLinkUris(ArrayList<Integer> uris) {
            native_setUdpUpLinkUris(this.nativeRef, uris);
        }

        private native void native_setUdpUpLinkUris(long _nativeRef, ArrayList<Integer> uris);

        @Override
        public void setUpwardDupUris(ArrayList<Integer> uris) {
            native_setUpwardDupUris(this.nativeRef, uris);
        }

        private native void native_setUpwardDupUris(long _nativeRef, ArrayList<Integer> uris);

        @Override
        public void setupDebugLinkdAddr(String ip, int port) {
            native_setupDebugLinkdAddr(this.nativeRef, ip, port);
        }

        private native void native_setupDebugLinkdAddr(long _nativeRef, String ip, int port);

        @Override
        public void startAndKeepConnected() {
            native_startAndKeepConnected(this.nativeRef);
        }

        private native void native_startAndKeepConnected(long _nativeRef);
    }
}
