package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Two jobs by owner type: for a CommonNotifyPanel it is the end of a content scroll (see PanelMediaCallback);
 * for a SafeCompleter it hands the future's completer to the owner.
 */
public final class RoomUiCallbacks extends PanelMediaCallback implements CallbackToFutureAdapter.Resolver<Void> {
    public RoomUiCallbacks(Object owner) {
        super(owner);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        SafeCompleter safeCompleter = (SafeCompleter) owner;
        safeCompleter.completer = completer;
        return "RequestCompleteListener";
    }
}
