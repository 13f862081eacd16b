/*
 * Routes NetChanLogger callbacks to the shared Titan logger. Uninitialized reports become a fixed
 * error under the NetChanStatManager tag. Info and verbose messages get fixed tags, and debug
 * messages keep the caller's tag.
 */
package sg.cymeza.voicechat;

public final class LogCallbackAdapter implements NetChanLogger.Callback {
    @Override // sg.cymeza.voicechat.NetChanLogger.Callback
    public final void onUninitialized() {
        ((TitanLogger.Holder) null).INSTANCE.error("NetChanStatManager", "mHandler is null, need init");
    }

    @Override // sg.cymeza.voicechat.NetChanLogger.Callback
    public final void onInfo(String str) {
        ((TitanLogger.Holder) null).INSTANCE.info("NetChanWrapper", str);
    }

    @Override // sg.cymeza.voicechat.NetChanLogger.Callback
    public final void onVerbose(String str) {
        ((TitanLogger.Holder) null).INSTANCE.verbose("NetChanStatManager", str);
    }

    @Override // sg.cymeza.voicechat.NetChanLogger.Callback
    public final void onDebug(String tag, String msg) {
        ((TitanLogger.Holder) null).INSTANCE.debug(tag, msg);
    }
}
